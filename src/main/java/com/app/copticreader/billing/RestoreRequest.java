/*
 * Pages through the purchases the remote billing service reports for this package and posts each
 * product id as PURCHASED through PurchaseManager, which grants the matching permission. Products
 * that are absent from the lists are left unchanged, not revoked.
 */
package com.app.copticreader.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

final class RestoreRequest extends BillingRequest {
	private BillingService service;

	public RestoreRequest(BillingService service) {
		super(service);
		this.service = service;
	}
	
	protected final ResponseCode run() throws RemoteException {
		String sContinueToken = null;
		ResponseCode eResponseCode;
		Log.d(BillingService.TAG, "Restoring transactions");
		// A null token asks for the first page, and each reply may carry a token for the next one.
		// For example, with two pages the calls pass null and then token T, and the loop ends once
		// the second reply has no token.
		do {
			int iAPIVersion = 3;
			Bundle request = BillingService.billingService.getPurchases(
					iAPIVersion, service.getPackageName(), "inapp",
					sContinueToken);

			eResponseCode = ResponseCode.fromCode(request.getInt(
					"RESPONSE_CODE", BillingService.defaultResponseCode));
			Log.d(BillingService.TAG, "Restoring transactions: eResponseCode = "
					+ eResponseCode);

			// A non-OK page stops the loop, but products from earlier pages were already posted
			// and stay granted.
			if (eResponseCode != ResponseCode.RESULT_OK) {
				return eResponseCode;
			}

			ArrayList<String> sIds_Restored = request
					.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			Iterator<String> it = sIds_Restored.iterator();
			while (it.hasNext()) {
				String sProductId = it.next();
				Log.d(BillingService.TAG, "Restoring transactions: sProductId = "
						+ sProductId);
				PurchaseManager.postPurchaseState(PurchaseState.PURCHASED,
						sProductId);
			}

			sContinueToken = request.getString("INAPP_CONTINUATION_TOKEN");
		} while (sContinueToken != null);

		return eResponseCode;
	}
}
