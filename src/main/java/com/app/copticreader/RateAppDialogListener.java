/*
 * Dialog button handler that opens the app's store listing through a view intent. The which
 * argument is ignored, so any button wired to it does the same.
 */
package com.app.copticreader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateAppDialogListener implements DialogInterface.OnClickListener {

	private DocumentMenuActivity activity;

	RateAppDialogListener(DocumentMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.copticreader"));
			this.activity.startActivity(intent);
	}

}
