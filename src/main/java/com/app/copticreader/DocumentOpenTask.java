/*
 * Opens a menu node chosen elsewhere. A document node is opened by path with the supplied
 * completion callback. Any other node is stored as the pending menu before backing out of the
 * current activity.
 */
package com.app.copticreader;

import android.app.Activity;

final class DocumentOpenTask implements Runnable {

	private final MenuNode node;
	private final Activity activity;
	private final Runnable onDone;

	DocumentOpenTask(MenuNode node, Activity activity, Runnable onDone) {
		this.node = node;
		this.activity = activity;
		this.onDone = onDone;
	}

	@Override
	public final void run() {
		if (this.node.isDocument()) {
			DocumentMenuActivity.openDocumentByName(this.activity,
					this.node.getPath(), false, this.onDone, true);
		} else {
			DocumentMenuActivity.setPendingMenu(this.node);
			this.activity.onBackPressed();
		}
	}

}
