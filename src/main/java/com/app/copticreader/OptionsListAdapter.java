/*
 * Binds option items to list rows and reacts to user input on them. bindItem chooses each row's
 * control from the item's kind. Checkbox changes come back through onCheckedChanged. Row taps come
 * through onItemClick, which opens a time picker, a choice dialog or another activity, or toggles
 * the checkbox. Choice dialogs hand their results to OptionClickListener or
 * OptionMultiChoiceListener, which write settings and rebuild the options list.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.List;

public final class OptionsListAdapter extends ListOptionAdapter implements CompoundButton.OnCheckedChangeListener
{
	// Construction

	public OptionsListAdapter(ListActivity parent, ListView listView, List items)
	{
		super(parent, listView, items);
	}

	@Override
	protected void bindItem(ListItemHolder holder, int position)
	{
		OptionItem item = (OptionItem)holder.getData();

		// The row shows the item's summary as its main text, not its title; for a plain row both
		// are the first choice's label.
		holder.setTitles(item.getSummary(), item.getDescription());

		// Configure control value
		if (item.isHeader() || item.hasMultipleChoices())
		{
			// The checks run in this order, so a header or multi-choice row gets the check image
			// before seek bar or link are considered. Link rows get no control at all.
			holder.showCheckImage();
		}
		else if (item.isSeekBar())
		{
			holder.setSeekBar(item.getSummary(), item.getSeekBarProgress(), item.getSeekBarMax());
		}
		else if (!item.hasLink())
		{
			holder.setCheckBox(item.isChecked(), this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		final OptionItem item = (OptionItem)buttonView.getTag();
		// The item is read from the button's tag and updated before its title is matched, and the
		// setting takes the item's new state. Titles not listed here only change the item.
		item.setChecked(buttonView.isChecked());
		String label = item.getTitle();

		// Set preference value
		if (label.equals("Display Comments"))
			AppState.getInstance().getSettings().setDisplayComments(item.isChecked());
		else if (label.equals("Display Silent Prayers"))
			AppState.getInstance().getSettings().setDisplaySilentPrayers(item.isChecked());
		else if (label.equals("Enable Debug Logging"))
			AppState.getInstance().getSettings().setDebugLogging(item.isChecked());
		else if (label.equals("Display Non-Customary Prayers"))
			AppState.getInstance().getSettings().setNonCustomaryPrayers(item.isChecked());
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View childView, int position, long id)
	{
		ListItemHolder holder = (ListItemHolder)childView.getTag();
		OptionItem item = (OptionItem)holder.getData();
		String label = item.getTitle();
		
		if (label.equals("Set Day Transition Time"))
		{
			final StringTable strings = AppState.getInstance().getStrings();
			// The picker starts at the stored transition time and uses the 24-hour view when the
			// stored application language is Arabic.
			TimePickerDialog timePickerDialog = new TimePickerDialog(
					(Activity) getContext(), new DayTransitionTimeListener(this, strings), 
					AppState.getInstance().getSettings().getDayTransitionHour(), 
					AppState.getInstance().getSettings().getDayTransitionMinute(), 
					AppState.getInstance().getSettings().getStoredLanguage() == Language.Type.ARABIC);
			timePickerDialog.setTitle(strings.localizeById("IDS_SET_TIME"));
			// TimePickerDialog is its own click listener, so the done button passes the chosen
			// time on to DayTransitionTimeListener.
			timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, strings.localizeById("IDS_DONE"), timePickerDialog);
			timePickerDialog.show();
		}
		else if (item.hasMultipleChoices())
		{
			showChoiceDialog(item);
		}
		else if (item.hasLink())
		{
			Activity parent = (Activity)getContext();
			Class targetClass;
			// Only the Annual Commemorations link names a target activity here.
			if (!item.getLink().equals("Annual Commemorations"))
				targetClass = null;
			else
				targetClass = CommemorationActivity.class;
			parent.startActivity(new Intent(parent, targetClass));
		}
		else if (!item.isSeekBar())
		{
			// A plain checkbox row toggles on a tap anywhere on the row, while taps on a seek bar
			// row do nothing here.
			holder.toggleChecked();
		}
	}

	private void showChoiceDialog(OptionItem item)
	{
		ArrayList<OptionChoice> choices = item.getChoices();
		int count = choices.size();

		final String[] names = new String[count];
		final boolean[] values = new boolean[count];
		StringTable strings = AppState.getInstance().getStrings();

		// Labels are localized for display, except the first Application Language entry, which is
		// shown as written. The checked flags are copied into a separate array for the dialog.
		for (int index = 0; index < count; index++)
		{
			// Localize values
			if (item.getTitle().equals("Application Language") && index == 0)
				names[index] = choices.get(index).getLabel();
			else
				names[index] = strings.localize(choices.get(index).getLabel());
			values[index] = choices.get(index).isChecked();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(item.getSummary());

		// Items built with a selected index open a single-choice dialog whose picks go to
		// OptionClickListener. All other multi-choice items open a checkbox list whose toggles go
		// to OptionMultiChoiceListener.
		if (item.hasSelectedIndex())
		{
			builder.setSingleChoiceItems(names, item.getSelectedIndex(), new OptionClickListener(this, item, choices));
		}
		else
		{
			builder.setMultiChoiceItems(names, values, new OptionMultiChoiceListener(this, item, choices));
		}
		builder.show();
	}
}
