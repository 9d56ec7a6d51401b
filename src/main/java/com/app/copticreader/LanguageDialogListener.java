/*
 * Sets the application language from the chosen dialog item: index 1 selects Arabic, and any other
 * index, such as 0, selects English.
 */
package com.app.copticreader;

import android.content.DialogInterface;

import com.app.copticreader.tags.Language.Type;

final class LanguageDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.getInstance()
				.getSettings()
				.setApplicationLanguage(which == 1 ? Type.ARABIC
						: Type.ENGLISH);
	}
}
