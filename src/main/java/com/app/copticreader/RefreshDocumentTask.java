/*
 * Runnable that resets the HTML of the activity's current document.
 */
package com.app.copticreader;

final class RefreshDocumentTask implements Runnable {

	private DocumentActivity activity;
	
	RefreshDocumentTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.getCurrentDocument().resetHtml();	
	}

}
