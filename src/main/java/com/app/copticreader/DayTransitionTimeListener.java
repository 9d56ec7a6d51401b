/*
 * Receives the time chosen in the day transition time picker and stores it in the app settings, or
 * shows a localized error toast when the hour is out of range.
 */
package com.app.copticreader;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

final class DayTransitionTimeListener implements TimePickerDialog.OnTimeSetListener
{
	// Construction
	
	DayTransitionTimeListener(OptionsListAdapter adapter, StringTable strings)
	{
		this.adapter = adapter;
		this.strings = strings;
	}
	
	// Data
	
	private OptionsListAdapter adapter;
	private final StringTable strings;
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// Only hours 15 through 19 are accepted, and a rejected hour stores neither the hour nor
		// the minute. The hour is stored before the minute, and each setter releases the document
		// store separately when its own value changes.
		if (hourOfDay < 15 || hourOfDay > 19)
		{
			Toast.makeText(adapter.getHostActivity(), strings.localizeById("IDS_DAY_TRANSITION_TIME_ERROR"), Toast.LENGTH_LONG).show();
		}
		else
		{
			(AppState.getInstance().getSettings()).setDayTransitionHour(hourOfDay);
			(AppState.getInstance().getSettings()).setDayTransitionMinute(minute);
		}
	}

}
