/*
 * Empty dialog button handler; pressing the button just lets the dialog close.
 */
package com.app.copticreader;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
