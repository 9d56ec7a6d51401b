/*
 * Runnable that starts the occasion list screen from the document activity, with the intent built
 * from the supplied context.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;

final class OpenOccasionListTask implements Runnable {

	private DocumentActivity activity;
	private final Activity context;

	OpenOccasionListTask(DocumentActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent(this.context,
				OccasionListActivity.class));
	}

}
