// Stand-in for Google Play's in-app billing service, a host this machine lacks: a store where nothing has been paid.
// Billing is supported; getPurchases lists only the products a test's own call to markBought has named; getBuyIntent
// never completes a purchase (it answers an error and no buy intent). A run or test hands its binder to the host for
// the intent com.android.vending.billing.InAppBillingService.BIND in package com.android.vending.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class UnpaidBillingService extends IInAppBillingService.Stub
{
	private static final int RESULT_OK = 0;
	private static final int RESULT_ERROR = 6;

	private final ArrayList<String> bought = new ArrayList<String>();

	// Only a test's own call marks a product bought.
	public void markBought(String productId)
	{
		bought.add(productId);
	}

	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return RESULT_OK;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", RESULT_ERROR);
		return result;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", RESULT_OK);
		// Only the product list is filled; Play also returns INAPP_PURCHASE_DATA_LIST and
		// INAPP_DATA_SIGNATURE_LIST alongside it, and this stub leaves both out.
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(bought));
		result.putString("INAPP_CONTINUATION_TOKEN", null);
		return result;
	}
}
