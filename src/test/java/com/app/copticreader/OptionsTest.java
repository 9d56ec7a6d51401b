/*
 * Opens the Settings, Commemorations and Calendar screens from a home screen started in @Before at
 * 10:00 on July 15, 2025. It changes options through their list rows and dialogs, then checks the
 * effect on the next rendered page, on the home season panel or on the screen itself. open() taps
 * a sliding-menu item, and start() pauses home before building the intent's activity with setup(),
 * so only one screen is in front. back() reverses this: it tears the top screen down and resumes
 * home. position(), row() and tap() find list items by title and skip header rows; choose() clicks
 * items in the latest alert dialog.
 */
package com.app.copticreader;

import static com.app.copticreader.AppHarness.find;
import static com.app.copticreader.AppHarness.idle;
import static com.app.copticreader.AppHarness.panel;
import static com.app.copticreader.AppHarness.rows;
import static com.app.copticreader.AppHarness.setClock;
import static com.app.copticreader.AppHarness.tapSlidingItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.copticreader.datetimeslider.DateSliderDialog;
import com.app.copticreader.tags.Language;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings, Commemorations and Calendar screens, each opened as the app opens it (the home screen's sliding menu,
 * the Settings row), and what their choices change: the next document page (AppState's document store →
 * HtmlDocument), the home season panel, the screens themselves. The host's part (AppHarness): the device clock
 * (Joda's), the Play billing stand-in handed over for the billing bind, and the loading task's background work run
 * when the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
  @Rule
  public final AppHarness app = new AppHarness();
  /**
   * Controller for the home screen; it is paused while another screen is on top and resumed by
   * back().
   */
  private ActivityController<DocumentMenuActivity> home;

  @Before
  public void startTheApp()
  {
    setClock(2025, 7, 15, 10, 0);
    home = app.start();
  }

  /** Taps the item of the home screen's sliding menu and starts the screen it opens over the home screen. */
  private <T extends Activity> ActivityController<T> open(String item, Class<T> screen)
  {
    return start(tapSlidingItem(home.get(), item), screen);
  }

  private <T extends Activity> ActivityController<T> start(Intent intent, Class<T> screen)
  {
    // The intent is checked against the expected screen before building, so a wrong menu item
    // fails here with a clear message.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // home is paused first, as it is when another activity covers it.
    home.pause();
    ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
    idle();
    return controller;
  }

  /** The screen on top is left with Back; the home screen shows again. */
  private void back(ActivityController<? extends Activity> screen)
  {
    screen.get().onBackPressed();
    // The top screen goes through pause, stop and destroy before home resumes; home's onResume
    // then redraws the title and panel that later checks read.
    screen.pause().stop().destroy();
    home.resume();
    idle();
  }

  private static void setDate(int year, int month, int day, int hour, int minute)
  {
    // Months are 1-based here. Hour and minute matter because the day transition depends on them.
    AppState.getInstance().getSeasonEvaluator().setGregorianDate(new CopticDate(new GregorianCalendar(year, month - 1, day, hour, minute)));
  }

  private String page(String path)
  {
    return AppHarness.page(home.get(), path);
  }

  private static List<String> titles(ListView list)
  {
    List<String> titles = new ArrayList<String>();
    for (String row : rows(list))
      titles.add(row.split(" \\| ")[0]);
    return titles;
  }

  private static String line(View row, int id)
  {
    TextView text = (TextView) row.findViewById(id);
    // A hidden text view counts as empty, so a row without a summary line reads as ''.
    return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
  }

  /** The position of the item (not a header) whose first line starts with the title. */
  private static int position(ListView list, String title)
  {
    List<String> titles = titles(list);
    int i = 0;
    // Header rows can share an item's text: 'Application Language' is both the header at position
    // 0 and the disabled-check-passing item at position 1, so the loop returns 1. If no enabled
    // item matches, titles.get runs past the end and throws.
    while (!titles.get(i).startsWith(title) || !list.getAdapter().isEnabled(i))
      i++;
    return i;
  }

  /** The item's row, bound as the list binds it. */
  private static View row(ListView list, String title)
  {
    // A null convertView makes the adapter bind a fresh row rather than return the one on screen.
    return list.getAdapter().getView(position(list, title), null, list);
  }

  private static void tap(ListView list, String title)
  {
    int position = position(list, title);
    // The freshly bound row is passed, with the position used as the item id as well.
    list.performItemClick(row(list, title), position, position);
    idle();
  }

  private static AlertDialog choose(int... items)
  {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // With no items, this only fetches the latest dialog, as the theme test does before looking up
    // an index by name.
    for (int item : items)
      shadowOf(dialog).clickOnItem(item);
    idle();
    return dialog;
  }

  private static List<String> items(AlertDialog dialog)
  {
    List<String> items = new ArrayList<String>();
    for (CharSequence item : shadowOf(dialog).getItems())
      items.add(item.toString());
    return items;
  }

  @Test
  public void settingsListsFourSectionsAndArabicLocalizesTheApp()
  {
    ActivityController<ViewOptionsActivity> screen = open("Settings", ViewOptionsActivity.class);
    ViewOptionsActivity settings = screen.get();
    ListView list = settings.getListView();
    assertEquals(Arrays.asList("Application Language", "Application Language [English]", "Presentation Mode", "Presentation Mode [Scroll]",
        "Scroll Mode View Options", "Document Theme [Book]", "Screen Orientation [Portrait]", "Text Size [6]", "Display Comments",
        "Display Silent Prayers", "Display Languages", "Display Roles", "General Options", "Annual Commemorations",
        "Set Day Transition Time", "Display Non-Customary Prayers", "Enable Debug Logging"), titles(list));
    // Row 8 shows the summary joined after the title.
    assertEquals("Display Comments | Controls whether or not comments are displayed.", rows(list).get(8));

    tap(list, "Application Language");
    // Index 1 in the language dialog is Arabic. The settings list then redraws with Arabic titles
    // at the same positions: 0, 4 and 12 are the section headers.
    assertEquals(Arrays.asList("English", Language.Type.ARABIC_IN_ARABIC), items(choose(1)));
    List<String> arabic = titles(settings.getListView());
    assertEquals("لغة التطبيق", arabic.get(0));
    assertEquals("خيارات العرض في وضع التمرير", arabic.get(4));
    assertEquals("خيارات عامة", arabic.get(12));
    // Leaving Settings shows the home title and panel heading in Arabic, and the Calendar's date
    // dialog uses Arabic button labels.
    back(screen);
    assertEquals("الرئيسية", ((TextView) home.get().findViewById(R.id.content_title)).getText().toString());
    assertEquals("المناسبة الكنسية", panel(home.get())[0]);
    tap(open("Calendar", OccasionListActivity.class).get().getListView(), "اختيار التاريخ والوقت");
    DateSliderDialog date = (DateSliderDialog) ShadowDialog.getLatestDialog();
    assertEquals("موافق", date.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    assertEquals("إلغاء", date.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
  }

  @Test
  public void slideShowModeRenamesTheThirdSectionAndShowsDocumentsAsSlides()
  {
    ViewOptionsActivity settings = open("Settings", ViewOptionsActivity.class).get();
    assertFalse(page("prayers/Our Father").contains("<div>&nbsp;</div>"));
    tap(settings.getListView(), "Presentation Mode");
    // Item 1 of the mode dialog is Slide Show. Choosing it renames section 4, sets orientation to
    // landscape and requests that orientation at once.
    choose(1);
    List<String> titles = titles(settings.getListView());
    assertEquals("Presentation Mode [Slide Show]", titles.get(3));
    assertEquals("Slide Show Mode View Options", titles.get(4));
    assertEquals("Screen Orientation [Landscape]", titles.get(5));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
    String html = page("prayers/Our Father");
    // Slide pages carry spacer divs and a black background.
    assertTrue(html.contains("<div>&nbsp;</div>"));
    assertTrue(html.contains("<body style='background-color:#000000;"));
  }

  @Test
  public void themeOrientationAndTextSizeChangeHowTheNextPageIsShown()
  {
    ActivityController<ViewOptionsActivity> screen = open("Settings", ViewOptionsActivity.class);
    ViewOptionsActivity settings = screen.get();
    // Defaults: the Book theme background, and text size 6 rendered as font-size 70%.
    assertTrue(page("prayers/Our Father").contains("<body style='background-color:#DBD8C7;margin: 0; font-size:  70%;'>"));

    tap(settings.getListView(), "Document Theme");
    AlertDialog themes = choose();
    // The Low Light index is looked up by its label rather than hard-coded.
    shadowOf(themes).clickOnItem(items(themes).indexOf("Low Light"));
    idle();
    assertEquals("Document Theme [Low Light]", titles(settings.getListView()).get(5));

    tap(settings.getListView(), "Screen Orientation");
    // Item 2 of the orientation dialog is reverse landscape, which the screen requests
    // immediately.
    choose(2);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, settings.getRequestedOrientation());
    assertEquals("Screen Orientation [R. Landscape]", titles(settings.getListView()).get(6));

    // The Text Size row holds a seek bar. setProgress updates the row's label at once, and
    // onStopTrackingTouch is called by hand because no real touch happens.
    View textSize = row(settings.getListView(), "Text Size");
    SeekBar bar = (SeekBar) textSize.findViewById(R.id.seekBar);
    bar.setProgress(8);
    assertEquals("Text Size [8]", line(textSize, R.id.text1));
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

    // Low Light renders on black, and size 8 gives 102% where size 6 gave 70%.
    assertTrue(page("prayers/Our Father").contains("<body style='background-color:#000000;margin: 0; font-size: 102%;'>"));
    back(screen);
    // The orientation chosen in Settings also holds for the home screen.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, home.get().getRequestedOrientation());
  }

  @Test
  public void commentsSilentPrayersLanguagesAndRolesChangeWhatTheNextPageHolds()
  {
    ViewOptionsActivity settings = open("Settings", ViewOptionsActivity.class).get();
    String html = page("liturgies/Divine Liturgy");
    assertTrue(html.contains("The priest prays the Liturgy of Saint Basil"));
    assertTrue(html.contains("Make us all worthy, O our Master"));
    assertTrue(html.contains("قبلوا بعضكم بعضا بقبلة مقدسة."));
    assertTrue(html.contains("Deacon:</span>Greet one another with a holy kiss."));

    // Each tap toggles a checkbox option; comments and silent prayers start on, so these taps turn
    // them off.
    tap(settings.getListView(), "Display Comments");
    tap(settings.getListView(), "Display Silent Prayers");
    tap(settings.getListView(), "Display Languages");
    // Index 1 unticks Arabic in the languages dialog.
    assertEquals(Arrays.asList("English", "Arabic", "Coptic", "Coptic Readings"), items(choose(1)));
    tap(settings.getListView(), "Display Roles");
    // Index 1 hides the Deacon role.
    assertEquals(Arrays.asList("Priest", "Deacon", "People"), items(choose(1)));

    html = page("liturgies/Divine Liturgy");
    assertFalse(html.contains("The priest prays the Liturgy of Saint Basil"));
    assertFalse(html.contains("Make us all worthy, O our Master"));
    assertFalse(html.contains("قبلوا بعضكم بعضا بقبلة مقدسة."));
    // A hidden role's text is cut to its first words.
    assertTrue(html.contains("Deacon:</span>Greet one another...\n"));
    // Roles left on keep their full text.
    assertTrue(html.contains("Priest:</span>The Lord be with you all."));
  }

  @Test
  public void nonCustomaryPrayersReevaluateTheSeasons()
  {
    setDate(2025, 8, 5, 10, 0); // Epep 29, 1741: a joyful 29th, kept as the Annunciation unless non-customary prayers show
    assertTrue(page("About the Season").contains("A feast of the Lord."));
    ViewOptionsActivity settings = open("Settings", ViewOptionsActivity.class).get();
    // Turning the option on re-evaluates the seasons, so the same date is no longer a feast of the
    // Lord.
    tap(settings.getListView(), "Display Non-Customary Prayers");
    String html = page("About the Season");
    assertFalse(html.contains("A feast of the Lord."));
    assertTrue(html.contains("An ordinary day of the Coptic year."));
  }

  @Test
  public void dayTransitionTimeIsKeptBetween15And19AndRefusedAt20()
  {
    setDate(2025, 7, 15, 16, 30); // Epep 8, 1741, before the default transition at 18:00
    ActivityController<ViewOptionsActivity> settings = open("Settings", ViewOptionsActivity.class);
    tap(settings.get().getListView(), "Set Day Transition Time");
    TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    assertEquals("Done", picker.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    // 20:00 is outside 15:00 to 19:59, so a toast refuses it and the hour stays at the default 18.
    picker.updateTime(20, 0);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("The day transition time must be between 15:00 and 19:59.", ShadowToast.getTextOfLatestToast());
    assertEquals(18, AppState.getInstance().getSettings().getDayTransitionHour());

    tap(settings.get().getListView(), "Set Day Transition Time");
    picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateTime(16, 0);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // 16:00 is inside the range and is stored.
    assertEquals(16, AppState.getInstance().getSettings().getDayTransitionHour());
    // Back home, 16:30 is past the transition: the panel shows the next Coptic day.
    back(settings);
    // A date set through setGregorianDate shows 'Selected Season', as after choosing an occasion;
    // only Live shows 'Season of the Church'.
    assertArrayEquals(new String[] {"Selected Season", "Standard", "(Epep 9, 1741)", "Tuesday, July 15, 2025"}, panel(home.get()));
  }

  @Test
  public void debugLoggingWritesLoggedMessagesToTheLogFile() throws Exception
  {
    ActivityController<ViewOptionsActivity> settings = open("Settings", ViewOptionsActivity.class);
    // Log files go to a CopticReader folder on external storage.
    File folder = new File(Environment.getExternalStorageDirectory(), "CopticReader");
    tap(settings.get().getListView(), "Enable Debug Logging");
    // Leaving Settings resumes home, and its onResume call is the logged line checked below.
    back(settings);
    File[] logs = folder.listFiles();
    // Exactly one log file is expected, named with a 'log.' prefix.
    assertEquals(1, logs.length);
    assertTrue(logs[0].getName().startsWith("log."));
    assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains(": DocumentMenuActivity.onResume()"));
  }

  @Test
  public void commemorationsAreListedSetByAllAndNoneAndSavedOnLeaving()
  {
    setDate(2025, 7, 15, 10, 0); // Epep 8: no saint of the list has its day
    String html = page("About the Season");
    assertTrue(html.contains("Doxology of St. Mary"));
    assertFalse(html.contains("Doxology of St. George"));

    ViewOptionsActivity settings = open("Settings", ViewOptionsActivity.class).get();
    tap(settings.getListView(), "Annual Commemorations");
    // The Annual Commemorations row starts CommemorationActivity; its intent is taken from the
    // Settings screen's shadow.
    ActivityController<CommemorationActivity> screen = start(shadowOf(settings).getNextStartedActivity(), CommemorationActivity.class);
    ListView list = screen.get().getListView();
    // Each saint row lists its enabled modifiers on the second line; St. George starts with none.
    assertEquals(Arrays.asList("Commemorations", "St. Mary | - Doxology\n- Verses of the Cymbals", "Archangel Michael | - Doxology",
        "St. Mark the Apostle | - Doxology", "St. George"), rows(list));

    tap(list, "St. George");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("St. George", shadowOf(dialog).getTitle().toString());
    assertEquals(Arrays.asList("Doxology", "Psali"), items(dialog));
    // The positive button ticks every item and the negative button clears every item; the dialog
    // is then dismissed by hand.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(dialog.getListView().isItemChecked(0) && dialog.getListView().isItemChecked(1));
    dialog.dismiss();
    idle();
    // Child 4 is St. George's row, because the header is child 0.
    assertEquals("- Doxology\n- Psali", line(list.getChildAt(4), R.id.text2));

    tap(list, "St. Mary");
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertFalse(dialog.getListView().isItemChecked(0) || dialog.getListView().isItemChecked(1));
    dialog.dismiss();
    idle();
    assertEquals("", line(list.getChildAt(1), R.id.text2));

    // Choices are saved when the screen is left, so they take effect only after Back and destroy.
    screen.get().onBackPressed();
    screen.pause().stop().destroy();
    html = page("About the Season");
    assertFalse(html.contains("Doxology of St. Mary"));
    assertTrue(html.contains("Doxology of St. George"));
    // On the saint's own day the prayers are said whatever the choice.
    setDate(2025, 7, 28, 10, 0); // Epep 21
    // Epep 21 is St. Mary's monthly day, so her doxology returns even though it was cleared.
    assertTrue(page("About the Season").contains("Doxology of St. Mary"));
  }

  @Test
  public void calendarListsOccasionsAndSetsTheChosenOccasionDateOrLive()
  {
    ActivityController<OccasionListActivity> calendar = open("Calendar", OccasionListActivity.class);
    // Two header rows precede the items. The Live and Select Date/Time rows both show the current
    // date and time with the Coptic date on a second line.
    assertEquals(Arrays.asList("Select Date", "Live | July 15, 2025, 10:00 AM\nEpep 8, 1741", "Select Date/Time | July 15, 2025, 10:00 AM\nEpep 8, 1741",
        "Select Occasion", "Nativity | January 7, 2025 - Koiahk 29, 1741", "Resurrection | April 20, 2025 - Parmoute 12, 1741"),
        rows(calendar.get().getListView()));

    tap(calendar.get().getListView(), "Resurrection");
    // Choosing an occasion finishes the Calendar and sets the date to that occasion's day.
    assertTrue(calendar.get().isFinishing());
    back(calendar);
    assertArrayEquals(new String[] {"Selected Season", "Resurrection", "Parmoute 12, 1741", "Sunday, April 20, 2025"}, panel(home.get()));

    calendar = open("Calendar", OccasionListActivity.class);
    // Live returns to the device clock and restores the 'Season of the Church' heading.
    tap(calendar.get().getListView(), "Live");
    assertTrue(calendar.get().isFinishing());
    back(calendar);
    assertArrayEquals(new String[] {"Season of the Church", "Standard", "Epep 8, 1741", "Tuesday, July 15, 2025"}, panel(home.get()));
  }

  @Test
  public void aDateAndTimePickedInTheDateDialogSetsThatDate()
  {
    ActivityController<OccasionListActivity> calendar = open("Calendar", OccasionListActivity.class);
    tap(calendar.get().getListView(), "Select Date/Time");
    DateSliderDialog dialog = (DateSliderDialog) ShadowDialog.getLatestDialog();
    View content = dialog.getWindow().getDecorView();
    // find locates the pickers inside the dialog's view tree.
    DatePicker date = find(content, DatePicker.class);
    TimePicker time = find(content, TimePicker.class);
    assertEquals(2025, date.getYear());
    assertEquals(10, (int) time.getCurrentHour());
    // DatePicker months are 0-based, so 3 is April: the chosen moment is April 20, 2025 at 9:30.
    date.updateDate(2025, 3, 20);
    time.setCurrentHour(9);
    time.setCurrentMinute(30);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(calendar.get().isFinishing());
    back(calendar);
    // The chosen day is the Resurrection; the time of day shows only in the Calendar row.
    assertArrayEquals(new String[] {"Selected Season", "Resurrection", "Parmoute 12, 1741", "Sunday, April 20, 2025"}, panel(home.get()));

    List<String> rows = rows(open("Calendar", OccasionListActivity.class).get().getListView());
    // Reopening the Calendar shows the picked date and time in the Select Date/Time row.
    assertEquals("Select Date/Time | April 20, 2025, 9:30 AM\nParmoute 12, 1741", rows.get(2));
  }
}
