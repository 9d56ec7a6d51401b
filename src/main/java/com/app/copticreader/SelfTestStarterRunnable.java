/*
 * Runnable that creates and starts a fresh SelfTestTask for the activity on each run, since an
 * AsyncTask can execute only once.
 */
package com.app.copticreader;

final class SelfTestStarterRunnable implements Runnable {
	private DocumentMenuActivity activity;

	SelfTestStarterRunnable(DocumentMenuActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		new SelfTestTask(activity).execute(new Void[0]);
	}
}
