/*
 * Dialog button handler with an empty body; pressing it just lets the dialog close.
 */
package com.app.copticreader;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
