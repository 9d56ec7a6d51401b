/*
 * Opens DocumentActivity with the intent that CopticReader.startDocumentActivity builds, and waits
 * for the harness to finish loading so the page HTML has been handed to the WebView. Since no
 * script runs, tests read two things from the WebView's shadow: the HTML given to it and the last
 * javascript: URL loaded. They then play the page's part by calling the "Controller" methods on a
 * thread named JavaBridge and draining the main looper. Touches go to the WebView, and keys go
 * straight to its key listener. Most tests follow the same order: open, pageLoaded, then menu or
 * page actions. State saved on leaving, such as the position tag and the section cookie, is
 * checked by opening the same path again.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.copticreader.fragment.MenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The document screen, opened with the extras the home screen gives. The page's script does not run here: a test
 * makes the page's calls into "Controller" and the WebView's calls into its client and listeners, and reads what
 * the activity hands the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest
{
  @Rule
  public final AppHarness app = new AppHarness();

  /**
   * A bare Activity is built only to capture the intent that startDocumentActivity sends, so the
   * document screen gets the same extras the home screen would give it. finishLoading runs before
   * returning, so the page has been rendered.
   */
  private ActivityController<DocumentActivity> open(String path) throws Exception
  {
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    CopticReader.startDocumentActivity(home, path, false);
    ActivityController<DocumentActivity> controller = app.open(DocumentActivity.class, shadowOf(home).getNextStartedActivity());
    app.finishLoading();
    return controller;
  }

  private static String page(DocumentActivity activity)
  {
    // The data of the last loadDataWithBaseURL call, which is the whole HTML page the activity
    // built.
    return shadowOf(activity.m_oWebView).getLastLoadDataWithBaseURL().data;
  }

  private static String script(DocumentActivity activity)
  {
    // The last URL loaded, which here is the activity's most recent javascript: call into the
    // page.
    return shadowOf(activity.m_oWebView).getLastLoadedUrl();
  }

  /** The object the page's script calls as "Controller". */
  private static DocumentActivity bridge(DocumentActivity activity)
  {
    return (DocumentActivity) shadowOf(activity.m_oWebView).getJavascriptInterface("Controller");
  }

  /** Makes a page's call on a thread of its own, as the WebView's JavaBridge thread does, then runs what it posted. */
  private static void onBridge(Runnable call) throws Exception
  {
    // A throwable raised on the other thread would not fail the test by itself, so it is captured
    // here and rethrown on the test thread after join().
    Throwable[] error = new Throwable[1];
    Thread thread = new Thread(() -> { try { call.run(); } catch (Throwable t) { error[0] = t; } }, "JavaBridge");
    thread.start();
    thread.join();
    if (error[0] != null) throw new AssertionError(error[0]);
    // What the call posted to the main thread only runs once the looper is idled.
    AppHarness.idle();
  }

  private static void idle()
  {
    // Advances the main looper's clock by one second, so messages posted with a delay of up to a
    // second also run, not just those already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** The page's onload (which calls onHtmlLoaded), then the WebView's onPageFinished. */
  private static void pageLoaded(DocumentActivity activity) throws Exception
  {
    onBridge(() -> bridge(activity).onHtmlLoaded());
    // The page's onload comes first, then the client's onPageFinished, matching the order the
    // existing comment gives; idle() then runs whatever the two posted.
    shadowOf(activity.m_oWebView).getWebViewClient().onPageFinished(activity.m_oWebView, "http://localhost");
    idle();
  }

  /** The id of the page's tag holding the text. */
  private static String tagOf(String html, String text)
  {
    // Finds the text, then the last "<span id='" before it. Adding 10 skips that prefix, and the
    // id runs up to the next quote. For example, with "<span id='T7'>Pray." and the text "Pray.",
    // the result is "T7".
    int span = html.lastIndexOf("<span id='", html.indexOf(text)) + 10;
    return html.substring(span, html.indexOf('\'', span));
  }

  private static ListView leftMenu(DocumentActivity activity)
  {
    // The left menu's list is child 1 of the fragment's root view.
    return (ListView) ((ViewGroup) activity.m_oLeftMenu.getView()).getChildAt(1);
  }

  private static List<String> menuTitles(DocumentActivity activity)
  {
    List<String> titles = new ArrayList<String>();
    ListView list = leftMenu(activity);
    for (int i = 0; i < list.getAdapter().getCount(); i++)
    {
      titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle());
    }
    return titles;
  }

  /** Opens the left menu (the menu key) and taps the item. */
  private static void menu(DocumentActivity activity, String title)
  {
    // toggle() opens the menu before the tap. The assertion carries the title as its message, so a
    // missing item is named in the failure.
    activity.toggle();
    int position = menuTitles(activity).indexOf(title);
    assertTrue(title, position >= 0);
    leftMenu(activity).performItemClick(null, position, position);
    idle();
  }

  private static String text(View view)
  {
    // Gathers the text of every TextView in the tree, depth first, with spaces between and runs of
    // spaces collapsed. A view that is neither a TextView nor a group yields an empty string. For
    // example, a TOC row with "1", "Our Father" and the Coptic title becomes one line joined by
    // single spaces.
    if (view instanceof TextView) return ((TextView) view).getText().toString();
    StringBuilder text = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
    {
      text.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
    }
    return text.toString().trim().replaceAll(" +", " ");
  }

  private static void tap(DocumentActivity activity, float x, float y)
  {
    // A down event and, 50 ms later, an up event at the same point make a short tap rather than a
    // long press. idle() then runs what the tap posted.
    long time = SystemClock.uptimeMillis();
    activity.m_oWebView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    activity.m_oWebView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }

  /** The key as the WebView hands it to its key listener (the host's WebView passes no keys on). */
  private static void key(DocumentActivity activity, int keyCode)
  {
    // The key listener is read through reflection from View's private
    // mListenerInfo.mOnKeyListener, and it only receives an ACTION_DOWN event.
    Object listeners = ReflectionHelpers.getField(activity.m_oWebView, "mListenerInfo");
    View.OnKeyListener listener = ReflectionHelpers.getField(listeners, "mOnKeyListener");
    listener.onKey(activity.m_oWebView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    idle();
  }

  @Test
  public void rendersThePageBehindTheLoadingDialogUntilThePageHasLoaded() throws Exception
  {
    DocumentActivity activity = open("prayers/Morning Prayer").get();
    // The loading dialog is up and names the document while the page is rendered behind it. The
    // HTML holds the document's English, Arabic and Coptic text.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Loading Morning Prayer", ((TextView) dialog.findViewById(R.id.loadingTextView)).getText().toString());
    String html = page(activity);
    assertTrue(html.contains("Pray."));
    assertTrue(html.contains("صلوا."));
    assertTrue(html.contains("Ⲡ̀ⲣⲟⲥⲉⲩⲝⲁⲥⲑⲉ."));

    pageLoaded(activity);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void positionSavedOnLeavingIsScrolledBackToOnReopening() throws Exception
  {
    ActivityController<DocumentActivity> controller = open("prayers/Morning Prayer");
    DocumentActivity activity = controller.get();
    pageLoaded(activity);
    String tag = tagOf(page(activity), "Christ is risen");
    // Back, then pause, makes the activity ask the page to saveState. The tag in the page's
    // onStateSaved reply is what gets kept.
    activity.onBackPressed();
    controller.pause();
    assertEquals("javascript:saveState();", script(activity));
    onBridge(() -> bridge(activity).onStateSaved(tag, ""));
    controller.stop().destroy();

    DocumentActivity again = open("prayers/Morning Prayer").get();
    pageLoaded(again);
    // On reopening, the loaded page is scrolled to the saved tag, and the loading dialog stays up
    // until the page reports onScrolledToTag.
    assertEquals("javascript:scrollToTagById('" + tag + "');", script(again));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    onBridge(() -> bridge(again).onScrolledToTag());
    idle();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void sectionsCookieAndTheTableOfContentsPanel() throws Exception
  {
    ActivityController<DocumentActivity> controller = open("prayers/Morning Prayer");
    DocumentActivity activity = controller.get();
    pageLoaded(activity);
    // The leading greedy match makes this pick the last Section declared in the page, for example
    // "S1a" from "new Section('S1a'".
    String section = page(activity).replaceAll("(?s).*new Section\\('(S[0-9a-f]+)'.*", "$1");
    onBridge(() -> bridge(activity).onSectionToggled("T4", false));

    menu(activity, "Table of Contents");
    View panel = activity.findViewById(R.id.fragment_menu_frame_right);
    assertEquals(View.VISIBLE, panel.getVisibility());
    // Opening the panel asks the page for its position. The reply index 1 selects row 2, because
    // row 0 is the header and row 1 is "Top". The list holds 5 rows in all.
    assertEquals("javascript:onTableOfContents();", script(activity));
    onBridge(() -> bridge(activity).onTableOfContents(1));
    idle();
    ListView toc = activity.m_oTocMenu.getListView();
    assertEquals(2, toc.getSelectedItemPosition());
    assertEquals("Morning Prayer", text(toc.getChildAt(0)));
    assertEquals("Top", text(toc.getChildAt(1)));
    assertEquals("1 Our Father Ⲡⲉⲛⲓⲱⲧ ⲉⲧϧⲉⲛ ⲛⲓⲫⲏⲟⲩⲓ̀", text(toc.getChildAt(2)));
    assertEquals(5, toc.getCount());

    // Tapping row 2 makes the activity scroll the page to TOC index 1 and close the panel.
    toc.performItemClick(toc.getChildAt(2), 2, 2);
    idle();
    assertEquals("javascript:scrollToTocIndex('1');", script(activity));
    // The page's second TOC element (index 1) is that title: row 0 is the list's header, row 1 the first (Top).
    Matcher tocTags = Pattern.compile("<span id='(\\w+)' class='TOC'").matcher(page(activity));
    assertTrue(tocTags.find() && tocTags.find());
    // The "<" after the title matches the end of the title's own text rather than an earlier
    // mention of it.
    assertEquals(tagOf(page(activity), "Our Father<"), tocTags.group(1));
    assertEquals(View.GONE, panel.getVisibility());

    // The page reports the collapsed section in its cookie when the state is saved; the next page built holds it.
    activity.onBackPressed();
    controller.pause();
    onBridge(() -> bridge(activity).onStateSaved("T4", section + "=false;"));
    controller.stop().destroy();
    // Another document is opened between leaving and reopening, so the cookie seen in the rebuilt
    // page is the one saved when the first screen was left.
    open("readings/Bible Readings");
    assertTrue(page(open("prayers/Morning Prayer").get()).contains("var g_sSectionCookie = '" + section + "=false;';"));
  }

  @Test
  public void searchShowsTheMatchCountStepsThroughMatchesAndEnds() throws Exception
  {
    DocumentActivity activity = open("prayers/Morning Prayer").get();
    pageLoaded(activity);
    menu(activity, "Search");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The entered word becomes the argument of the page's highlight function.
    assertEquals("Type a word to search for", shadowOf(dialog).getMessage());
    ((EditText) shadowOf(dialog).getView()).setText("Father");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("javascript:MyApp_HighlightAllOccurencesOfString('Father');", script(activity));

    // The page reports 3 matches and then scrolls to one of them. The toolbar appears with "1 of 3
    // matches".
    onBridge(() -> bridge(activity).onTextFound(3));
    onBridge(() -> bridge(activity).scrollToFoundText("T4", 100, 1, 0, 800));
    idle();
    View toolbar = activity.findViewById(R.id.searchToolbar);
    assertEquals(View.VISIBLE, toolbar.getVisibility());
    assertEquals("1 of 3 matches", text(activity.findViewById(R.id.searchToolbar_text)));
    assertEquals("Done", text(activity.findViewById(R.id.searchToolbar_doneButton)));
    // The forward and back buttons only call into the page; the count text is left for the page's
    // next report.
    activity.findViewById(R.id.searchToolbar_forwardButton).performClick();
    assertEquals("javascript:goToNext();", script(activity));
    activity.findViewById(R.id.searchToolbar_backButton).performClick();
    assertEquals("javascript:goToPrevious();", script(activity));

    // Done removes the highlights in the page and hides the toolbar.
    activity.findViewById(R.id.searchToolbar_doneButton).performClick();
    idle();
    assertEquals("javascript:MyApp_RemoveAllHighlights();", script(activity));
    assertEquals(View.GONE, toolbar.getVisibility());
  }

  /** The URL the WebView hands its client for a link of the page. */
  private static String link(String html, String href)
  {
    // Requires the page to hold the href. It then prefixes the local base and encodes spaces as
    // %20, as the WebView would before calling its client.
    assertTrue(href, html.contains("href='" + href + "'"));
    return "http://localhost/" + href.replace(" ", "%20");
  }

  @Test
  public void linksOpenDocumentsWithOrWithoutHistoryOtherUrlsOrThePurchasePrompt() throws Exception
  {
    ActivityController<DocumentActivity> controller = open("prayers/Morning Prayer");
    DocumentActivity activity = controller.get();
    pageLoaded(activity);
    String html = page(activity);
    android.webkit.WebViewClient client = shadowOf(activity.m_oWebView).getWebViewClient();

    // An "@true" link is claimed by the client and opens the document with a ".cr" path, and this
    // screen is not finished.
    assertTrue(client.shouldOverrideUrlLoading(activity.m_oWebView, link(html, "readings/Bible Readings@true")));
    idle();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(DocumentActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("readings/Bible Readings.cr", next.getStringExtra(DocumentActivity.PATH));
    assertFalse(activity.isFinishing());

    // A link outside the app's own base is handed to a viewing intent.
    client.shouldOverrideUrlLoading(activity.m_oWebView, "http://example.org/page");
    next = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals(Uri.parse("http://example.org/page"), next.getData());

    // An "@false" link to a pack that is not owned shows the purchase prompt and starts nothing.
    String unowned = link(html, "Psalmody/Midnight Praise@false");
    client.shouldOverrideUrlLoading(activity.m_oWebView, unowned);
    idle();
    assertEquals("Purchase 'Psalmody' now!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    assertEquals(null, shadowOf(activity).getNextStartedActivity());

    // Once the pack is owned, the same "@false" link finishes this screen. The document's intent
    // is only found after pause.
    AppState.getInstance().getHistory().setPermissionState("psalmody_pack", true);
    client.shouldOverrideUrlLoading(activity.m_oWebView, unowned);
    idle();
    assertTrue(activity.isFinishing());
    controller.pause();
    assertEquals("Psalmody/Midnight Praise.cr", shadowOf(activity).getNextStartedActivity().getStringExtra(DocumentActivity.PATH));
  }

  @Test
  public void slideShowMovesBetweenTheSlidesThePageReports() throws Exception
  {
    AppState.getInstance().getSettings().setSlideShowMode(true);
    DocumentActivity activity = open("prayers/Morning Prayer").get();
    pageLoaded(activity);
    // In slide show mode, the loaded page is asked to create its slides. The page then reports a
    // clickable area (0 to 40 on both axes) and slides at scroll 0, 900 and 1800. After that the
    // dialog closes, the view sits at 0, and the slide rectangle is shown.
    assertEquals("javascript:createPresentationSlides();", script(activity));
    DocumentActivity page = bridge(activity);
    onBridge(() -> page.addClickableTagToSlide(0, 0, 40, 40));
    onBridge(() -> page.addPresentationSlide(0, 0, true, 120));
    onBridge(() -> page.addPresentationSlide(2, 900, true, -1));
    onBridge(() -> page.addPresentationSlide(6, 1800, true, -1));
    onBridge(() -> page.onPresentationSlidesCreated());
    idle();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, activity.m_oWebView.getScrollY());
    assertEquals(View.VISIBLE, activity.m_oSlideShowRectangleView.getVisibility());

    // Traced: a tap at (20,10) falls inside the clickable area and does not move the view. A tap
    // just right of the middle goes forward to 900, and PAGE_DOWN to 1800. A tap exactly at the
    // middle goes back to 900, and PAGE_UP back to 0.
    float middle = activity.m_oWebView.getWidth() / 2;
    tap(activity, 20, 10); // the slide's link
    assertEquals(0, activity.m_oWebView.getScrollY());
    tap(activity, middle + 1, 100);
    assertEquals(900, activity.m_oWebView.getScrollY());
    key(activity, KeyEvent.KEYCODE_PAGE_DOWN);
    assertEquals(1800, activity.m_oWebView.getScrollY());
    tap(activity, middle, 100);
    assertEquals(900, activity.m_oWebView.getScrollY());
    key(activity, KeyEvent.KEYCODE_PAGE_UP);
    assertEquals(0, activity.m_oWebView.getScrollY());

    // A collapsed section rebuilds the slides and goes to the slide after its title.
    onBridge(() -> page.onSectionToggled("T4", false));
    assertEquals("javascript:createPresentationSlides();", script(activity));
    onBridge(() -> page.addPresentationSlide(0, 0, true, -1));
    onBridge(() -> page.addPresentationSlide(6, 900, true, -1));
    onBridge(() -> page.onPresentationSlidesCreated());
    // The expected index is the number of tag pushes before T4's own push. For example, three
    // earlier pushes split the text into 4 parts, giving index 3.
    String ids = page(activity).substring(0, page(activity).indexOf("g_oTagIds.push('T4');"));
    assertEquals("javascript:scrollToSlideAfterTagIndex('" + (ids.split("g_oTagIds.push\\(").length - 1) + "');", script(activity));
    // The page then scrolls to tag index 6, which belongs to the rebuilt slide at 900.
    onBridge(() -> page.scrollToSlideWithTagIndex(6));
    idle();
    assertEquals(900, activity.m_oWebView.getScrollY());
  }

  @Test
  public void switchLiturgyRendersTheOtherLiturgyAtTheMatchingPlace() throws Exception
  {
    DocumentActivity activity = open("liturgies/Divine Liturgy").get();
    pageLoaded(activity);
    String basil = page(activity);
    // The Divine Liturgy opens with St. Basil's text and without St. Gregory's.
    assertTrue(basil.contains("O God the great and eternal"));
    assertFalse(basil.contains("O You who are, who were"));
    menu(activity, "Switch to St. Gregory");
    assertEquals("javascript:switchLiturgy();", script(activity));

    // The page reports the tag it stands at. The activity renders the other liturgy with its own
    // loading title, and after that page loads it scrolls to the matching Gregory tag. The menu
    // then offers the way back.
    onBridge(() -> bridge(activity).onSwitchLiturgy(tagOf(basil, "O God the great and eternal")));
    app.finishLoading();
    String gregory = page(activity);
    assertTrue(gregory.contains("O You who are, who were"));
    assertFalse(gregory.contains("O God the great and eternal"));
    assertEquals("Loading St. Gregory - Divine Liturgy", text(ShadowDialog.getLatestDialog().findViewById(R.id.loadingTextView)));
    pageLoaded(activity);
    assertEquals("javascript:scrollToTagById('" + tagOf(gregory, "O You who are, who were") + "');", script(activity));
    assertTrue(menuTitles(activity).contains("Switch to St. Basil"));
  }

  @Test
  public void leftMenuOpensCalendarSettingsAboutAndOnlineHelp() throws Exception
  {
    DocumentActivity activity = open("prayers/Morning Prayer").get();
    pageLoaded(activity);
    View frame = activity.findViewById(R.id.fragment_menu_frame_left);
    // Each menu key press flips the left frame's visibility, so three presses run visible, gone,
    // visible.
    for (int visibility : new int[] {View.VISIBLE, View.GONE, View.VISIBLE})
    {
      AppHarness.pressMenuKey(activity);
      assertEquals(visibility, frame.getVisibility());
    }
    // getNextStartedActivity consumes the intent, so each check sees only the activity started by
    // its own tap.
    menu(activity, "Calendar");
    assertEquals(OccasionListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    menu(activity, "Settings");
    assertEquals(ViewOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    menu(activity, "About");
    assertEquals("About the Season.cr", shadowOf(activity).getNextStartedActivity().getStringExtra(DocumentActivity.PATH));
    menu(activity, "Online Help");
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    assertEquals("http://help.example/wiki/Coptic_Reader?useformat=mobile", help.getDataString());
  }

  @Test
  public void exportWritesTheHtmlFileAndSendsItOnlyWithTheExportPermission() throws Exception
  {
    // Without export permission the menu has no Export item; the page does not need to load for
    // this check.
    assertFalse(menuTitles(open("prayers/Morning Prayer").get()).contains("Export"));

    AppState.getInstance().getSettings().setExportPermission(true);
    DocumentActivity activity = open("prayers/Morning Prayer").get();
    pageLoaded(activity);
    menu(activity, "Export");
    // Export wraps an ACTION_SEND in a chooser. Its subject names the document, and its stream
    // points to an HTML file under CopticReader on external storage that holds the document's
    // text.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("Coptic Reader: Morning Prayer", send.getStringExtra(Intent.EXTRA_SUBJECT));
    File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "CopticReader/Morning Prayer.html"), file);
    assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Pray."));
  }
}
