/*
 * Exports the document on top of the AppState stack. Its HTML is written to a file named after its
 * title, then a chooser offers a send intent carrying that file, the configured export address and
 * a titled subject.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class ExportDocumentTask implements Runnable {

	private DocumentActivity activity;
	private final Activity context;

	ExportDocumentTask(DocumentActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {
		HtmlDocument document = AppState.getInstance().getTopDocument();
		String title = document.getTitle();
		CalendarPatterns.logMessage("Exporting Document " + title);
		File file = CalendarPatterns.writeTextFile(title + ".html",
				document.buildHtmlString());
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(
				android.content.Intent.EXTRA_EMAIL,
				new String[] { AppState.getInstance().getSettings()
						.getExportEmail() });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Coptic Reader: "
				+ title);
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		try {
			this.activity.startActivity(Intent.createChooser(
					emailIntent, "Export using..."));
		} catch (ActivityNotFoundException e) {
			CalendarPatterns
					.logMessage("There are no email clients installed.");
			Toast.makeText(this.context,
					"There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
