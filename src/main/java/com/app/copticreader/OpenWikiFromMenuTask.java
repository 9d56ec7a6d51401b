/*
 * Runnable that opens the fixed help wiki page, in its mobile format, in whatever app handles a
 * view intent for it.
 */
package com.app.copticreader;

import android.content.Intent;
import android.net.Uri;

final class OpenWikiFromMenuTask implements Runnable {

	private DocumentMenuActivity activity;

	OpenWikiFromMenuTask(DocumentMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://help.example/wiki/Coptic_Reader?useformat=mobile"));
		this.activity.startActivity(i);
	}

}
