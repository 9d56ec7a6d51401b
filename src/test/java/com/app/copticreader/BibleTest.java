/*
 * Renders the Bible Readings document through AppHarness and checks what its reference tags
 * produce: headings, book intros with placeholders filled, numbered verses, conclusions and
 * table-of-contents entries. It also checks the Arabic diacritic filter in BookEntry. Each test
 * starts from AppHarness.initialize(), whose activity is used both to build pages and to locate
 * the database file the app copies out. page() keeps the HtmlDocument from AppState's document
 * store, so its TOC tags can be read after rendering. Two tests first delete one verse row from
 * that file: one expects rendering to fail, the other fakes an older stored version so a restart
 * copies the database again.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.copticreader.tags.Language;
import com.app.copticreader.tags.Title;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bible references as the reader renders them: the book catalogue, the database copied out of its asset, the verses. */
@RunWith(RobolectricTestRunner.class)
public class BibleTest
{
  /**
   * Store path of the document every rendering test uses; page() hands it unchanged to both the
   * document store and AppHarness.
   */
  private static final String DOCUMENT = "readings/Bible Readings";
  private Activity activity;
  private HtmlDocument document;

  @Before
  public void startServices()
  {
    activity = AppHarness.initialize();
  }

  /** The page of the document, which is kept for its table of contents. */
  private String page(String path)
  {
    // The document is fetched before rendering so the test can read getTocTags() from the same
    // instance the page was built from; the field is overwritten on every call.
    document = AppState.getInstance().getDocumentStore().getDocument(path);
    return AppHarness.page(activity, path);
  }

  /** The host's part: the database file the app copied out lacks a verse, as an older one would. */
  private void removeVerseFromDatabase(String book, int chapter, int verse)
  {
    // Opens a separate read-write handle on the file at the path where the app keeps its database.
    // Exactly one row must be deleted, so a mistyped book, chapter or verse fails here rather than
    // later in a confusing way.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("copticreader.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    assertEquals(1, db.delete("Bible", "Book = ? AND Chapter = ? AND Verse = ?", new String[] { book, String.valueOf(chapter), String.valueOf(verse) }));
    db.close();
  }

  @Test
  public void referencesRenderVersesInEnabledLanguagesWithNumbersIntroAndConclusion()
  {
    String html = page(DOCUMENT);
    // John 3:16-17 as a section: its heading in English and Arabic, the gospel's intro with [AUTHOR] filled,
    // numbered verses (Coptic unnumbered) and the conclusion.
    assertTrue(html.contains("John 3:16-17"));
    assertTrue(html.contains("يوحنا 3: 16-17"));
    assertTrue(html.contains("A reading from the Holy Gospel according to Saint John."));
    assertTrue(html.contains("فصل من بشارة الإنجيل لمعلمنا مار يوحنا البشير."));
    assertTrue(html.contains("Ⲡⲓⲉⲩⲁⲅⲅⲉⲗⲓⲟⲛ ⲉⲑⲟⲩⲁⲃ ⲕⲁⲧⲁ Ⲓⲱⲁⲛⲛⲏⲛ."));
    assertTrue(html.contains("<strong>16</strong> For God so loved the world"));
    assertTrue(html.contains("<strong>17</strong> لأنه لم يرسل الله ابنه"));
    assertTrue(html.contains("\nⲠⲁⲓⲣⲏϯ ⲅⲁⲣ ⲁ̀Ⲫ̀ⲛⲟⲩϯ"));
    assertTrue(html.contains("Glory be to God forever. Amen."));
    // Psalms 117, a whole chapter: every verse, no intro; Psalms 150:1 from the psalm table with [BOOK_NAME] and
    // [AUTHOR] filled in its intro.
    assertTrue(html.contains("<strong>2</strong> For his merciful kindness is great toward us"));
    assertTrue(html.contains("Praise God in all His saints"));
    assertTrue(html.contains("From the Psalms of David the Prophet."));
    assertTrue(html.contains("من مزامير داود النبي."));
    // Splitting on the intro text gives one more piece than there are matches, so length - 1
    // counts them. Exactly one psalm intro shows that the whole-chapter Psalms 117 gets none and
    // Psalms 150:1 gets one.
    assertEquals(1, html.split("From the Psalms").length - 1);
    // The document's own gospel intro takes the author of the reference that hides its intro and conclusion.
    assertTrue(html.contains("The Holy Gospel according to Saint John    ."));
    assertFalse(html.contains("[AUTHOR]"));
    assertFalse(html.contains("[BOOK_NAME]"));
    // Numbered verses are listed in the table of contents, without their numbers.
    ArrayList toc = document.getTocTags();
    boolean listed = false;
    // Only the result for the last matching title is kept; a single such entry is expected.
    for (Object title : toc)
      if ("For God sent not his Son...".equals(((Title) title).getText(Language.Type.ENGLISH)))
      {
        // Its entry carries the number of the verse's own tag.
        listed = html.contains("<span id='R" + ((Title) title).getIdAsString().substring(1) + "' class='TOC'");
      }
    assertTrue(listed);
  }

  @Test
  public void arabicDiacriticsAreRemovedWithoutLeavingBytesBehind()
  {
    // The expected result is the input minus the two code points U+064E and U+064C, with the ASCII
    // letters and the other Arabic letters kept in their order.
    assertEquals("a\u0633\u0644\u0627\u0645b", BookEntry.stripArabicDiacritics("a\u0633\u064e\u0644\u0627\u0645\u064cb"));
  }

  @Test
  public void aVerseTheDatabaseLacksRaisesTheExceptionNamingIt()
  {
    // John 3:17 lies inside the John 3:16-17 reference of DOCUMENT, so rendering must throw;
    // fail() catches a render that completes silently.
    removeVerseFromDatabase("John", 3, 17);
    try
    {
      page(DOCUMENT);
      fail();
    }
    catch (ReaderException e)
    {
      assertEquals("Could not find reference John 3:17", e.getMessage());
    }
  }

  @Test
  public void anUpgradeCopiesTheDatabaseOutAgain()
  {
    removeVerseFromDatabase("John", 3, 17);
    // An older version of the app ran last; the app then starts again.
    activity.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE).edit().putString("Version", "0.9").commit();
    // The application's onCreate runs first and the reader's initialize after it, in the order a
    // fresh start follows, so the version check and the data load both run again.
    RuntimeEnvironment.getApplication().onCreate();
    CopticReader.getInstance().initialize();
    // Verse 17 rendering again shows that the fresh copy replaced the edited file.
    assertTrue(page(DOCUMENT).contains("<strong>17</strong> For God sent not his Son into the world"));
  }
}
