package com.app.copticreader.billing;

/**
 * A PurchaseObserver is used to get callbacks from the billing code so that
 * we can update the UI. An observer is registered via
 * PurchaseManager.setObserver. Only one observer is supported.
 */
public interface PurchaseObserver {
    /**
     * Called after the purchase state of a product has been posted, either as
     * the result of a purchase or of restoring transactions.
     */
    void onPurchaseStateChanged();

    /**
     * Called to indicate whether in-app billing is supported.
     *
     * @param supported true indicates that there is support, false indicates that
     *                  in-app billing is not supported.
     */
    void onBillingSupportedChanged(boolean supported);

}
