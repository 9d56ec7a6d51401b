/*
 * Dialog button handler: it ignores which button was pressed, stores the field's text on the
 * activity, and only then calls search().
 */
package com.app.copticreader;

import android.content.DialogInterface;
import android.widget.EditText;

final class SearchClickListener implements android.content.DialogInterface.OnClickListener {

    private final EditText searchField;
    private DocumentActivity activity;

    SearchClickListener(DocumentActivity activity, EditText searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.m_sSearchText = searchField.getText().toString();
        activity.search();
    }

}
