/*
 * Runnable that starts the permissions screen from the menu activity, with the intent built from
 * the supplied context.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;

final class OpenPermissionsTask implements Runnable {

	private DocumentMenuActivity activity;
	private final Activity context;

	OpenPermissionsTask(DocumentMenuActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		this.activity.startActivity(new Intent(this.context,
				PermissionsActivity.class));
	}

}
