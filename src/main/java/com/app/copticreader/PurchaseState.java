package com.app.copticreader;

/**
 * States of the purchase and refresh sequence, where IDLE means nothing is pending.
 */
enum PurchaseState {

	// Nothing to do.
	IDLE,

	// Attempt a new purchase.
	ATTEMPT_PURCHASE,

	// Purchase in progress.
	PURCHASE_IN_PROGRESS,

	// Force a refresh of owned items.
	FORCE_REFRESH,

	// Refresh when initializing.
	REFRESH_ON_INITIALIZATION
}
