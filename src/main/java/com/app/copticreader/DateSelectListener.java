/*
 * Handles a date picked in the date slider: it requests a scroll to the saved position, sets the
 * chosen day as the season evaluator's Gregorian date, then closes the list's activity.
 */
package com.app.copticreader;

import android.app.Activity;
import java.util.Calendar;

import com.app.copticreader.datetimeslider.DateChangeListener;

final class DateSelectListener implements DateChangeListener {

	private DateTimeListAdapter owner;
	
	DateSelectListener(DateTimeListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDateSelected(Calendar selected) {
		AppState app = AppState.getInstance();
		app.requestScrollToSavedPosition();
    	app.getSeasonEvaluator().setGregorianDate(new CopticDate(selected));
		((Activity)owner.getContext()).finish();
	}

}
