/*
 * Runnable that opens the view options screen from a document.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;

final class OpenViewOptionsTask implements Runnable {

	private DocumentActivity activity;
	private final Activity context;

	OpenViewOptionsTask(DocumentActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		// AppState is asked to scroll to the saved position before the options screen starts.
		AppState.getInstance().requestScrollToSavedPosition();
		this.activity.startActivity(new Intent(
				this.context, ViewOptionsActivity.class));
		
	}

}
