package com.app.copticreader;

import android.app.Activity;

/**
 * Opens an in-app document link passed on by LinkWebViewClient.
 */
final class LinkClickTask implements Runnable {

	private LinkWebViewClient link;
	private final String path;
	private final Activity context;

	LinkClickTask(LinkWebViewClient link, String path, Activity context) {
		this.link = link;
		this.path = path;
		this.context = context;
	}

	@Override
	public final void run() {
		// Link format: <path>@<useHistory>
		String[] values = this.path.split("@");
		LinkWebViewClient linkWebViewClient = this.link;
		
		String value = values[0].replaceAll("http://localhost/", "");
		boolean useHistroy = (values.length == 1 || values[1]
				.equalsIgnoreCase("true"));
		CalendarPatterns.logMessage("Link Document clicked - sPath = "
				+ value + " - bUseHistory = " + useHistroy);
		DocumentMenuActivity.openDocumentByName(this.context, value, useHistroy,
				linkWebViewClient.activity.m_oOnNavigateToNoHistoryDocument, false);
	}

}
