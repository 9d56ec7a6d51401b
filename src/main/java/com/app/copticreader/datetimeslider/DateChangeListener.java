/*
 * Receives the dialog's own Calendar, which is reused on every later OK press.
 */
package com.app.copticreader.datetimeslider;

import java.util.Calendar;

/**
 * Told the date and time chosen in a DateSliderDialog when the user presses OK.
 */
public interface DateChangeListener
{
	void onDateSelected(Calendar selected);
}
