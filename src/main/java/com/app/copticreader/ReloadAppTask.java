package com.app.copticreader;

import android.app.Activity;

final class ReloadAppTask implements Runnable {

	private final Activity context;

	ReloadAppTask(Activity context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Reloads the whole app from the given activity; no DocumentActivity is held.
		CopticReader.getInstance().reloadApp(this.context);
	}

}
