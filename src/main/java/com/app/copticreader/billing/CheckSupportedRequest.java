/*
 * Asks the remote billing service whether API version 3 "inapp" purchases are supported for this
 * package, and passes the yes or no answer to PurchaseManager. It returns the raw result so
 * BillingService.isBillingSupported can judge it as well.
 */
package com.app.copticreader.billing;

import android.os.RemoteException;
import android.util.Log;

/**
 * Asks Google Play whether in-app billing is supported and passes the result
 * on to the PurchaseManager.
 */
final class CheckSupportedRequest extends BillingRequest {
	private BillingService service;

	public CheckSupportedRequest(BillingService service) {
		super(service);
		this.service = service;
	}
	
    protected final ResponseCode run() throws RemoteException {
        int apiVersion = 3;
        int response = BillingService.billingService.isBillingSupported(apiVersion,
                                                                service.getPackageName(), "inapp");
        
        ResponseCode eResponseCode = ResponseCode.fromCode(response);
        
        Log.i(BillingService.TAG, "CheckBillingSupported response code: " +
                eResponseCode);
        
        boolean billingSupported = eResponseCode == ResponseCode.RESULT_OK;
        // Only RESULT_OK counts as supported; any other code records false and notifies the
        // observer.
        PurchaseManager.setBillingSupported(billingSupported);
        
        return eResponseCode;
    }
}
