/*
 * Long-click listener that always returns true, so every long click counts as handled and nothing
 * else happens.
 */
package com.app.copticreader;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
	ConsumeLongClickListener() {
	}

	public final boolean onLongClick(View view) {
		return true;
	}
}
