/*
 * Click handler for the exit search control; it leaves search mode on the document activity.
 */
package com.app.copticreader;

import android.view.View;

final class ExitSearchClickListener implements View.OnClickListener {
	
	private DocumentActivity activity;

	ExitSearchClickListener(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.exitSearchMode();
	}
}
