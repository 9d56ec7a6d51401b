package com.app.copticreader;

import android.content.DialogInterface;

/*
 * Ignores the dialog click.
 */
final class NoOpDialogListener3 implements DialogInterface.OnClickListener {
	/**
	 * The click is ignored, and any handling is left to the dialog itself.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int unused1) {
		
		// Do nothing
	}
}
