/*
 * Builds a sectioned options list of four groups: language, presentation mode, view options and
 * general options. Each group is backed by an OptionsListAdapter over option lists from
 * BibleBookCatalog, and the list is installed when the activity is created.
 */
package com.app.copticreader;

import android.os.Bundle;

public class ViewOptionsActivity extends ListActivityBase {
    public final void populateOptions() {
        SectionedAdapter adapter = new SectionedAdapter(this);
        
        adapter.addSection("Application Language", 
                new OptionsListAdapter(this, this.getListView(), BibleBookCatalog.getLanguageOptions()));
        adapter.addSection("Presentation Mode", 
                new OptionsListAdapter(this, this.getListView(), BibleBookCatalog.getPresentationModeOptions()));
        // The heading follows the current setting: Slide Show Mode View Options in slide-show
        // mode, otherwise Scroll Mode View Options.
        adapter.addSection(
                new StringBuilder(String.valueOf(AppState.getInstance().getSettings().isSlideShowMode() ? "Slide Show" : "Scroll")).append(" Mode View Options").toString(), 
                new OptionsListAdapter(this, this.getListView(), BibleBookCatalog.getDisplaySettings()));
        adapter.addSection("General Options",
                new OptionsListAdapter(this, this.getListView(), BibleBookCatalog.getMoreSettings()));
        
        this.setListAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateOptions();
    }
}
