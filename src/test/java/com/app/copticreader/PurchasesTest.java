package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.app.copticreader.billing.BillingService;
import com.app.copticreader.fragment.MenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The Purchase Content screen and the billing package, opened from the home screen, against the stand-in for Play's
 * billing service (a store where nothing has been paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest
{
  private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
  private static final String PACK_ROW = "Psalmody [$4.99] | The Midnight and Annual Psalmody";

  private UnpaidBillingService store;
  private final List<Runnable> background = new ArrayList<Runnable>();
  private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

  @Before
  public void handTheHostItsParts() throws Exception
  {
    newProcess();
    handToHost(new UnpaidBillingService());
    ShadowPausedAsyncTask.overrideExecutor(background::add);
  }

  @After
  public void stopClocks()
  {
    for (ActivityController<? extends Activity> screen : screens)
    {
      screen.pause();
    }
  }

  // A new process holds no billing connection from an earlier one.
  private static void newProcess() throws Exception
  {
    Field connection = BillingService.class.getDeclaredField("billingService");
    connection.setAccessible(true);
    connection.set(null, null);
    DocumentMenuActivity.previousMenu = null;
  }

  private void handToHost(UnpaidBillingService standIn)
  {
    store = standIn;
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(BIND).setPackage("com.android.vending"),
        new ComponentName("com.android.vending", "InAppBillingService"), standIn);
  }

  private static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  // The launcher activity, with its loading task's background work run.
  private DocumentMenuActivity startHome()
  {
    AppState.getInstance().getSettings().setApplicationLanguageSelected();
    Intent launch = CopticReader.getInstance().getPackageManager().getLaunchIntentForPackage(CopticReader.getInstance().getPackageName());
    ActivityController<DocumentMenuActivity> home = Robolectric.buildActivity(DocumentMenuActivity.class, launch).setup();
    screens.add(home);
    while (!background.isEmpty())
    {
      background.remove(0).run();
      idle();
    }
    idle();
    return home.get();
  }

  private static ListView findList(View view)
  {
    if (view instanceof ListView)
    {
      return (ListView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
    {
      ListView list = findList(((ViewGroup) view).getChildAt(i));
      if (list != null)
      {
        return list;
      }
    }
    return null;
  }

  private PermissionsActivity openScreen(Intent intent)
  {
    ActivityController<PermissionsActivity> screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
    screens.add(screen);
    idle();
    return screen.get();
  }

  // Purchase Content from the home screen's sliding menu.
  private PermissionsActivity openPurchaseContent(DocumentMenuActivity home)
  {
    View window = home.getWindow().getDecorView();
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    idle();
    ListView menu = findList(home.findViewById(R.id.fragment_menu_frame_left));
    for (int i = 0; i < menu.getAdapter().getCount(); i++)
    {
      if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals("Purchase Content"))
      {
        shadowOf(menu).performItemClick(i);
      }
    }
    idle();
    return openScreen(shadowOf(home).getNextStartedActivity());
  }

  // Taps "Midnight Praise" (the Psalmody pack's document) on the home screen.
  private static void tapPsalmodyDocument(DocumentMenuActivity home)
  {
    home.findViewById(R.id.item2_icon).performClick();
    idle();
  }

  private static List<String> rows(PermissionsActivity activity)
  {
    ListView list = activity.getListView();
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
    {
      View row = list.getAdapter().getView(i, null, list);
      rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
          : ((TextView) row.findViewById(R.id.text1)).getText() + " | "
          + ((TextView) row.findViewById(R.id.text2)).getText());
    }
    return rows;
  }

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
    PermissionsActivity activity = openPurchaseContent(startHome());
    assertEquals(Arrays.asList("Content Available", PACK_ROW), rows(activity));
    assertFalse(packCheckBox(activity).isChecked());
    assertFalse(psalmody().isOwned());
  }

  @Test
  public void buyThatTheStoreNeverCompletesShowsPurchaseFailedAndThePackStaysLocked()
  {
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
    DocumentMenuActivity home = startHome();
    PermissionsActivity activity = openPurchaseContent(home);
    packCheckBox(activity).performClick();
    activity.findViewById(R.id.listbutton1).performClick();
    idle();

    assertEquals(Arrays.asList("psalmody_pack"), requested);
    assertEquals("Purchase Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertFalse(psalmody().isOwned());
    assertEquals("", AppState.getInstance().getSettings().getPermission("Psalmody"));

    tapPsalmodyDocument(home);
    assertNull(shadowOf(home).getNextStartedActivity());
    assertEquals("Purchase 'Psalmody' now!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  @Test
  public void refreshRestoresOnlyWhatTheStoreListsAndOwnershipSurvivesANewStart() throws Exception
  {
    DocumentMenuActivity home = startHome();
    PermissionsActivity activity = openPurchaseContent(home);
    ShadowToast.reset();
    activity.findViewById(R.id.listbutton2).performClick();
    idle();
    assertEquals("Restoring transactions...", ShadowToast.getTextOfLatestToast());
    assertFalse(psalmody().isOwned());

    store.markBought("psalmody_pack");
    activity.findViewById(R.id.listbutton2).performClick();
    idle();
    assertTrue(psalmody().isOwned());
    assertEquals(Arrays.asList("Purchased Content", "Psalmody | The Midnight and Annual Psalmody"), rows(activity));
    tapPsalmodyDocument(home);
    assertEquals(DocumentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    newProcess();
    RuntimeEnvironment.getApplication().onCreate();
    home = startHome();
    assertTrue(psalmody().isOwned());
    tapPsalmodyDocument(home);
    assertEquals("Psalmody/Midnight Praise.cr",
        shadowOf(home).getNextStartedActivity().getStringExtra(DocumentActivity.PATH));
  }

  @Test
  public void purchasePromptOfALockedDocumentOpensTheScreenWithOnlyThatPackChecked()
  {
    DocumentMenuActivity home = startHome();
    tapPsalmodyDocument(home);
    AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Purchase 'Psalmody' now!", shadowOf(prompt).getMessage());
    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();

    PermissionsActivity activity = openScreen(shadowOf(home).getNextStartedActivity());
    assertEquals(Arrays.asList("Content Available", PACK_ROW), rows(activity));
    assertTrue(packCheckBox(activity).isChecked());
    assertEquals(View.GONE, activity.findViewById(R.id.listbutton2).getVisibility());
  }

  @Test
  public void withoutAReachableStoreTheScreenSaysBillingIsNotSupportedAndRestoresNothing()
  {
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BIND);
    store.markBought("psalmody_pack");
    PermissionsActivity activity = openPurchaseContent(startHome());
    assertEquals("Billing Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertFalse(psalmody().isOwned());
    assertTrue(activity.findViewById(R.id.listbutton1).isEnabled());
  }
}
