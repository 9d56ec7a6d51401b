package com.app.copticreader;

import android.content.DialogInterface;

final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	NoOpDialogListener2() {
	}

	/**
	 * Does nothing; the dialog closes by itself when the button is pressed.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
