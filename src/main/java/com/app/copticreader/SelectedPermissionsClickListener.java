package com.app.copticreader;

import android.view.View;

import java.util.ArrayList;

/*
 * User has clicked to buy the selected items.
 */
final class SelectedPermissionsClickListener implements View.OnClickListener {
	
	// Private references
	private PermissionsActivity activity;
	
	SelectedPermissionsClickListener(PermissionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		// Build up a list of pending items by taking the intersection
		// of the booleans hash table and the product list.
		activity.pendingItems = new ArrayList();
		PermissionRegistry registry = AppState.getInstance().getHistory();
		for (ContentItem item : (ArrayList<ContentItem>) registry.getNotOwned()) {
			// Every not-owned id needs an entry in contentPrices, because a missing entry fails
			// when unboxed.
			if ((Boolean) activity.contentPrices.get(item.getId())) {
				activity.pendingItems.add(item);
			}
		}
		
		// Start the purchase sequence if nonzero items.
		if (!activity.pendingItems.isEmpty()) {
			// Both steps run only when at least one item was selected.
			activity.pendingIndex = 0;
			activity.setPurchaseState(PurchaseState.ATTEMPT_PURCHASE);
		}
	}
}
