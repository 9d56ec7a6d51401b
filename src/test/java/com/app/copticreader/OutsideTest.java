/*
 * Drives the home screen through AppHarness and checks three flows that leave the app's usual
 * path. The authorization tests point the settings at a RefusingAuthorizationFeed address,
 * long-press the header, and read the last toast once the harness has finished the background
 * work. The self-test tests find "Self Test" in the sliding menu, which only exists when debug
 * logging is on at the time the menus are built, and then read the progress dialog and the report
 * that follows it. The crash test puts its own default uncaught-exception handler in place, lets
 * the home screen layer the crash log handler over it, and checks that one crash both lands in a
 * file on external storage and reaches the earlier handler.
 */
package com.app.copticreader;

import static com.app.copticreader.AppHarness.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import com.app.copticreader.fragment.MenuItem;

import feeds.RefusingAuthorizationFeed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's jobs that reach outside the app or serve its makers: device authorization
 * (against the refusing stand-in feed), the self test, and the crash log. The host's part: AppHarness.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideTest
{
  @Rule
  public final AppHarness app = new AppHarness();

  /**
   * Starts the home activity through the harness and requires a current node, so later steps act
   * on a menu that has loaded.
   */
  private DocumentMenuActivity openHome()
  {
    DocumentMenuActivity home = app.start().get();
    assertNotNull(home.m_currentNode);
    return home;
  }

  /**
   * The address is set before the screen opens, and the header is then long-pressed. Exactly two
   * toasts must follow: "Connecting to server" at once, and one more after app.finishLoading(),
   * whose text is returned. For example, with 3 toasts shown during start-up, the count must reach
   * 5.
   */
  private String authorizeFromHeader(String feedAddress)
  {
    AppState.getInstance().getSettings().setAuthorizationFeedAddress(feedAddress);
    DocumentMenuActivity activity = openHome();
    // Counting first lets the check at the end hold however many toasts start-up itself produced.
    int toasts = ShadowToast.shownToastCount();

    assertTrue(activity.findViewById(R.id.header_section).performLongClick());
    assertEquals("Connecting to server", ShadowToast.getTextOfLatestToast());
    app.finishLoading();
    assertEquals(toasts + 2, ShadowToast.shownToastCount());
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void longPressOnHeaderIsRefusedByTheFeedAndChangesNothing() throws Exception
  {
    RefusingAuthorizationFeed feed = new RefusingAuthorizationFeed();
    try
    {
      // The feed answers but refuses, so the result is a refusal message rather than a connection
      // failure.
      assertEquals("Not authorized", authorizeFromHeader(feed.getAddress()));
    }
    finally
    {
      // Stopping the feed in finally ends its listener even when the assertion above fails.
      feed.stop();
    }
    // Nothing the authorization could grant has changed: export stays off, the export email stays
    // empty, and neither the history nor a freshly built PermissionRegistry owns anything.
    AppSettings settings = AppState.getInstance().getSettings();
    assertFalse(settings.isExportPermission());
    assertEquals("", settings.getExportEmail());
    assertTrue(AppState.getInstance().getHistory().getOwned().isEmpty());
    assertTrue(new PermissionRegistry().getOwned().isEmpty());
  }

  @Test
  public void longPressOnHeaderWithNothingListeningCannotConnect() throws Exception
  {
    RefusingAuthorizationFeed feed = new RefusingAuthorizationFeed();
    // Stopping the feed before it is used leaves its address with nothing listening, so the
    // attempt fails to connect instead of being refused.
    feed.stop();
    assertEquals("Could not connect", authorizeFromHeader(feed.getAddress()));
    assertFalse(AppState.getInstance().getSettings().isExportPermission());
  }

  /**
   * Scans the sliding menu's adapter for the "Self Test" title and clicks that position. The
   * newest dialog must then be a ProgressDialog that is showing. The test fails if the item is
   * absent, which is the case when debug logging was off when the menus were built.
   */
  private static ProgressDialog startSelfTest(DocumentMenuActivity activity)
  {
    ListView menu = find(activity.m_menuFragment.getView(), ListView.class);
    for (int i = 0; i < menu.getAdapter().getCount(); i++)
    {
      if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals("Self Test"))
      {
        menu.performItemClick(null, i, i);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
      }
    }
    throw new AssertionError("no Self Test in the sliding menu");
  }

  @Test
  public void selfTestRunsEveryDocumentOfTheMenuAndReports()
  {
    // Logging must be on before openHome, so that the menu built at start includes Self Test.
    AppState.getInstance().getSettings().setDebugLogging(true);
    ProgressDialog progress = startSelfTest(openHome());
    // The maximum is the number of documents the run will test. After finishLoading, progress has
    // reached it, the dialog is closed, and the report counts all 5 as passed.
    assertEquals(5, progress.getMax());

    app.finishLoading();
    assertFalse(progress.isShowing());
    assertEquals(5, progress.getProgress());
    AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
    // ProgressDialog is itself an AlertDialog, so this check shows the report is a new dialog and
    // not the progress one.
    assertNotSame(progress, report);
    assertEquals("Test Results", shadowOf(report).getTitle().toString());
    assertEquals("Documents Tested: 5\nDocuments Passed: 5\nDocuments Failed: 0", shadowOf(report).getMessage().toString());
  }

  @Test
  public void selfTestIsHiddenWithoutDebugLoggingAndCancelStopsItWithoutReport()
  {
    DocumentMenuActivity activity = openHome();
    ListView menu = find(activity.m_menuFragment.getView(), ListView.class);
    // With logging off, the last item is "Online Help" and nothing follows it.
    assertEquals("Online Help", ((MenuItem) menu.getAdapter().getItem(menu.getAdapter().getCount() - 1)).getTitle());

    // Turning logging on afterwards only takes effect once initMenus rebuilds the menu.
    AppState.getInstance().getSettings().setDebugLogging(true);
    activity.initMenus();
    ProgressDialog progress = startSelfTest(activity);
    // Cancelling before the background work runs means finishLoading advances nothing: progress
    // stays 0, no report dialog replaces the progress one, and the document store never finishes.
    progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    app.finishLoading();
    assertFalse(progress.isShowing());
    assertEquals(0, progress.getProgress());
    assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(AppState.getInstance().getDocumentStore().isFinished());
  }

  @Test
  public void uncaughtExceptionIsLoggedToExternalStorageAndPassedOn() throws Exception
  {
    // A mounted external storage state gives the crash handler a place to write its file.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    final Throwable[] passedOn = new Throwable[1];
    // The handler in place is kept here and put back in finally, so later tests in the same JVM do
    // not inherit either of the handlers set below.
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
    {
      @Override
      public void uncaughtException(Thread thread, Throwable ex)
      {
        // Only the test's own thread is recorded, so a crash from any other thread cannot satisfy
        // the assertion.
        if (thread.getName().equals("crashing"))
          passedOn[0] = ex;
      }
    });
    try
    {
      // The home screen installs the crash log handler over the one in place.
      Robolectric.buildActivity(DocumentMenuActivity.class).create();
      // The runnable throws with nothing to catch it, so the default handler chain runs on that
      // thread. join() waits until the chain is done, so passedOn is filled before it is read.
      Thread crashing = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          throw new IllegalStateException("crash for the log");
        }
      }, "crashing");
      crashing.start();
      crashing.join();
    }
    finally
    {
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    assertEquals("crash for the log", passedOn[0].getMessage());
    String log = null;
    // Looks for the file whose text starts with the exception's toString form. Its name must be
    // "stacktrace." followed by a four-digit group, five two-digit groups and a three-digit group,
    // then ".txt". If no file matches, log stays null and the last line fails with an exception.
    for (File file : new File(Environment.getExternalStorageDirectory(), "CopticReader").listFiles())
    {
      String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      if (text.startsWith("java.lang.IllegalStateException: crash for the log"))
      {
        assertTrue(file.getName().matches("stacktrace\\.\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d{3}\\.txt"));
        log = text;
      }
    }
    // The recorded trace includes a frame of this class (the anonymous Runnable), so the whole
    // stack was written and not just the message.
    assertTrue(log.contains("at com.app.copticreader.OutsideTest"));
  }
}
