/*
 * Runnable that calls onBackPressed on the given activity, so the back action can be passed along
 * as a Runnable.
 */
package com.app.copticreader;

import android.app.Activity;

final class BackPressRunnable implements Runnable {
	private final Activity activity;

	BackPressRunnable(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.onBackPressed();
	}
}
