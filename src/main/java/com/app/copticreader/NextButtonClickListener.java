/*
 * Click handler for the next button in search mode; it moves to the current document's next match.
 */
package com.app.copticreader;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {
	private DocumentActivity activity;

	NextButtonClickListener(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.getCurrentDocument().goToNextMatch();
	}
}
