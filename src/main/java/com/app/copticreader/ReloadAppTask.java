package com.app.copticreader;

import android.app.Activity;

final class ReloadAppTask implements Runnable {

	private final Activity context;

	ReloadAppTask(Activity context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// Opens the "About the Season" document from the given activity.
		CopticReader.showAboutSeason(this.context);
	}

}
