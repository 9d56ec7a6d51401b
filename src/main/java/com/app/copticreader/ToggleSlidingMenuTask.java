/*
 * Runnable that toggles the activity's sliding menu between open and closed.
 */
package com.app.copticreader;

final class ToggleSlidingMenuTask implements Runnable {

	private DocumentActivity activity;
	
	ToggleSlidingMenuTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.getSlidingMenu().toggle();	
	}

}
