/*
 * Timer task that asks the menu activity to update its season; it runs on the Timer's thread.
 */
package com.app.copticreader;

import java.util.TimerTask;

final class MenuRefreshTimerTask extends TimerTask {
	private DocumentMenuActivity activity;

	MenuRefreshTimerTask(DocumentMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.updateSeasonIfNeeded();
	}
}
