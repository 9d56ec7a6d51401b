/*
 * An Android Service that holds the single binding to the remote in-app billing service and acts
 * as its ServiceConnection. Its static fields are shared with the request classes: billingService
 * holds the bound interface or null, and pendingRequests holds requests that found no interface.
 * connectToMarket starts an asynchronous bind, onServiceConnected stores the interface and empties
 * the queue, and onServiceDisconnected clears the interface. Each public request method builds a
 * request object, executes it and turns its ResponseCode into a boolean.
 */
package com.app.copticreader.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {
	static final String TAG = "BillingService";

	/**
	 * The interface of the remote billing service, or null if not connected.
	 */
	static IInAppBillingService billingService;

	/**
	 * A queue to hold pending requests until the service is connected. After
	 * the service is connected, requests are removed from the queue and
	 * started.
	 */
	static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	
	/**
	 * Fallback passed to Bundle.getInt when a reply has no RESPONSE_CODE entry;
	 * ResponseCode.fromCode decides what it maps to.
	 */
	public static int defaultResponseCode = -1;

	/**
	 * Binds to the Google Play in-app billing service.
	 * 
	 * @return true if the bind request was accepted
	 */
	final boolean connectToMarket() {
		Log.i(TAG, "binding to Market billing service");
		try {
			// setPackage makes the intent explicit and limits the bind to com.android.vending,
			// because newer Android releases reject implicit service intents in bindService.
			Intent intent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			// A true result only means the bind was accepted; the interface arrives later in
			// onServiceConnected.
			boolean bindResult = bindService(intent, this,
					Context.BIND_AUTO_CREATE);
			if (bindResult) {
				return true;
			} else {
				Log.e(TAG, "Could not bind to service.");
			}
		} catch (SecurityException e) {
			// A SecurityException, for example when the caller may not bind to the service, is
			// logged and reported as false.
			Log.e(TAG, "Security exception: " + e);
		}
		return false;
	}

	/**
	 * Disconnects the application from Market Billing service.
	 */
	public final void disconnect() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound, so
			// calling disconnect twice, or before any bind, is silently ignored.
			unbindService(this);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Attaches the given context as the base context of this service.
	 */
	public final void setBaseContext(Context context) {
		// Exposes the protected attachBaseContext so that an instance the system did not create
		// can be given a Context; the requests rely on it for bindService and getPackageName.
		this.attachBaseContext(context);
	}

	/**
	 * Requests the purchase of the given product. The result of the purchase
	 * is delivered later through the PurchaseObserver.
	 * 
	 * @param productId
	 *            the product to buy
	 * @return true if the purchase request succeeded
	 */
	public final boolean requestPurchase(String productId) {
		PurchaseRequest pr = new PurchaseRequest(this, productId);
		// RESULT_OK here only means the buy intent was launched; the outcome arrives later through
		// PurchaseManager.handleActivityResult.
		return pr.execute() == ResponseCode.RESULT_OK;
	}

	/**
	 * Checks if in-app billing is supported.
	 * 
	 * @return true if in-app billing is supported on this device, or if the
	 *         service is not connected yet.
	 */
	public final boolean isBillingSupported() {
		CheckSupportedRequest cr = new CheckSupportedRequest(this);
		ResponseCode response = cr.execute();
		boolean result = response == ResponseCode.RESULT_OK;
		// SERVICE_NOT_ESTABLISHED counts as supported while the bind is pending. The real answer
		// reaches PurchaseManager.setBillingSupported when the queued request runs after the
		// connection.
		result = result || response == ResponseCode.SERVICE_NOT_ESTABLISHED;
		return result;
	}

	/**
	 * Requests that all completed transactions be restored. Every restored
	 * product is posted as purchased.
	 * 
	 * @return true if restoring transactions succeeded
	 */
	public final boolean restoreTransactions() {
		RestoreRequest rr = new RestoreRequest(this);
		ResponseCode response = rr.execute();
		return response == ResponseCode.RESULT_OK;
	}

	/**
	 * Binding to this service is not supported.
	 * 
	 * @param intent
	 *            the Intent that was used for binding
	 * @return null
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/* ServiceConnection */

	/**
	 * Called when connected to the billing service. The requests in the
	 * pending requests queue are run.
	 * 
	 * @param name
	 *            the component name of the connected service
	 * @param service
	 *            the IBinder of the connected service
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(TAG, "Billing service connected");
		// The interface is stored before the queue is emptied because tryRun checks this static
		// field.
		BillingService.billingService = IInAppBillingService.Stub.asInterface(service);
		
		Log.d(TAG, "runPendingRequests");
		
		BillingRequest request;
		// peek leaves the request in place, and tryRun removes it before calling run, so each pass
		// shrinks the queue. If tryRun still finds no interface, the request stays queued and the
		// loop stops after asking for a new bind instead of spinning.
		while ((request = pendingRequests.peek()) != null) {
			Log.d(TAG, "runPendingRequests: "
					+ request.getClass().getSimpleName());
            ResponseCode responseCode = request.tryRun();
			if (responseCode == ResponseCode.SERVICE_NOT_ESTABLISHED) {
				
				Log.d(TAG, "runPendingRequests: attempting to bind to service");
				connectToMarket(); // keeps request in the queue
				break;
			}
		}
	}

	/**
	 * Called when the service is disconnected.
	 * 
	 * @param name
	 *            the component name of the disconnected service
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d(TAG, "Billing service disconnected");
		// Requests stay in pendingRequests; later calls see SERVICE_NOT_ESTABLISHED and bind
		// again.
		BillingService.billingService = null;
	}

	/**
	 * @param intent
	 *            not used
	 * @param flags
	 *            not used
	 * @param startId
	 *            not used
	 * @return START_STICKY
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}
}
