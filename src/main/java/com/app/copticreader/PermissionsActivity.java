/*
 * Lists the reader's owned and purchasable content and drives billing through a small state
 * machine held in purchaseState. onCreate fills the list and asks for a restore. setPurchaseState
 * only records the intended action and disables the buttons; the actual work runs when the
 * observer callback onBillingSupportedChanged reports that billing is available. A purchase walks
 * pendingItems one index at a time, and each purchase result reported through
 * onPurchaseStateChanged advances to the next item; after the last one the activity closes and may
 * open the document named by the Path extra. The observer is registered only between onStart and
 * onStop, and list rebuilding and state changes lock the same class object.
 */
package com.app.copticreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PermissionsActivity extends ListActivityBase implements com.app.copticreader.billing.PurchaseObserver {
    /**
     * Items to buy in sequence and the index of the one being bought. Both must be set before the
     * state reaches ATTEMPT_PURCHASE, since onBillingSupportedChanged reads
     * pendingItems.get(pendingIndex).
     */
    ArrayList<ContentItem> pendingItems;
    int pendingIndex;
    /**
     * Despite its name, this maps each history item id to its isChecked flag, in history order.
     * populateList rebuilds it and forces a requested Permission id to true.
     */
    LinkedHashMap<String, Boolean> contentPrices;

    /**
     * Ids passed to showDialog, which onCreateDialog turns into message dialogs.
     */
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_RESTORE_FAILED_ID = 2;
    private static final int DIALOG_PURCHASE_FAILED_ID = 3;

    private Button     buyButton;
    private Button     refreshButton;
    
    /**
     * Records what to do at the next billing-supported notification; onBillingSupportedChanged
     * takes no action for IDLE or PURCHASE_IN_PROGRESS.
     */
    private PurchaseState purchaseState = PurchaseState.IDLE;

    /**
     * Both arguments are string-table ids, not text. The back key cannot dismiss the dialog; only
     * its OK button can, and that button's null listener just closes it.
     */
    private Dialog buildMessageDialog(String titleId, String messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        final StringTable strings = AppState.getInstance().getStrings();
        builder.setTitle(strings.localizeById(titleId))
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(strings.localizeById(messageId))
            .setCancelable(false)
            .setPositiveButton(strings.localizeById("IDS_OK"), null);
        return builder.create();
    }

    /**
     * Static so any Activity can ask before buying. The message joins localized pieces: the
     * purchase text, the localized item name in single quotes, the now text and an exclamation
     * mark. Confirming hands host and fileToOpen to a PermissionLaunchListener; cancelling uses
     * CancelDialogListener.
     */
    public static void showPurchaseConfirmation(
        final Activity host,
        final String fileToOpen,
        final ContentItem item) {
        AlertDialog.Builder buyDialog = new AlertDialog.Builder(host);
        StringTable strings = AppState.getInstance().getStrings();
        buyDialog.setTitle(strings.localizeById("IDS_PURCHASE_CONTENT"));
        buyDialog.setMessage(strings.localizeById("IDS_PURCHASE") +
            " '" + strings.localize(item.getName()) + "' " +
            strings.localizeById("IDS_NOW") + "!");
        buyDialog.setPositiveButton(strings.localizeById("IDS_PURCHASE"),
            new PermissionLaunchListener(host, fileToOpen));
        buyDialog.setNegativeButton(strings.localizeById("IDS_CANCEL"),
                new CancelDialogListener());
        buyDialog.show();
    }

    /**
     * Changes the current purchase state to the given state. If billing is
     * not supported, the previous state is restored.
     *
     * @param state the new purchase state
     */
    final void setPurchaseState(PurchaseState state) {
        /*
         * Sync on the class to make sure we don't have two state updates happening
         * at once.
         */
        synchronized (com.app.copticreader.billing.PurchaseManager.class) {
            // Keep the previous state so a failed billing check can undo this change.
            PurchaseState oldState = purchaseState;
            purchaseState = state;

            // Buttons stay disabled while the requested action is pending, so a second tap cannot
            // start an overlapping action.
            setButtonsEnabled(false);
            // When billing is unavailable, show the error, roll the state back and re-enable the
            // buttons so the user can retry.
            if(!CopticReader.getInstance().getBillingService().isBillingSupported())
            {
                showDialog(DIALOG_CANNOT_CONNECT_ID);
                purchaseState = oldState;
                setButtonsEnabled(true);
            }
        }
    }

    /**
     * False is the automatic refresh from onCreate and true a user-requested one; the flag reaches
     * restoreTransactions through the state chosen here.
     */
    final void refreshPurchases(boolean forceRefresh) {
        setPurchaseState(forceRefresh ?
            PurchaseState.FORCE_REFRESH : PurchaseState.REFRESH_ON_INITIALIZATION);
    }

    /**
     * Rebuilds the whole list from the history. It must run before setButtonsEnabled, onResume or
     * any callback, because this is where buyButton and refreshButton are first looked up.
     */
    private void populateList() {
        synchronized (com.app.copticreader.billing.PurchaseManager.class) {
            Bundle extras = this.getIntent().getExtras();
            // A Permission extra narrows the screen to that one item: no refresh button and no
            // owned section.
            String specificPermission = extras != null ? extras.getString("Permission") : null;
            
            setResult(Activity.RESULT_OK);

            buyButton = (Button)findViewById(R.id.listbutton1);
            refreshButton = (Button)findViewById(R.id.listbutton2);
            refreshButton.setVisibility(specificPermission == null ? View.VISIBLE : View.GONE);

            // A fresh map each time, so ids from an earlier build do not survive.
            contentPrices = new LinkedHashMap<String, Boolean>();
            for (ContentItem item : AppState.getInstance().getHistory().getAll()) {
                contentPrices.put(item.getId(), Boolean.valueOf(item.isChecked()));
            }
        
            SectionedAdapter adapter = new SectionedAdapter(this); 
            ArrayList<ContentItem> owned = AppState.getInstance().getHistory().getOwned();
            StringTable strings = AppState.getInstance().getStrings();
        
            if (!owned.isEmpty() && specificPermission == null) {
                adapter.addSection(strings.localizeById("IDS_PURCHASED_CONTENT"),
                    new PermissionListAdapter(this, getListView(), AppState.getInstance().getHistory().getOwned()));
            }
        
            ArrayList<ContentItem> notOwned;
            if (specificPermission != null) {
                notOwned = new ArrayList<ContentItem>();
                // The requested item is listed whether or not it is owned, and getById's result is
                // added as is.
                notOwned.add(AppState.getInstance().getHistory().getById(specificPermission));
                contentPrices.put(specificPermission, Boolean.valueOf(true));
            } else {
                notOwned = AppState.getInstance().getHistory().getNotOwned();
            }
        
            // With nothing to buy, the buttons container keeps its layout visibility and no click
            // listeners are attached.
            if (!notOwned.isEmpty()) {
                adapter.addSection(strings.localizeById("IDS_CONTENT_AVAILABLE"),
                    new PermissionListAdapter(this, getListView(), notOwned, contentPrices));
                findViewById(R.id.buttons).setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new SelectedPermissionsClickListener(this));
                refreshButton.setOnClickListener(new RefreshClickListener(this));
            }
        
            this.setListAdapter(adapter);
            adapter.notifyDataSetChanged();  
            // Rebuilding re-enables the buttons, so they come back after a refresh.
            setButtonsEnabled(true);
        }
    }

    /**
     * Assumes populateList has already run; before that, both fields are null.
     */
    private void setButtonsEnabled(boolean enabled) {
        buyButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
    }
    
    // ---------------------------------------------------------
    
    // This is a notification that we're receiving from the purchase observer.
    // It is not necessarily in response to anything that we've done so we
    // need to process it accordingly.
    
    @Override
    public final void onBillingSupportedChanged(boolean isSupported) {
        // Billing became unavailable: report it and let the user try again. purchaseState is left
        // unchanged.
        if (!isSupported) {
            // Billing is not supported, so show an error dialog and re-enable the buttons.
            showDialog(DIALOG_CANNOT_CONNECT_ID);
            setButtonsEnabled(true);
        }
        else {
            switch(purchaseState) {
                case ATTEMPT_PURCHASE: {
                    // Marked in progress before requesting, so the completion callback can tell a
                    // purchase result from a plain list update.
                    purchaseState = PurchaseState.PURCHASE_IN_PROGRESS;
    
                    // A rejected request shows the failure dialog and resets to IDLE; the
                    // remaining pending items are not tried.
                    if (!CopticReader.getInstance().getBillingService().requestPurchase(pendingItems.get(pendingIndex).getProductId())) {
                        showDialog(DIALOG_PURCHASE_FAILED_ID);
                        purchaseState = PurchaseState.IDLE;
                    }
                }
                break;
                    
                case REFRESH_ON_INITIALIZATION:
                case FORCE_REFRESH: {
                    // The boolean tells restoreTransactions whether this is a forced refresh. A
                    // false return only shows a dialog, and the list is rebuilt either way.
                    if(!CopticReader.getInstance().restoreTransactions(this, purchaseState == PurchaseState.FORCE_REFRESH))
                        showDialog(DIALOG_RESTORE_FAILED_ID);
    
                    // And update the list adapter.
                    populateList();
                    setButtonsEnabled(true);
    
                    purchaseState = PurchaseState.IDLE;
                }
                break;
            }
        }
    }
    
    @Override
    public final void onPurchaseStateChanged() {
        // Outside a purchase, the change is treated as a list update, such as after restored
        // transactions.
        if (purchaseState != PurchaseState.PURCHASE_IN_PROGRESS) {
            // Go through and update our purchases list.
            populateList();
        }
        else {
            // Reset before advancing, so setPurchaseState starts from IDLE and can roll back to
            // it.
            purchaseState = PurchaseState.IDLE;

            // Example with three pending items: results at index 0 and 1 advance to the next item,
            // and the result at index 2 equals size minus one and ends the flow.
            if (pendingIndex < pendingItems.size() - 1) {
                ++pendingIndex;
                setPurchaseState(PurchaseState.ATTEMPT_PURCHASE);
            }
            else {
                // Release open documents before leaving, then reopen the Path extra in a document
                // activity; without extras the activity only closes.
                AppState.getInstance().getDocumentStore().releaseAll();

                this.finish();
    
                Bundle extras = this.getIntent().getExtras();
                if (extras != null)
                    CopticReader.getInstance().startDocumentActivity(this, extras.getString("Path"), false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results arrive as activity results, so they go to PurchaseManager before the
        // base class sees them.
        com.app.copticreader.billing.PurchaseManager.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fill the list first so the buttons exist before refreshPurchases disables them.
        populateList();
        refreshPurchases(false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Unknown ids return null.
        Dialog dialog = null;
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
                dialog = buildMessageDialog("IDS_BILLING_NOT_SUPPORTED_TITLE", "IDS_BILLING_NOT_SUPPORTED_MESSAGE");
                break;

            case DIALOG_RESTORE_FAILED_ID:
                dialog = buildMessageDialog("IDS_RESTORE_FAILED_TITLE", "IDS_RESTORE_FAILED_MESSAGE");
                break;

            case DIALOG_PURCHASE_FAILED_ID:
                dialog = buildMessageDialog("IDS_PURCHASE_FAILED_TITLE", "IDS_PURCHASE_FAILED_MESSAGE");
                break;
        }

        return dialog;
    }

    @Override
    protected void onResume() {
        StringTable strings = AppState.getInstance().getStrings();
        // Labels are set on every resume, so the current string table is applied each time the
        // screen returns.
        buyButton.setText(strings.localizeById("IDS_BUY"));
        refreshButton.setText(strings.localizeById("IDS_REFRESH"));

        setButtonsEnabled(true);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Callbacks are received only while the activity is started; onStop unregisters this same
        // instance.
        com.app.copticreader.billing.PurchaseManager.setObserver(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        com.app.copticreader.billing.PurchaseManager.clearObserver(this);
    }
}
