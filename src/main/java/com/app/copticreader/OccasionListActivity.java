/*
 * Builds a two-section list: "Select Date" with the fixed Live and Select Date/Time choices, and
 * "Select Occasion" filled from the season evaluator's selectable occasions, each shown through a
 * DateTimeListAdapter inside one SectionedAdapter.
 */
package com.app.copticreader;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Lets the user choose a date or an occasion.
 * 
 */
public class OccasionListActivity extends ListActivityBase {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ArrayList dateOptions = new ArrayList();

    dateOptions.add("Live");
    dateOptions.add("Select Date/Time");

    SectionedAdapter adapter = new SectionedAdapter(this);
    adapter.addSection("Select Date", new DateTimeListAdapter(this, getListView(),
        dateOptions));
    adapter.addSection("Select Occasion", new DateTimeListAdapter(this, getListView(),
                       AppState.getInstance().getSeasonEvaluator().getSelectableOccasions()));

    setListAdapter(adapter);
  }
}
