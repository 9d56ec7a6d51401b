package com.app.copticreader.billing;

/**
 * PurchaseState specifies the state of the order.
 */
public enum PurchaseState {
	/**
	 * This order has been purchased.
	 */
	PURCHASED,

	/**
	 * The order was cancelled.
	 */
	CANCELED,

	/**
	 * This order has been refunded.
	 */
	REFUNDED;
}
