/*
 * Routes link clicks from the document web view. URLs without the link separator open in an
 * external viewer. Document links are posted to a Handler as a LinkClickTask, so they open after
 * this callback returns. Returning true keeps the web view from loading any URL itself.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.copticreader.tags.LinkDocument;

final class LinkWebViewClient extends WebViewClient {
	DocumentActivity activity;
	private final Activity context;

	LinkWebViewClient(DocumentActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		CalendarPatterns.logMessage("DocumentActivity.onPageFinished()");
		super.onPageFinished(view, url);
		// Keeps calling checkDocumentLoaded until the activity reports the page loaded, so this
		// callback does not return before then.
		while (!this.activity.m_bPageLoaded) {
			this.activity.checkDocumentLoaded();
		}
		CalendarPatterns.logMessage("DocumentActivity.onPageFinished - m_bPageLoaded = true");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (!url.contains(LinkDocument.SEPARATOR)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			this.activity.startActivity(intent);
		} else {
			new Handler().post(new LinkClickTask(this, url, this.context));
		}
		return true;
	}
}
