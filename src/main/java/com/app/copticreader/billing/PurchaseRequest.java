/*
 * Asks the remote billing service for a buy intent for one product (API version 3, type "inapp",
 * empty developer payload) and, on success, launches it through PurchaseManager. The purchase
 * outcome is not known here; it arrives later as an activity result handled by
 * PurchaseManager.handleActivityResult.
 */
package com.app.copticreader.billing;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class PurchaseRequest extends BillingRequest {
	private BillingService service;
	private String productId;

	public PurchaseRequest(BillingService service, String productId) {
		super(service);
		this.service = service;
		this.productId = productId;
	}

	
	protected final ResponseCode run() throws RemoteException {
        Log.d(BillingService.TAG, "buying: " + productId);
        int apiVersion = 3;
        String developerPayload = "";
        Bundle request = BillingService.billingService.getBuyIntent(apiVersion,
                service.getPackageName(), productId, "inapp", developerPayload);

        // A reply without RESPONSE_CODE falls back to BillingService.defaultResponseCode.
        int response = request.getInt("RESPONSE_CODE", BillingService.defaultResponseCode);
        ResponseCode eResponse = ResponseCode.fromCode(response);
        if (eResponse == ResponseCode.RESULT_OK) {
            PendingIntent pendingIntent = request
                    .getParcelable("BUY_INTENT");
            // An OK reply that has no BUY_INTENT is reported as RESULT_ERROR, and nothing is
            // launched.
            if (pendingIntent == null) {
                Log.e(BillingService.TAG, "Error with requestPurchase");
                return ResponseCode.RESULT_ERROR;
            }

            // Start purchase intent.
            PurchaseManager.startPurchaseIntent(pendingIntent);
            return ResponseCode.RESULT_OK;
        }
        return eResponse;
    }
	
	
}
