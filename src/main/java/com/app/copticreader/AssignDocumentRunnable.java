package com.app.copticreader;

import android.app.Activity;

final class AssignDocumentRunnable implements Runnable {
	private final MenuNode document;
	private final Activity activity;

	AssignDocumentRunnable(MenuNode document, Activity activity) {
		this.document = document;
		this.activity = activity;
	}

	public final void run() {
		// previousMenu is static, so this assignment is shared by every instance of the activity.
		DocumentMenuActivity.previousMenu = this.document;
		DocumentMenuActivity.returnToHome(this.activity);
	}
}
