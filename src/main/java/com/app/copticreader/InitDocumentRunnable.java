/*
 * Runnable that sets DocumentMenuActivity.previousMenu to the root menu and then calls
 * returnToHome with the activity.
 */
package com.app.copticreader;

import android.app.Activity;

final class InitDocumentRunnable implements Runnable {
	private final Activity activity;

	InitDocumentRunnable(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		DocumentMenuActivity.previousMenu = DocumentMenuActivity.getRootMenu();
		DocumentMenuActivity.returnToHome(this.activity);
	}
}
