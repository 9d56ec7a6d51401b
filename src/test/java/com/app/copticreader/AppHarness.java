package com.app.copticreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.app.copticreader.billing.BillingService;
import com.app.copticreader.fragment.MenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part in the tests that start the app as Android starts it, as a rule of the test class: before each test
 * a new process, the Play billing stand-in handed over for the billing bind and the loading task's background work
 * held until the test runs it; after it the screens paused (which stops the season clock's timer thread) and the
 * device clock (Joda's) set back. Its static helpers serve the other tests too.
 */
final class AppHarness extends ExternalResource
{
  static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

  /** The stand-in handed over for the billing bind: a store where nothing has been paid. */
  UnpaidBillingService store;
  /** The screens started, first to last. */
  final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
  private final List<Runnable> background = new ArrayList<Runnable>();

  @Override
  protected void before() throws Exception
  {
    newProcess();
    store = handToHost(new UnpaidBillingService());
    // AsyncTask background runs are collected here instead of executed, so each test decides when
    // loading moves on.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
  }

  @Override
  protected void after()
  {
    for (ActivityController<? extends Activity> screen : screens)
    {
      // Destroyed screens are skipped; only screens still alive are paused.
      if (!screen.get().isDestroyed())
      {
        screen.pause();
      }
    }
    DateTimeUtils.setCurrentMillisSystem();
  }

  <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent)
  {
    // setup drives the new activity through create, start and resume before it is recorded.
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    screens.add(screen);
    return screen;
  }

  /** The launcher activity of the manifest, started and resumed; its loading task is queued. */
  ActivityController<DocumentMenuActivity> launch()
  {
    return open(DocumentMenuActivity.class, launchIntent());
  }

  /** Runs what the main thread has queued, then the queued background work and what it posts to the main thread. */
  void finishLoading()
  {
    // A background task may post to the main thread, and that work may queue more background
    // tasks, so the loop idles after each task until none are left.
    idle();
    while (!background.isEmpty())
    {
      background.remove(0).run();
      idle();
    }
    idle();
  }

  /** The home screen, loaded; the language was chosen on an earlier run. */
  ActivityController<DocumentMenuActivity> start()
  {
    AppState.getInstance().getSettings().setApplicationLanguageSelected();
    ActivityController<DocumentMenuActivity> home = launch();
    finishLoading();
    return home;
  }

  /** A new process holds no billing connection and no menu from an earlier one. */
  static void newProcess() throws Exception
  {
    // billingService is a private static field, so reflection is used to set it back to null.
    Field connection = BillingService.class.getDeclaredField("billingService");
    connection.setAccessible(true);
    connection.set(null, null);
    // previousMenu is static as well and would otherwise carry over from an earlier test.
    DocumentMenuActivity.previousMenu = null;
  }

  static UnpaidBillingService handToHost(UnpaidBillingService standIn)
  {
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        new Intent(BIND).setPackage("com.android.vending"),
        new ComponentName("com.android.vending", "InAppBillingService"), standIn);
    return standIn;
  }

  static Intent launchIntent()
  {
    Application app = RuntimeEnvironment.getApplication();
    // The manifest's launcher entry for this package supplies the intent.
    return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
  }

  static void setClock(int year, int month, int day, int hour, int minute)
  {
    // Joda months run from 1 to 12, unlike Calendar's 0-based months, and the time is taken in the
    // default time zone.
    DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, hour, minute).getMillis());
  }

  static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void pressMenuKey(Activity activity)
  {
    View window = activity.getWindow().getDecorView();
    // Both key down and key up are sent, making a full press of the menu key.
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    idle();
  }

  /** The list in the left sliding menu, under its season box. */
  static ListView slidingMenu(Activity activity)
  {
    // The left frame's first child is LeftMenuFragment's root; its child 1 is the list, under the
    // season box at child 0.
    ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_menu_frame_left)).getChildAt(0);
    return (ListView) menu.getChildAt(1);
  }

  /** Opens the sliding menu with the menu key, taps its item and returns the intent the tap started. */
  static Intent tapSlidingItem(Activity activity, String title)
  {
    pressMenuKey(activity);
    ListView menu = slidingMenu(activity);
    // Every row with a matching title is clicked, because the loop does not stop at the first
    // match.
    for (int i = 0; i < menu.getAdapter().getCount(); i++)
    {
      if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(title))
      {
        shadowOf(menu).performItemClick(i);
      }
    }
    idle();
    // Returns null when the tap started no activity.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Each row as the list shows it: a header's or plain row's text, or an item's first line and " | " its second where shown. */
  static List<String> rows(ListView list)
  {
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
    {
      // Each row is built fresh with no convertView, so it does not depend on what the ListView
      // currently shows.
      View row = list.getAdapter().getView(i, null, list);
      TextView second = (TextView) row.findViewById(R.id.text2);
      rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
          : ((TextView) row.findViewById(R.id.text1)).getText()
          + (second != null && second.getVisibility() == View.VISIBLE ? " | " + second.getText() : ""));
    }
    return rows;
  }

  /** The home screen's season panel: title, occasion, Coptic date and Gregorian date. */
  static String[] panel(Activity home)
  {
    int[] ids = {R.id.season_title, R.id.season_occasion, R.id.season_coptic_date, R.id.season_gregorian_date};
    String[] panel = new String[ids.length];
    for (int i = 0; i < ids.length; i++)
    {
      panel[i] = ((TextView) home.findViewById(ids[i])).getText().toString();
    }
    return panel;
  }

  /** The first view of the type in the tree, depth first. */
  static <T extends View> T find(View view, Class<T> type)
  {
    // The search is pre-order: the view itself is checked before its children, and null comes back
    // when nothing in the tree matches.
    if (type.isInstance(view))
    {
      return type.cast(view);
    }
    // The instanceof test in the loop condition ends the loop at once for a leaf view.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
    {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  /** The app's services loaded, and a plain activity to show pages in. */
  static Activity initialize()
  {
    CopticReader.getInstance().initialize();
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  /** Opens a document from the store the way the document screen does and returns the page the WebView receives. */
  static String page(Activity activity, String path)
  {
    HtmlDocument document = AppState.getInstance().getDocumentStore().getDocument(path);
    // The document is pushed before it is opened and popped afterwards, so the app's document
    // stack ends as it began.
    AppState.getInstance().addDocument(document);
    document.ensureTagTree();
    DocumentView view = new DocumentView(activity);
    view.attach(activity, null);
    document.open(view);
    // Idling lets posted work finish before the loaded data is read.
    idle();
    AppState.getInstance().removeTopDocument();
    // Only the data of the last loadDataWithBaseURL call is returned.
    return shadowOf(view).getLastLoadDataWithBaseURL().data;
  }
}
