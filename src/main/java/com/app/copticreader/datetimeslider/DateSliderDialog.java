/*
 * Builds an AlertDialog holding a DatePicker above a TimePicker inside a ScrollView, with both
 * pickers preset from the given Calendar. The constructor clones that Calendar. On OK, onClick
 * writes the picker values into the clone and passes it to the listener, so the caller's instance
 * is never touched. The negative button has no listener, so pressing it only dismisses the dialog.
 */
package com.app.copticreader.datetimeslider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.app.copticreader.AppState;
import com.app.copticreader.StringTable;

import java.util.Calendar;

/**
 * Lets the user pick a date and a time with the platform's DatePicker and TimePicker, starting
 * from the Calendar given. OK hands the chosen Calendar to the listener; Cancel changes nothing.
 * The buttons take the app's strings, as its other dialogs do.
 */
public class DateSliderDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	// Construction
	
	public DateSliderDialog(Activity activity, DateChangeListener listener, Calendar initial)
	{
		super(activity);
		this.listener = listener;
		// A copy, so the caller's Calendar is left as it was.
		this.calendar = (Calendar)initial.clone();
		
		datePicker = new DatePicker(activity);
		// The month passes straight through, because both Calendar and DatePicker count months
		// from 0.
		datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
		timePicker = new TimePicker(activity);
		// HOUR_OF_DAY gives 0 to 23, which is the range setCurrentHour takes.
		timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
		
		// Both pickers together can be taller than the screen, so they scroll.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(layout);
		setView(scrollView);
		
		StringTable strings = AppState.getInstance().getStrings();
		setButton(BUTTON_POSITIVE, strings.localizeById("IDS_OK"), this);
		setButton(BUTTON_NEGATIVE, strings.localizeById("IDS_CANCEL"), (DialogInterface.OnClickListener)null);
	}
	
	// Data
	
	private final DateChangeListener listener;
	/**
	 * Fields that onClick does not set, such as the time zone, keep their values from the initial
	 * Calendar.
	 */
	private final Calendar calendar;
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only OK is wired to this listener. The time is taken to the minute.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Each OK hands over the same Calendar object, changed in place.
		listener.onDateSelected(calendar);
	}
}
