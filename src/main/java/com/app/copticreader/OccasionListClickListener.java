/*
 * Click handler that opens the occasion list screen. The intent is built from the given context
 * but started through the menu activity.
 */
package com.app.copticreader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OccasionListClickListener implements View.OnClickListener {

	private DocumentMenuActivity activity;
	private final Activity context;

	OccasionListClickListener(DocumentMenuActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(this.context,
				OccasionListActivity.class));
	}
}
