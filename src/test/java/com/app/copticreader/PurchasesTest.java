/*
 * Exercises the Purchase Content screen (PermissionsActivity) through AppHarness, against
 * UnpaidBillingService, a billing service where nothing has been paid. Each test starts the home
 * screen and reaches the screen either from the sliding menu or from the prompt shown for a locked
 * document. It then checks the list rows, whether the Psalmody ContentItem in AppState's history
 * is owned, and whether tapping that document starts DocumentActivity or shows the purchase
 * prompt. app.store.markBought makes the store list a SKU as bought, and only a refresh turns that
 * listing into ownership. handToHost swaps in the service the host binds to, and
 * declareActionUnbindable(BIND) makes the service unreachable.
 */
package com.app.copticreader;

import static com.app.copticreader.AppHarness.BIND;
import static com.app.copticreader.AppHarness.handToHost;
import static com.app.copticreader.AppHarness.idle;
import static com.app.copticreader.AppHarness.newProcess;
import static com.app.copticreader.AppHarness.rows;
import static com.app.copticreader.AppHarness.tapSlidingItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.vending.billing.UnpaidBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Purchase Content screen and the billing package, opened from the home screen, against the stand-in for Play's
 * billing service (a store where nothing has been paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest
{
  /**
   * The row for the pack while it is unpurchased: title with price, then the description, as
   * rows() joins them. Once owned, the price is dropped.
   */
  private static final String PACK_ROW = "Psalmody [$4.99] | The Midnight and Annual Psalmody";

  @Rule
  public final AppHarness app = new AppHarness();

  /**
   * Calls idle() after opening, so work the screen posted while starting (such as its billing
   * set-up) has run before anything is asserted.
   */
  private PermissionsActivity openScreen(Intent intent)
  {
    PermissionsActivity screen = app.open(PermissionsActivity.class, intent).get();
    idle();
    return screen;
  }

  // Purchase Content from the home screen's sliding menu.
  private PermissionsActivity openPurchaseContent(DocumentMenuActivity home)
  {
    return openScreen(tapSlidingItem(home, "Purchase Content"));
  }

  // Taps "Midnight Praise" (the Psalmody pack's document) on the home screen.
  private static void tapPsalmodyDocument(DocumentMenuActivity home)
  {
    // idle() lets the click's result, a started activity or a prompt dialog, appear before the
    // caller checks it.
    home.findViewById(R.id.item2_icon).performClick();
    idle();
  }

  /**
   * Row 0 is the "Content Available" header, so the pack is row 1. Building the view fresh from
   * the adapter on each call reflects the current checked state.
   */
  private static CheckBox packCheckBox(PermissionsActivity activity)
  {
    ListView list = activity.getListView();
    return (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox);
  }

  private static ContentItem psalmody()
  {
    return AppState.getInstance().getHistory().getById("Psalmody");
  }

  @Test
  public void purchaseContentListsTheAvailablePacksWithPricesAndNonePurchased()
  {
    PermissionsActivity activity = openPurchaseContent(app.start().get());
    assertEquals(Arrays.asList("Content Available", PACK_ROW), rows(activity.getListView()));
    assertFalse(packCheckBox(activity).isChecked());
    assertFalse(psalmody().isOwned());
  }

  @Test
  public void buyThatTheStoreNeverCompletesShowsPurchaseFailedAndThePackStaysLocked()
  {
    // Records each SKU a buy intent is requested for, while still returning the parent service's
    // answer. This shows the request went out even though the purchase never completes.
    final List<String> requested = new ArrayList<String>();
    handToHost(new UnpaidBillingService()
    {
      @Override
      public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
      {
        requested.add(sku);
        return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
      }
    });
    DocumentMenuActivity home = app.start().get();
    PermissionsActivity activity = openPurchaseContent(home);
    // Checks the pack and then presses the buy button; the buy button only has something to
    // request once a pack is checked.
    packCheckBox(activity).performClick();
    activity.findViewById(R.id.listbutton1).performClick();
    idle();

    assertEquals(Arrays.asList("psalmody_pack"), requested);
    assertEquals("Purchase Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertFalse(psalmody().isOwned());
    // No permission is stored: the setting for the pack is still the empty string.
    assertEquals("", AppState.getInstance().getSettings().getPermission("Psalmody"));

    // The document stays locked: no activity is started, and the purchase prompt is shown instead.
    tapPsalmodyDocument(home);
    assertNull(shadowOf(home).getNextStartedActivity());
    assertEquals("Purchase 'Psalmody' now!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void refreshRestoresOnlyWhatTheStoreListsAndOwnershipSurvivesANewStart() throws Exception
  {
    DocumentMenuActivity home = app.start().get();
    PermissionsActivity activity = openPurchaseContent(home);
    // Clearing the toasts makes the latest toast the one produced by the refresh.
    ShadowToast.reset();
    // The first refresh, with nothing bought, only shows its toast and restores nothing.
    activity.findViewById(R.id.listbutton2).performClick();
    idle();
    assertEquals("Restoring transactions...", ShadowToast.getTextOfLatestToast());
    assertFalse(psalmody().isOwned());

    // After the store lists the SKU, the second refresh marks the pack owned. The header changes
    // to "Purchased Content" and the row loses its price, and tapping the document now starts
    // DocumentActivity.
    app.store.markBought("psalmody_pack");
    activity.findViewById(R.id.listbutton2).performClick();
    idle();
    assertTrue(psalmody().isOwned());
    assertEquals(Arrays.asList("Purchased Content", "Psalmody | The Midnight and Annual Psalmody"), rows(activity.getListView()));
    tapPsalmodyDocument(home);
    assertEquals(DocumentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    // newProcess() and a fresh Application.onCreate() rebuild the app's start-up, so the ownership
    // read afterwards must have survived that rebuild rather than coming from objects in memory.
    newProcess();
    RuntimeEnvironment.getApplication().onCreate();
    home = app.start().get();
    assertTrue(psalmody().isOwned());
    tapPsalmodyDocument(home);
    assertEquals("Psalmody/Midnight Praise.cr",
        shadowOf(home).getNextStartedActivity().getStringExtra(DocumentActivity.PATH));
  }

  @Test
  public void purchasePromptOfALockedDocumentOpensTheScreenWithOnlyThatPackChecked()
  {
    DocumentMenuActivity home = app.start().get();
    tapPsalmodyDocument(home);
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Purchase 'Psalmody' now!", shadowOf(prompt).getMessage());
    // The prompt's positive button starts the Purchase Content screen, and the intent it sends is
    // opened below.
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    PermissionsActivity activity = openScreen(shadowOf(home).getNextStartedActivity());
    assertEquals(Arrays.asList("Content Available", PACK_ROW), rows(activity.getListView()));
    // Opened from the prompt, the screen has that pack already checked and hides the refresh
    // button.
    assertTrue(packCheckBox(activity).isChecked());
    assertEquals(View.GONE, activity.findViewById(R.id.listbutton2).getVisibility());
  }

  @Test
  public void withoutAReachableStoreTheScreenSaysBillingIsNotSupportedAndRestoresNothing()
  {
    // With the bind action unbindable, the store cannot be reached. Even though the store lists
    // the SKU as bought, nothing is restored, "Billing Not Supported" is shown, and the buy button
    // stays enabled.
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BIND);
    app.store.markBought("psalmody_pack");
    PermissionsActivity activity = openPurchaseContent(app.start().get());
    assertEquals("Billing Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertFalse(psalmody().isOwned());
    assertTrue(activity.findViewById(R.id.listbutton1).isEnabled());
  }
}
