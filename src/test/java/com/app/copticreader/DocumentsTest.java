/*
 * Renders documents through AppHarness.page and inspects the HTML for role labels, comments,
 * season-dependent text, collapsible sections and slides. It then checks the menu loader's error
 * for an unknown menu and the document store's self-test report. setDate moves the shared
 * SeasonEvaluator so that 'About the Season' renders for a chosen day; it takes Calendar's 0-based
 * month constants. The export test pushes a stored document onto AppState's stack and builds HTML
 * from the top document, which comes out differently from the screen page.
 */
package com.app.copticreader;

import static com.app.copticreader.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;


import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menus and documents as the app joins them: the menu tree, the document store and the page HtmlDocument builds. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest
{
  private Activity activity;

  @Before
  public void startServices()
  {
    activity = AppHarness.initialize();
  }

  private void setDate(int year, int month, int day)
  {
    // month goes straight to GregorianCalendar, so callers pass Calendar.APRIL rather than 4.
    AppState.getInstance().getSeasonEvaluator().setGregorianDate(new CopticDate(new GregorianCalendar(year, month, day, 10, 0)));
  }

  @Test
  public void pageHoldsItsLanguagesRoleLabelsCommentsAndTheDatesSeason()
  {
    String html = page(activity, "prayers/Morning Prayer");
    assertTrue(html.contains("Deacon:</span>Pray."));
    assertTrue(html.contains("الشماس:</span>صلوا."));
    assertTrue(html.contains("ⲡⲓⲇⲓⲁⲕⲱⲛ:</span>Ⲡ̀ⲣⲟⲥⲉⲩⲝⲁⲥⲑⲉ."));
    assertTrue(html.contains("The deacon calls the people to prayer"));
    assertTrue(html.contains("Our Father who art in heaven"));
    // Sections carry a toggle image whose click calls toggleSection in the page's script.
    assertTrue(html.contains("src='file:///android_asset/images/open_section_dark.png' onclick='javascript:toggleSection("));

    setDate(2025, Calendar.APRIL, 20);
    html = page(activity, "About the Season");
    assertTrue(html.contains("The Feast of the Resurrection"));
    assertFalse(html.contains("An ordinary day"));
    setDate(2025, Calendar.OCTOBER, 22);
    html = page(activity, "About the Season");
    assertFalse(html.contains("The Feast of the Resurrection"));
    assertTrue(html.contains("An ordinary day"));
  }

  @Test
  public void exportedPageExpandsEverySectionWithoutToggleLinks()
  {
    String screen = page(activity, "Psalmody/Midnight Praise");
    // On screen, section bodies start hidden until they are toggled.
    assertTrue(screen.contains("style='display:none' class='SectionBorder'"));
    assertTrue(screen.contains("onclick='javascript:toggleSection("));

    // addDocument puts the stored document on AppState's stack, so getTopDocument returns it.
    // buildHtmlString then gives the exported form: a table layout with every section shown and no
    // toggle links.
    AppState.getInstance().addDocument(AppState.getInstance().getDocumentStore().getDocument("Psalmody/Midnight Praise"));
    String export = AppState.getInstance().getTopDocument().buildHtmlString();
    assertTrue(export.contains("<table>"));
    assertFalse(export.contains("display:none"));
    assertFalse(export.contains("onclick='javascript:toggleSection("));
    assertTrue(export.contains("People:</span><br/>Praise God in all His saints"));
  }

  @Test
  public void aReleasedDocumentOpensAgainWithItsSlides()
  {
    AppState.getInstance().getSettings().setSlideShowMode(true);
    String path = "liturgies/Divine Liturgy";
    page(activity, path);
    HtmlDocument document = AppState.getInstance().getDocumentStore().getDocument(path);
    // After release(), the next page() call must load and render the document again rather than
    // fail.
    document.release();
    assertTrue(page(activity, path).contains("O God the great and eternal"));
    // The slides are built again: the page reports the first slide's clickable region, then the slide.
    document.createPresentationSlides();
    document.addSlideRect(0, 0, 40, 40);
    document.addPresentationSlide(0, 0, true, 120);
  }

  @Test
  public void anUnknownMenuRaisesTheExceptionNamingIt()
  {
    try
    {
      AppState.getInstance().getMenuLoader().getMenu("Missing");
      fail();
    }
    catch (ReaderException expected)
    {
      // Only the quoted menu name is checked, not the rest of the wording.
      assertTrue(expected.getMessage().contains("'Missing'"));
    }
  }

  @Test
  public void selfTestReportsAMissingDocumentByTitle()
  {
    // The document store itself serves as the self-test runner.
    DocumentTestRunner runner = AppState.getInstance().getDocumentStore();
    // A hand-built menu with two document nodes; loadTests returns how many documents it queued.
    MenuNode tree = new MenuNode(null, "Test", "Test", null, "list");
    tree.addChild(new MenuNode(tree, "prayers/Our Father", "Our Father", null));
    tree.addChild(new MenuNode(tree, "prayers/Evening Prayer", "Evening Prayer", null));
    assertEquals(2, runner.loadTests(tree));
    // Each runNext call tests one queued document until isFinished reports none left.
    while (!runner.isFinished())
      runner.runNext();
    // The report gives the counts and then lists each failed document by its menu title, not its
    // path.
    assertEquals("Documents Tested: 2\nDocuments Passed: 1\nDocuments Failed: 1\nEvening Prayer", runner.buildReport());
  }
}
