/*
 * Dialog click listener that sets the task's cancelled flag; SelfTestTask's background loop checks
 * that flag before each test and stops.
 */
package com.app.copticreader;

import android.content.DialogInterface;

final class CancelSelfTestListener implements DialogInterface.OnClickListener {
	private SelfTestTask task;

	CancelSelfTestListener(SelfTestTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.task.cancelled = true;
	}
}
