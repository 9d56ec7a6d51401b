package com.app.copticreader;

import android.app.Activity;

final class ReloadAppFromMenuTask implements Runnable {

	private final Activity context;

	ReloadAppFromMenuTask(Activity context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Opens the "About the Season" document from the given activity.
		CopticReader.showAboutSeason(
				this.context);
	}

}
