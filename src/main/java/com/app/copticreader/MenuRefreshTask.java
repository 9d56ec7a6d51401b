/*
 * Refreshes the menu activity's fragment, passing null and false to its refresh method.
 */
package com.app.copticreader;

final class MenuRefreshTask implements Runnable {

	private DocumentMenuActivity activity;
	
	MenuRefreshTask(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.m_menuFragment.refresh(null, false);
	}

}
