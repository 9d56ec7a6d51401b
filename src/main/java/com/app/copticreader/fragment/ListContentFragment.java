/*
 * Shows the top document's table of contents as a list. populateList wraps a TitleAdapter of the
 * document's TOC tags in a single SectionedAdapter section headed by the document title, and
 * scrollToSection moves the list selection to a TOC position.
 */
package com.app.copticreader.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.copticreader.R;
import com.app.copticreader.AppState;
import com.app.copticreader.SectionedAdapter;
import com.app.copticreader.HtmlDocument;
import com.app.copticreader.TitleAdapter;

public final class ListContentFragment extends ListFragment {
    public final void populateList() {
        HtmlDocument doc = AppState.getInstance().getTopDocument();

        SectionedAdapter adapter = new SectionedAdapter(this.getActivity(), 22);
        adapter.addSection(doc.getTitle(), new TitleAdapter(this.getActivity(), this.getListView(), doc.getTocTags()));
        this.setListAdapter(adapter);
    }

    public final void scrollToSection(int pos) {
        // Shifts positions one past row 0, except position 0, which stays at row 0; for example
        // pos 0 selects 0 and pos 3 selects 4.
        int selection = pos + 1;
        if (1 == selection) selection = 0;
        ListView listView = this.getListView();
        listView.setSelection(selection);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_base, null);
    }

    @Override
    public final void onDestroy() {
        this.setListAdapter(null);
        super.onDestroy();
    }
}
