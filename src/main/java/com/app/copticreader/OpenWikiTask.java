/*
 * Runnable that opens the fixed help wiki page from the document activity through a view intent.
 */
package com.app.copticreader;

import android.content.Intent;
import android.net.Uri;

final class OpenWikiTask implements Runnable {

	private DocumentActivity activity;
	
	OpenWikiTask(DocumentActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://help.example/wiki/Coptic_Reader?useformat=mobile"));
		this.activity.startActivity(i);
	}

}
