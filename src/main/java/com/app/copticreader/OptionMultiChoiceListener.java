/*
 * Handles a toggle in a multi-choice option dialog. Depending on the option's title it enables or
 * disables a display language, or shows or hides a display role. It then rebuilds the options
 * screen and refreshes the adapter.
 */
package com.app.copticreader;

import android.content.DialogInterface;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;

final class OptionMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
	// Construction
	
	OptionMultiChoiceListener(OptionsListAdapter adapter, OptionItem item, ArrayList<OptionChoice> choices)
	{
		this.adapter = adapter;
		this.item = item;
		this.choices = choices;
	}

	// Data
	
	private OptionsListAdapter adapter;
	private final OptionItem item;
	private final ArrayList<OptionChoice> choices;

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		String category = item.getTitle();
		if (category.equals("Display Languages"))
		{
			// The choice label is turned back into a language type by name, so this option's
			// labels must be language names. The which index is a position in the choices list the
			// dialog was built from.
			Language.Type language = Language.Type.fromLanguageName(choices.get(which).getLabel());
			(AppState.getInstance().getSettings()).setLanguageEnabled(language, isChecked);
		}
		else if (category.equals("Display Roles"))
		{
			(AppState.getInstance().getSettings()).setRoleVisible(choices.get(which).getLabel(), isChecked);
		}

		((ViewOptionsActivity)adapter.getContext()).populateOptions();
		// Titles other than the two handled above change no setting but still refresh the list.
		adapter.notifyDataSetChanged();
	}

}
