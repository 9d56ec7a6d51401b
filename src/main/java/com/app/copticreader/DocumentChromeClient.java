package com.app.copticreader;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class DocumentChromeClient extends WebChromeClient {
	private DocumentView view;

	DocumentChromeClient(DocumentView documentView) {
		this.view = documentView;
	}

	/**
	 * Keeps the latest console message in consoleMessage and logs it. Returning true marks the
	 * message as handled.
	 */
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		this.view.consoleMessage = consoleMessage.message();
		Log.e("WebView", this.view.consoleMessage);
		return true;
	}
}
