/*
 * Handles a tap on a menu item image. It stops the activity's clock, tints the tapped image with a
 * fixed color filter, then opens the item's menu node.
 */
package com.app.copticreader;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

final class DocumentItemClickListener implements View.OnClickListener {

	private final MenuNode node;
	private DocumentMenuActivity activity;

	DocumentItemClickListener(DocumentMenuActivity activity, MenuNode node) {
		this.activity = activity;
		this.node = node;
	}

	@Override
	public final void onClick(View v) {
		this.activity.cancelClock();
		int c = 0x772F4360;
		// The clicked view must be an ImageView, or this cast throws.
		ImageView iv = (ImageView) v;
		iv.setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
		this.activity.openMenu(this.node);
	}
}
