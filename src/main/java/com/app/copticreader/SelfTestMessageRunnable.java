/*
 * Runnable that sets the task's progress dialog message; SelfTestTask posts one to the UI thread
 * for each test.
 */
package com.app.copticreader;

final class SelfTestMessageRunnable implements Runnable {
	private SelfTestTask task;
	private final String message;

	SelfTestMessageRunnable(SelfTestTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public final void run() {
		this.task.progressDialog.setMessage(this.message);
	}
}
