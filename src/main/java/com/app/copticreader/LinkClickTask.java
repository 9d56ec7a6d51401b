/*
 * Opens an in-document link by path, using the activity's no-history navigation callback.
 */
package com.app.copticreader;

import android.app.Activity;

import com.app.copticreader.tags.LinkDocument;

final class LinkClickTask implements Runnable {

	private LinkWebViewClient client;
	private final String link;
	private final Activity context;

	LinkClickTask(LinkWebViewClient client, String link, Activity context) {
		this.client = client;
		this.link = link;
		this.context = context;
	}

	@Override
	public final void run() {
		// Link format: <path>@<useHistory>
		String[] parts = this.link.split(LinkDocument.SEPARATOR);
		
		// The separator is used as a regular expression, only the first part is the path, and the
		// local-host prefix is stripped from it.
		String path = parts[0].replaceAll("http://localhost/", "");
		// History is used unless a second part exists and is not "true" in any case. String.split
		// drops trailing empty strings, so a link ending in the separator counts as having no
		// second part.
		boolean useHistory = (parts.length == 1 || parts[1]
				.equalsIgnoreCase("true"));
		CalendarPatterns.logMessage("Link Document clicked - sPath = "
				+ path + " - bUseHistory = " + useHistory);
		DocumentMenuActivity.openDocumentByName(this.context, path, useHistory,
				this.client.activity.m_oOnNavigateToNoHistoryDocument, false);
	}

}
