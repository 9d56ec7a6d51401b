/*
 * Updates the activity's table of contents when the mode changes to 2; any other mode value is
 * ignored.
 */
package com.app.copticreader;

import com.app.copticreader.fragment.OnModeChangeListener;

final class TocModeChangeListener implements OnModeChangeListener {

	private OnCreateMenusTask parent;

	TocModeChangeListener(OnCreateMenusTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onModeChanged(int mode) {
		if (mode == 2) {
			this.parent.activity.updateTableOfContents();
		}
	}
}
