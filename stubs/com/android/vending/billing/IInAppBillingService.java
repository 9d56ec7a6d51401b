// Stand-in for Google Play's in-app billing v3 interface (IInAppBillingService), which is not served anywhere:
// only what the billing files call. A binder made from Stub hands itself back through asInterface.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService
{
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	// The Bundle carries RESPONSE_CODE and, on success, BUY_INTENT (a PendingIntent).
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	// The Bundle carries RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST and INAPP_CONTINUATION_TOKEN (null on the last page).
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	public static abstract class Stub extends Binder implements IInAppBillingService, IInterface
	{
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		// Returns the service behind a binder of this process, or null when there is none.
		public static IInAppBillingService asInterface(IBinder binder)
		{
			if (binder == null)
			{
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			// A binder from another process gives null in this stub, unlike the AIDL-generated
			// Stub, which wraps it in a Proxy that forwards calls through transact.
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}

		public IBinder asBinder()
		{
			return this;
		}
	}
}
