/*
 * List adapter whose rows hold occasion strings, each shown with the date the season evaluator
 * gives for it. Tapping "Select Date/Time" opens a date slider whose choice reaches
 * DateSelectListener. Tapping any other row sets that string as the evaluator's occasion, requests
 * a scroll to the saved position and closes the activity.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.copticreader.datetimeslider.DateChangeListener;
import com.app.copticreader.datetimeslider.DateSliderDialog;

import java.util.Calendar;
import java.util.List;

public final class DateTimeListAdapter extends ListOptionAdapter {

	private DateChangeListener dateListener = new DateSelectListener(this);
	
	public DateTimeListAdapter(ListActivity activity, ListView mainList, List list) {
		super(activity, mainList, list);
	}

	@Override
	protected final void bindItem(ListItemHolder holder, int position) {
		String currentValue = (String)holder.getData();
		boolean isSelectDate = currentValue.equals("Select Date/Time");
		boolean canLocalize = !currentValue.equals("Live") && !isSelectDate;
		// Only entries other than "Live" and "Select Date/Time" are looked up in the season
		// registry for a title key. Those two are shown as they are, and setTitles localizes
		// whichever string results.
		String primary = !canLocalize ? currentValue : AppState.getInstance().getSeasonRegistry().getSeason(currentValue).getTitleKey();
		holder.setTitles(primary, AppState.getInstance().getSeasonEvaluator().getDateOfOccasion(currentValue));
		
		if (isSelectDate) {
			holder.showCheckImage();
		}
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	ListItemHolder holder = (ListItemHolder)view.getTag();
    	String newValue = (String)holder.getData();
    	
    	if (newValue.equals("Select Date/Time")) {
    		// The Calendar uses the app locale and is set to the evaluator's actual Gregorian
    		// time, so the slider opens on that moment.
    		Calendar cal = Calendar.getInstance(CopticReader.getLocale());
    		cal.setTimeInMillis(AppState.getInstance().getSeasonEvaluator().getActualGregorianTime().getMillis());
    		new DateSliderDialog((Activity)getContext(), dateListener, cal).show();
    	} else {
        	AppState app = AppState.getInstance();
        	app.requestScrollToSavedPosition();
        	app.getSeasonEvaluator().setOccasion(newValue);
        	((Activity)getContext()).finish();    		
    	}
    }
}
