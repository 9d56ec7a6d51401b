/*
 * Runnable that stores the given menu in DocumentMenuActivity.previousMenu and then calls
 * returnToHome with the activity, in that order.
 */
package com.app.copticreader;

import android.app.Activity;

final class AssignDocumentRunnable implements Runnable {
	private final MenuNode menu;
	private final Activity activity;

	AssignDocumentRunnable(MenuNode menu, Activity activity) {
		this.menu = menu;
		this.activity = activity;
	}

	public final void run() {
		DocumentMenuActivity.previousMenu = this.menu;
		DocumentMenuActivity.returnToHome(this.activity);
	}
}
