/*
 * Runnable that scrolls the activity's table of contents menu to the section at the stored index.
 */
package com.app.copticreader;

final class OpenTocEntryTask implements Runnable {

	private DocumentActivity activity;
	private final int tocIndex;

	OpenTocEntryTask(DocumentActivity activity, int tocIndex) {
		this.activity = activity;
		this.tocIndex = tocIndex;
	}

	@Override
	public final void run() {
		this.activity.m_oTocMenu.scrollToSection(this.tocIndex);
	}

}
