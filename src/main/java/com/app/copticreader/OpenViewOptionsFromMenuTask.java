/*
 * Runnable that starts the view options screen from the menu activity; unlike the document-side
 * task, it requests no scroll restore.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;

final class OpenViewOptionsFromMenuTask implements Runnable {

	private DocumentMenuActivity activity;
	private final Activity context;

	OpenViewOptionsFromMenuTask(DocumentMenuActivity activity,
			Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent(this.context,
				ViewOptionsActivity.class));
	}
}
