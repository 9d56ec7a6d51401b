package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.app.copticreader.billing.BillingService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest
{
  private UnpaidBillingService store;

  @Before
  public void handTheStoreStandInToTheHost() throws Exception
  {
    // A new process: no billing connection is left from an earlier test.
    Field connection = BillingService.class.getDeclaredField("billingService");
    connection.setAccessible(true);
    connection.set(null, null);

    handToHost(new UnpaidBillingService());
  }

  private void handToHost(UnpaidBillingService standIn)
  {
    store = standIn;
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName("com.android.vending", "InAppBillingService"), standIn);
  }

  private static PermissionsActivity openScreen(Intent intent)
  {
    PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static List<String> rows(PermissionsActivity activity)
  {
    ListView list = activity.getListView();
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
    {
      View row = list.getAdapter().getView(i, null, list);
      TextView text2 = (TextView) row.findViewById(R.id.text2);
      rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
          : ((TextView) row.findViewById(R.id.text1)).getText() + " | " + text2.getText());
    }
    return rows;
  }

  private static Intent screenIntent()
  {
    return new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class);
  }

  private static ContentItem psalmody()
  {
    return AppState.getInstance().getHistory().findByFolder("Psalmody/Midnight Praise");
  }

  @Test
  public void purchaseScreenListsAvailablePacksWithPricesAndNonePurchased()
  {
    PermissionsActivity activity = openScreen(screenIntent());
    assertEquals(Arrays.asList("Content Available", "Psalmody [$4.99] | The Midnight and Annual Psalmody"), rows(activity));
    assertFalse(psalmody().isOwned());
  }

  @Test
  public void buyThatTheStoreNeverCompletesShowsPurchaseFailedAndKeepsThePackLocked()
  {
    final List<String> requested = new ArrayList<String>();
    store = new UnpaidBillingService()
    {
      @Override
      public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
      {
        requested.add(sku);
        return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
      }
    };
    handToHost(store);
    PermissionsActivity activity = openScreen(screenIntent());
    ListView list = activity.getListView();
    list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox).performClick();
    activity.findViewById(R.id.listbutton1).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Arrays.asList("psalmody_pack"), requested);
    assertEquals("Purchase Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertFalse(psalmody().isOwned());
    assertFalse(new PermissionRegistry().findByFolder("Psalmody").isOwned());
  }

  @Test
  public void refreshRestoresOnlyWhatTheStoreListsAndOwnershipSurvivesANewStart()
  {
    PermissionsActivity activity = openScreen(screenIntent());
    ShadowToast.reset();
    activity.findViewById(R.id.listbutton2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Restoring transactions...", ShadowToast.getTextOfLatestToast());
    assertFalse(psalmody().isOwned());

    store.markBought("psalmody_pack");
    activity.findViewById(R.id.listbutton2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(psalmody().isOwned());
    assertEquals(Arrays.asList("Purchased Content", "Psalmody | The Midnight and Annual Psalmody"), rows(activity));

    RuntimeEnvironment.getApplication().onCreate();
    assertTrue(psalmody().isOwned());
  }
}
