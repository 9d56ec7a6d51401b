/*
 * Runnable that starts the occasion list screen from the menu activity, building the intent with
 * the separately supplied context.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;

final class OpenOccasionListFromMenuTask implements Runnable {

	private DocumentMenuActivity activity;
	private final Activity context;

	OpenOccasionListFromMenuTask(DocumentMenuActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent(this.context,
				OccasionListActivity.class));
	}
}
