package com.app.copticreader;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Does nothing, leaving the click to the dialog's default handling.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
