/*
 * Wraps one call to the remote in-app billing interface so it can run at once or wait in a queue
 * until the binding completes. execute first tries the call through tryRun. If the shared static
 * interface is missing, execute asks the service to bind and adds the request to the shared
 * pending queue, which BillingService empties once it connects.
 */
package com.app.copticreader.billing;

import android.os.RemoteException;
import android.util.Log;

abstract class BillingRequest {

	/**
	 * The service used to bind to the billing service when needed.
	 */
	private BillingService service;

	public BillingRequest(BillingService service) {
		this.service = service;
	}

	/**
	 * Only a not-established result starts a bind. If the bind is refused, the result becomes
	 * RESULT_SERVICE_UNAVAILABLE and the request is not queued.
	 */
	public final ResponseCode execute() {
		ResponseCode response = tryRun();
		if (response == ResponseCode.SERVICE_NOT_ESTABLISHED) {
			boolean bound = service.connectToMarket();
            if (bound) {
                // The contains check stops a request from being queued twice when execute is
                // called again before the connection arrives.
                if (!BillingService.pendingRequests.contains(this)) {
                    BillingService.pendingRequests.add(this);
                }
            } else {
				response = ResponseCode.RESULT_SERVICE_UNAVAILABLE;
			}
		}
		
		return response;
	}

    public final ResponseCode tryRun() {
    	ResponseCode response;
    	
    	Log.d(BillingService.TAG, getClass().getSimpleName());
        if ( BillingService.billingService == null) {
            response = ResponseCode.SERVICE_NOT_ESTABLISHED;
        } else {
			try {
				// The request leaves the queue before run, so a queued request is dropped even if
				// run then fails. This removal is also what lets the loop in onServiceConnected
				// move on to the next request.
				BillingService.pendingRequests.remove(this);
				response = run();
			} catch (RemoteException e) {
				Log.d(BillingService.TAG, "remote billing service crashed");
				// Clearing the static interface makes the next request report
				// SERVICE_NOT_ESTABLISHED and bind again.
				BillingService.billingService = null;
				response = ResponseCode.RESULT_ERROR;
			}
        }
        
        return response;
    }

    /**
     * Executes the request and returns ResponseCode.RESULT_OK if the request succeeded.
     * @return the response code indicating success or failure of the request
     * @throws android.os.RemoteException
     */
    protected abstract ResponseCode run() throws RemoteException;

}
