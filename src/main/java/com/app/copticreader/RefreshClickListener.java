/*
 * Button handler that asks its PermissionsActivity to refresh purchases, passing true on every
 * click.
 */
package com.app.copticreader;

import android.view.View;

/*
 * User has clicked "Refresh".
 */
final class RefreshClickListener implements View.OnClickListener {

	// Private references
	private PermissionsActivity activity;
	
	RefreshClickListener(PermissionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.refreshPurchases(true);
	}
}
