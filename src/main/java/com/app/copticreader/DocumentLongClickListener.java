/*
 * A long press on the view starts a device authorization task, and returning true marks the long
 * press as consumed.
 */
package com.app.copticreader;

import android.view.View;

final class DocumentLongClickListener implements View.OnLongClickListener {
	private DocumentMenuActivity activity;

	DocumentLongClickListener(DocumentMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		new AuthorizeDeviceTask(this.activity).execute(new Void[0]);
		return true;
	}

}
