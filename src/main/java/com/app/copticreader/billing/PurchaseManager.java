/*
 * A static hub between the billing code and the UI. It holds the single PurchaseObserver, which
 * must also be an Activity, and the last billing-supported flag, and it writes purchase results
 * into the app's history permissions. A purchase runs startPurchaseIntent, then an activity result
 * with request code 1001, then handleActivityResult, then postPurchaseState; restores call
 * postPurchaseState directly. Every method locks on the class, so the observer and the flag share
 * one lock.
 */
package com.app.copticreader.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.app.copticreader.CopticReader;
import com.app.copticreader.AppState;
import com.app.copticreader.ReaderException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {

	private static PurchaseObserver observer = null;
	private static boolean billingSupported = false;

	public synchronized static void handleActivityResult(int requestCode,
			int resultCode, Intent data) {
		// 1001 matches the request code used in startPurchaseIntent; all other activity results
		// are ignored.
		if (requestCode == 1001) {
			// -1 is only the fallback for a missing extra; ResponseCode.fromCode decides its
			// meaning.
			int eResponseCode = data.getIntExtra("RESPONSE_CODE", -1);
			ResponseCode response = ResponseCode.fromCode(eResponseCode);
			if (response == ResponseCode.RESULT_OK) {
				if (resultCode == Activity.RESULT_OK) {
					String sPurchases = data.getStringExtra("INAPP_PURCHASE_DATA");
					JSONObject jsonPurchases = null;
					try {
						jsonPurchases = new JSONObject(sPurchases);
						String sProductId = jsonPurchases.getString("productId");
						int eState = jsonPurchases.getInt("purchaseState");
						PurchaseState eState2 = null;
						// A purchaseState of 0 is posted as PURCHASED and every other value as
						// CANCELED, so REFUNDED never comes from here.
						if (eState == 0)
							eState2 = PurchaseState.PURCHASED;
						else
							eState2 = PurchaseState.CANCELED;
						
						postPurchaseState(eState2, sProductId);
					} catch (JSONException e) {
						// Malformed purchase JSON is rethrown as the app's unchecked
						// ReaderException.
						throw new ReaderException(e);
					}
				}
			}
		}

	}

	public static void startPurchaseIntent(PendingIntent pendingIntent) {
		synchronized (PurchaseManager.class) {
			// The cast requires the registered observer to be an Activity; the result comes back
			// to that Activity with request code 1001.
			try {
				((Activity) observer).startIntentSenderForResult(pendingIntent
						.getIntentSender(), 1001, new Intent(), Integer.valueOf(
						0).intValue(), Integer.valueOf(0).intValue(), Integer
						.valueOf(0).intValue());
			} catch (IntentSender.SendIntentException e) {
				Log.e("PurchaseObserver", "error starting activity", e);
			}
		}
	}

	public synchronized static void setObserver(PurchaseObserver observer) {
		PurchaseManager.observer = observer;
	}

	public synchronized static void postPurchaseState(PurchaseState eState, String sProductId) {
		// Any state other than PURCHASED revokes the permission for that product id.
		AppState.getInstance().getHistory().setPermissionState(sProductId, eState == PurchaseState.PURCHASED );
		if (PurchaseManager.observer != null) {
			PurchaseManager.observer.onPurchaseStateChanged();
		}
	}

	synchronized public static void setBillingSupported(
			boolean billingSupported) {
		PurchaseManager.billingSupported = billingSupported;
        if (PurchaseManager.observer != null) {
            PurchaseManager.observer.onBillingSupportedChanged(billingSupported);
        }
	}

	public synchronized static boolean isBillingSupported() {
		return billingSupported;
	}

	public synchronized static void clearObserver(PurchaseObserver observer) {
		// The identity check lets only the current observer clear itself, so an older observer
		// cannot remove a newer one. Clearing also unbinds the billing service.
		if (PurchaseManager.observer == observer) {
			PurchaseManager.observer = null;
			CopticReader.getInstance().getBillingService().disconnect();
		}
	}
}
