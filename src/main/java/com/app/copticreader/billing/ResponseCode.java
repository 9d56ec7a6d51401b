/*
 * Maps the billing service's integer codes onto enum constants by ordinal.
 */
package com.app.copticreader.billing;

/**
 * The response codes of the in-app billing service, in the order of their
 * numeric values (0 to 8), followed by the local SERVICE_NOT_ESTABLISHED.
 */
public enum ResponseCode {
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR,
	RESULT_ITEM_ALREADY_OWNED,
	RESULT_ITEM_NOT_OWNED,

	/**
	 * Not returned by the billing service: the service is not bound yet.
	 */
	SERVICE_NOT_ESTABLISHED;

	/**
	 * Converts a code returned by the billing service; unknown codes give
	 * RESULT_ERROR.
	 */
	public static ResponseCode fromCode(int code) {
		// The upper bound is RESULT_ITEM_NOT_OWNED rather than the last constant, so code 9 gives
		// RESULT_ERROR and never SERVICE_NOT_ESTABLISHED; -1 gives RESULT_ERROR too.
		if (code < 0 || code > RESULT_ITEM_NOT_OWNED.ordinal()) {
			return RESULT_ERROR;
		}
		// This works because the declaration order matches the numbers, so code 7 gives
		// RESULT_ITEM_ALREADY_OWNED.
		return values()[code];
	}
}
