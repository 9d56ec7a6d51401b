/*
 * Runnable that scrolls the DocumentView to the stored vertical offset, with the horizontal offset
 * fixed at 0.
 */
package com.app.copticreader;

final class ScrollToYRunnable implements Runnable {
	private DocumentView view;
	private final int scrollY;

	ScrollToYRunnable(DocumentView view, int scrollY) {
		this.view = view;
		this.scrollY = scrollY;
	}

	public final void run() {
		this.view.scrollTo(0, this.scrollY);
	}
}
