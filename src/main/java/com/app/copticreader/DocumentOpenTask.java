package com.app.copticreader;

import android.app.Activity;

final class DocumentOpenTask implements Runnable {

	private final MenuNode pNode;
	private final Activity pContext;
	private final Runnable onDone;

	DocumentOpenTask(MenuNode pNode, Activity pContext, Runnable onDone) {
		this.pNode = pNode;
		this.pContext = pContext;
		this.onDone = onDone;
	}

	@Override
	public final void run() {
		// A leaf opens without history. A branch is stored as the pending menu, then back is
		// pressed.
		if (this.pNode.isDocument()) {
			DocumentMenuActivity.openDocumentByName(this.pContext,
					this.pNode.getPath(), false, this.onDone, true);
		} else {
			DocumentMenuActivity.setPendingMenu(this.pNode);
			this.pContext.onBackPressed();
		}
	}

}
