/*
 * Drives the launcher activity DocumentMenuActivity through the AppHarness rule. launch() leaves
 * the loading work pending so the splash can be seen, finishLoading() runs that work, and start()
 * gives a home screen that is already loaded. Tests click icons, list rows, sliding-menu items or
 * dialog buttons, and read the next started Intent from the activity's shadow instead of following
 * it; app.open builds the target activity from that intent when its screen is needed. idle() runs
 * pending main-looper work after each action whose effect is posted. setClock fixes the device
 * time that the season panel reads.
 */
package com.app.copticreader;

import static com.app.copticreader.AppHarness.idle;
import static com.app.copticreader.AppHarness.panel;
import static com.app.copticreader.AppHarness.pressMenuKey;
import static com.app.copticreader.AppHarness.rows;
import static com.app.copticreader.AppHarness.setClock;
import static com.app.copticreader.AppHarness.slidingMenu;
import static com.app.copticreader.AppHarness.tapSlidingItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start and the home screen, from the launcher activity of the manifest as Android starts it. The host's part
 * (AppHarness): the device clock (Joda's), the Play billing stand-in handed over for the billing bind, and the loading
 * task's background work run when the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
  @Rule
  public final AppHarness app = new AppHarness();

  private static String text(android.app.Activity activity, int id)
  {
    return text((TextView) activity.findViewById(id));
  }

  private static String text(TextView view)
  {
    return view.getText().toString();
  }

  /**
   * The home layout has twelve icon slots with ids item0_title to item11_title. Unused slots are
   * not VISIBLE, so only the titles of filled slots are returned, in slot order.
   */
  private static List<String> iconTitles(DocumentMenuActivity home)
  {
    List<String> titles = new ArrayList<String>();
    for (int i = 0; i < 12; i++)
    {
      // The ids are built from the index, so they are looked up by name at run time.
      View title = home.findViewById(home.getResources().getIdentifier("item" + i + "_title", "id", home.getPackageName()));
      if (title.getVisibility() == View.VISIBLE)
      {
        titles.add(((TextView) title).getText().toString());
      }
    }
    return titles;
  }

  private static View icon(DocumentMenuActivity home, int index)
  {
    // Same slot naming for the clickable icon; in the root menu, index 3 is the fourth filled
    // slot, Prayers.
    return home.findViewById(home.getResources().getIdentifier("item" + index + "_icon", "id", home.getPackageName()));
  }

  @Test
  public void startShowsTheSplashWhileLoadingThenTheRootMenuAndTheSeasonPanel()
  {
    setClock(2025, 4, 20, 10, 0);
    DocumentMenuActivity home = app.launch().get();

    Dialog splash = ShadowDialog.getLatestDialog();
    assertTrue(splash instanceof SplashDialog);
    assertTrue(splash.isShowing());
    // launch() has not run the loading work yet, so the reader stays uninitialized while the
    // splash shows.
    assertFalse(CopticReader.getInstance().isInitialized());

    app.finishLoading();
    assertTrue(CopticReader.getInstance().isInitialized());
    assertEquals("Home", text(home, R.id.content_title));
    assertEquals(Arrays.asList("Divine Liturgy", "Bible Readings", "Midnight Praise", "Prayers"), iconTitles(home));
    // The four panel strings are the heading, the occasion, the Coptic date and the Gregorian
    // date; April 20, 2025 falls on the Resurrection.
    assertEquals(Arrays.asList("Season of the Church", "Resurrection", "Parmoute 12, 1741", "Sunday, April 20, 2025"),
        Arrays.asList(panel(home)));

    // The splash fades out once the menu is built.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    // The fade runs on main-looper time, so the looper is advanced one second before the splash is
    // checked.
    assertFalse(splash.isShowing());
  }

  @Test
  public void browsingOpensSubmenusAndDocuments()
  {
    DocumentMenuActivity home = app.start().get();

    // Icon 3 starts another DocumentMenuActivity for the submenu, with the menu name in the 'menu'
    // extra.
    icon(home, 3).performClick();
    Intent submenu = shadowOf(home).getNextStartedActivity();
    assertEquals(DocumentMenuActivity.class.getName(), submenu.getComponent().getClassName());
    assertEquals("Prayers", submenu.getStringExtra("menu"));

    DocumentMenuActivity prayers = app.open(DocumentMenuActivity.class, submenu).get();
    // idle() lets posted setup run before the title and the list are read.
    idle();
    assertEquals("Prayers", text(prayers, R.id.content_title));
    ListView list = (ListView) prayers.findViewById(R.id.document_menu_list);
    assertEquals(Arrays.asList("Morning Prayer", "Our Father"), rows(list));

    shadowOf(list).performItemClick(1);
    Intent document = shadowOf(prayers).getNextStartedActivity();
    assertEquals(DocumentActivity.class.getName(), document.getComponent().getClassName());
    // The path carries the '.cr' extension that the menu row lacks.
    assertEquals("prayers/Our Father.cr", document.getStringExtra(DocumentActivity.PATH));
    // Each default is the opposite of the expected value, so a missing extra fails the check.
    assertFalse(document.getBooleanExtra(DocumentActivity.CACHED_DOCUMENT, true));
    assertTrue(document.getBooleanExtra(DocumentActivity.SHOW_RELATED_LINKS, false));
  }

  @Test
  public void slidingMenuListsItsItemsAndEachActs()
  {
    DocumentMenuActivity home = app.start().get();
    // pressMenuKey toggles the left frame between GONE and VISIBLE; the fourth press leaves it
    // closed before any item is tapped.
    assertEquals(View.GONE, home.findViewById(R.id.fragment_menu_frame_left).getVisibility());
    pressMenuKey(home);
    assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_menu_frame_left).getVisibility());
    assertEquals(Arrays.asList("Calendar", "Settings", "Purchase Content", "About", "Online Help"), rows(slidingMenu(home)));
    pressMenuKey(home);
    assertEquals(View.GONE, home.findViewById(R.id.fragment_menu_frame_left).getVisibility());
    pressMenuKey(home);
    assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_menu_frame_left).getVisibility());
    pressMenuKey(home);

    // tapSlidingItem returns the Intent the item started; choosing an item also closes the frame.
    assertEquals(OccasionListActivity.class.getName(), tapSlidingItem(home, "Calendar").getComponent().getClassName());
    assertEquals(View.GONE, home.findViewById(R.id.fragment_menu_frame_left).getVisibility());
    assertEquals(ViewOptionsActivity.class.getName(), tapSlidingItem(home, "Settings").getComponent().getClassName());
    assertEquals(PermissionsActivity.class.getName(), tapSlidingItem(home, "Purchase Content").getComponent().getClassName());
    Intent help = tapSlidingItem(home, "Online Help");
    // Online Help is handed to an outside viewer through ACTION_VIEW rather than opened in an app
    // screen.
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    assertEquals("http://help.example/wiki/Coptic_Reader?useformat=mobile", help.getDataString());
    Intent about = tapSlidingItem(home, "About");
    assertEquals(DocumentActivity.class.getName(), about.getComponent().getClassName());
    // About opens the season document in a DocumentActivity.
    assertEquals("About the Season.cr", about.getStringExtra(DocumentActivity.PATH));

    // In a submenu: Home, back to the parent, and the submenu's siblings.
    icon(home, 3).performClick();
    ActivityController<DocumentMenuActivity> prayers = app.open(DocumentMenuActivity.class, shadowOf(home).getNextStartedActivity());
    pressMenuKey(prayers.get());
    // In a submenu the list gains Home, Home Menu and the root menu's other entries, with the
    // current Prayers left out.
    assertEquals(Arrays.asList("Calendar", "Settings", "Purchase Content", "About", "Online Help", "Home", "Home Menu",
        "Divine Liturgy", "Bible Readings", "Midnight Praise"), rows(slidingMenu(prayers.get())));
    pressMenuKey(prayers.get());
    assertEquals(DocumentActivity.class.getName(), tapSlidingItem(prayers.get(), "Divine Liturgy").getComponent().getClassName());

    // Home closes the submenu and the root menu shows again.
    tapSlidingItem(prayers.get(), "Home");
    // Home finishes the submenu. The root screen is then paused and resumed, as it is when it
    // comes back to the front.
    assertTrue(prayers.get().isFinishing());
    app.screens.get(0).pause().resume();
    idle();
    assertEquals("Home", text(home, R.id.content_title));
    // The static previousMenu holds null once the root menu shows again.
    assertEquals(null, DocumentMenuActivity.previousMenu);
  }

  @Test
  public void firstRunAsksForTheLanguageAndArabicLocalizesTheMenu()
  {
    DocumentMenuActivity home = app.launch().get();
    app.finishLoading();

    // On a first run no language has been chosen, so finishing the load shows the language dialog.
    AlertDialog language = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Select your preferred language", shadowOf(language).getTitle().toString());
    assertEquals("English", shadowOf(language).getItems()[0].toString());
    // The second item is Language.Type's Arabic name, so clicking index 1 selects Arabic.
    assertEquals(com.app.copticreader.tags.Language.Type.ARABIC_IN_ARABIC, shadowOf(language).getItems()[1].toString());

    shadowOf(language).clickOnItem(1);
    // Clicking an item only selects it; the positive button commits the choice, after which the
    // menus are drawn in Arabic.
    language.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(AppState.getInstance().getSettings().isApplicationLanguageSelected());
    assertEquals("الرئيسية", text(home, R.id.content_title));
    assertEquals(Arrays.asList("القداس الإلهي", "قراءات من الكتاب المقدس", "تسبحة نصف الليل", "الصلوات"), iconTitles(home));
    pressMenuKey(home);
    assertEquals(Arrays.asList("التقويم", "الإعدادات", "شراء المحتوى", "حول المناسبة", "المساعدة على الإنترنت"),
        rows(slidingMenu(home)));

    // The document screen's left menu, with the liturgy switch.
    icon(home, 0).performClick();
    // The document screen has its own loading work, which is run before its menu is read; only the
    // first seven rows are compared.
    DocumentActivity liturgy = app.open(DocumentActivity.class, shadowOf(home).getNextStartedActivity()).get();
    app.finishLoading();
    assertEquals(Arrays.asList("المحتويات", "التقويم", "الإعدادات", "بحث", "حول المناسبة", "المساعدة على الإنترنت",
        "التبديل إلى القداس الغريغوري"), rows(slidingMenu(liturgy)).subList(0, 7));
  }

  /** The app as it starts after an update from 2.68, whose language was chosen. */
  public static class UpdatedReader extends TestCopticReader
  {
    @Override
    public void onCreate()
    {
      // The previous version and the chosen-language flag are written before super.onCreate() so
      // the start reads them. The app then sees an update rather than a first run.
      getSharedPreferences("UserPreferences", MODE_PRIVATE).edit().putString("Version", "2.68")
          .putBoolean("ApplicationLanguageSelected", true).commit();
      super.onCreate();
    }
  }

  @Test
  @Config(application = UpdatedReader.class)
  public void afterAnUpdateWhatsNewShowsTheVersionsNotesAndRateUsOpensTheStorePage()
  {
    DocumentMenuActivity home = app.start().get();

    AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Coptic Reader 2.69\nWhat's New", shadowOf(whatsNew).getTitle().toString());
    // The message is exactly ReleaseNotes' current notes. The count check shows that no other
    // alert dialog, such as the language prompt, was shown.
    assertEquals(new ReleaseNotes().getCurrentNotes(), shadowOf(whatsNew).getMessage().toString());
    assertTrue(shadowOf(whatsNew).getMessage().toString().startsWith("- Updated Sunday Evening Prayers"));
    assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());

    assertEquals("Rate us!", whatsNew.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    // The neutral button opens the app's store listing through ACTION_VIEW.
    whatsNew.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    idle();
    Intent store = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.app.copticreader", store.getDataString());
  }

  @Test
  public void seasonPanelFollowsTheClockPastTheDayTransitionAndOpensTheCalendar() throws Exception
  {
    setClock(2025, 7, 15, 17, 59);
    DocumentMenuActivity home = app.start().get();
    // At 17:59 the Coptic date is still Epep 8.
    assertEquals(Arrays.asList("Season of the Church", "Standard", "Epep 8, 1741", "Tuesday, July 15, 2025"),
        Arrays.asList(panel(home)));

    // The panel's clock runs on its own timer thread, once a second.
    setClock(2025, 7, 15, 18, 1);
    // The panel's timer thread updates the date on its own. The loop polls up to 50 times, 100 ms
    // apart, running posted UI work each time, until the Coptic date leaves Epep 8.
    for (int i = 0; i < 50 && text(home, R.id.season_coptic_date).startsWith("Epep 8"); i++)
    {
      Thread.sleep(100);
      idle();
    }
    // Past the transition, the next Coptic day is shown in parentheses while the Gregorian date
    // stays July 15.
    assertEquals(Arrays.asList("Season of the Church", "Standard", "(Epep 9, 1741)", "Tuesday, July 15, 2025"),
        Arrays.asList(panel(home)));

    home.findViewById(R.id.season_bar).performClick();
    assertEquals(OccasionListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    // Turned sideways, the screen builds itself again with one clock: the old timer is stopped.
    Timer clock = ReflectionHelpers.getField(home, "m_clockTimer");
    Configuration sideways = new Configuration(home.getResources().getConfiguration());
    sideways.orientation = Configuration.ORIENTATION_LANDSCAPE;
    app.screens.get(0).configurationChange(sideways);
    try
    {
      // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
      // timer, so reaching fail() means the old clock was never stopped.
      clock.schedule(new TimerTask() { public void run() {} }, 0);
      fail();
    }
    catch (IllegalStateException stopped)
    {
    }
  }
}
