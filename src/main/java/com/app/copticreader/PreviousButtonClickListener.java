/*
 * Click handler for the previous button in search mode; it moves to the current document's
 * previous match.
 */
package com.app.copticreader;

import android.view.View;

final class PreviousButtonClickListener implements View.OnClickListener {
	private DocumentActivity activity;

	PreviousButtonClickListener(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.getCurrentDocument().goToPreviousMatch();
	}
}
