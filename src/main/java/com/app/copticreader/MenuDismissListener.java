package com.app.copticreader;

import android.content.DialogInterface;

final class MenuDismissListener implements DialogInterface.OnDismissListener{
	private DocumentMenuActivity activity;
	MenuDismissListener(DocumentMenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Settings are saved first, then the views and menus are rebuilt.
		AppState.getInstance().getSettings().save();
		this.activity.setupViews();
		this.activity.initMenus();

	}
}
