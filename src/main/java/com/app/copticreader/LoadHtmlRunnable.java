/*
 * Runnable that loads the given HTML string into the DocumentView as UTF-8 text/html, with a fixed
 * base URL and no history URL.
 */
package com.app.copticreader;

final class LoadHtmlRunnable implements Runnable {
	private DocumentView view;
	private final String html;

	LoadHtmlRunnable(DocumentView view, String html) {
		this.view = view;
		this.html = html;
	}

	public final void run() {
		this.view.loadDataWithBaseURL("http://localhost", this.html, "text/html", "utf-8", null);
	}
}
