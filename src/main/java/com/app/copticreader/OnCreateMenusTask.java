/*
 * Sets up the document activity's menus in order: main fragment, menus and behind width, then a
 * listener that refreshes the table of contents.
 */
package com.app.copticreader;

final class OnCreateMenusTask implements Runnable {
	DocumentActivity activity;

	OnCreateMenusTask(DocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.showMainFragment(false);
		this.activity.initMenus();
		this.activity.computeBehindWidth();
		this.activity.setOnOpenListener(new TocModeChangeListener(this));
	}

}
