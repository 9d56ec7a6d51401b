/*
 * Runnable that reruns the menu activity's init method.
 */
package com.app.copticreader;

final class ReloadMenuTask implements Runnable {

	private DocumentMenuActivity activity;
	
	ReloadMenuTask(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.init();
	}

}
