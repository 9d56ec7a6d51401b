package com.app.copticreader;

import android.content.DialogInterface;

final class MenuDismissListener implements DialogInterface.OnDismissListener{
	private DocumentMenuActivity activity;
	MenuDismissListener(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The language choice is recorded as made first, then the views and menus are rebuilt.
		AppState.getInstance().getSettings().setApplicationLanguageSelected();
		this.activity.setupViews();
		this.activity.initMenus();

	}
}
