package com.app.copticreader;

import android.app.Activity;

final class ReloadAppFromMenuTask implements Runnable {

	private final Activity context;

	ReloadAppFromMenuTask(Activity context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Reloads the whole app from the given activity; no menu activity is held.
		CopticReader.getInstance().reloadApp(
				this.context);
	}

}
