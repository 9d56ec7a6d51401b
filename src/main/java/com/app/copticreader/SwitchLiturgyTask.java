/*
 * A Runnable that, each time it runs, asks the given activity's current document for a liturgy
 * switch.
 */
package com.app.copticreader;

final class SwitchLiturgyTask implements Runnable {

	private DocumentActivity activity;
	
	SwitchLiturgyTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		// Asks the page for the place to switch at; it answers through Controller.onSwitchLiturgy.
		this.activity.getCurrentDocument().requestLiturgySwitch();
	}

}
