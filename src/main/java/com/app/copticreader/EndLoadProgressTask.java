/*
 * Runnable wrapper that ends the activity's load progress display when run.
 */
package com.app.copticreader;

final class EndLoadProgressTask implements Runnable {

	private DocumentActivity activity;
	
	EndLoadProgressTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.endLoadProgress();
	}

}
