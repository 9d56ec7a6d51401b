/*
 * Runnable that starts a search by calling the activity's onSearch.
 */
package com.app.copticreader;

final class StartSearchTask implements Runnable {

	private DocumentActivity activity;
	
	StartSearchTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.onSearch();
	}

}
