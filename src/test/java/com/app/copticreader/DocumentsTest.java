package com.app.copticreader;

import static com.app.copticreader.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.app.copticreader.tags.Language;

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
    AppState.getInstance().getSeasonEvaluator().setGregorianDate(new CopticDate(new GregorianCalendar(year, month, day, 10, 0)));
  }

  @Test
  public void pageHoldsEnabledLanguagesRoleLabelsCommentsAndTheDatesSeason()
  {
    AppSettings settings = AppState.getInstance().getSettings();
    String html = page(activity, "prayers/Morning Prayer");
    assertTrue(html.contains("Deacon:</span>Pray."));
    assertTrue(html.contains("الشماس:</span>صلوا."));
    assertTrue(html.contains("ⲡⲓⲇⲓⲁⲕⲱⲛ:</span>Ⲡ̀ⲣⲟⲥⲉⲩⲝⲁⲥⲑⲉ."));
    assertTrue(html.contains("The deacon calls the people to prayer"));
    assertTrue(html.contains("Our Father who art in heaven"));
    assertTrue(html.contains("src='file:///android_asset/images/open_section_dark.png' onclick='javascript:toggleSection("));

    settings.setLanguageEnabled(Language.Type.COPTIC, false);
    settings.setDisplayComments(false);
    html = page(activity, "prayers/Morning Prayer");
    assertTrue(html.contains("Deacon:</span>Pray."));
    assertTrue(html.contains("الشماس:</span>صلوا."));
    assertFalse(html.contains("Ⲡ̀ⲣⲟⲥⲉⲩⲝⲁⲥⲑⲉ."));
    assertFalse(html.contains("The deacon calls the people to prayer"));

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
    assertTrue(screen.contains("style='display:none' class='SectionBorder'"));
    assertTrue(screen.contains("onclick='javascript:toggleSection("));

    AppState.getInstance().addDocument(AppState.getInstance().getDocumentStore().getDocument("Psalmody/Midnight Praise"));
    String export = AppState.getInstance().getTopDocument().buildHtmlString();
    assertTrue(export.contains("<table>"));
    assertFalse(export.contains("display:none"));
    assertFalse(export.contains("onclick='javascript:toggleSection("));
    assertTrue(export.contains("People:</span><br/>Praise God in all His saints"));
  }

  @Test
  public void menuTreeGivesTheRootItsChildrenAndStylesAndLocksTheUnownedPack()
  {
    MenuLoader menus = AppState.getInstance().getTextStyles();
    MenuNode root = menus.getMenu(null);
    assertEquals("Home", root.getId());
    assertEquals(MenuStyle.icons_with_season, root.getStyle());
    assertEquals(4, root.getChildren().size());
    MenuNode prayers = menus.getMenu("Prayers");
    assertEquals(MenuStyle.list, prayers.getStyle());
    assertEquals(root, prayers.getParent());
    assertEquals(3, root.indexOfChild(prayers));
    assertEquals("Our Father", ((MenuNode) prayers.getChildren().get(1)).getDisplayName());
    assertTrue(prayers.isAvailable());
    assertTrue(menus.findMenu("liturgies/Divine Liturgy").isAvailable());
    assertFalse(menus.findMenu("Psalmody/Midnight Praise").isAvailable());
    try
    {
      menus.getMenu("Missing");
      fail();
    }
    catch (ReaderException expected)
    {
      assertTrue(expected.getMessage().contains("'Missing'"));
    }
  }

  @Test
  public void selfTestPassesEveryShippedDocumentAndReportsAMissingOneByTitle()
  {
    DocumentTestRunner runner = AppState.getInstance().getDocumentStore();
    assertEquals(5, runner.loadTests(AppState.getInstance().getTextStyles().getMenu(null)));
    while (!runner.isFinished())
      runner.runNext();
    assertEquals("Documents Tested: 5\nDocuments Passed: 5\nDocuments Failed: 0", runner.buildReport());

    MenuNode tree = new MenuNode(null, "Test", "Test", null, "list");
    tree.addChild(new MenuNode(tree, "prayers/Our Father", "Our Father", null));
    tree.addChild(new MenuNode(tree, "prayers/Evening Prayer", "Evening Prayer", null));
    assertEquals(2, runner.loadTests(tree));
    while (!runner.isFinished())
      runner.runNext();
    assertEquals("Documents Tested: 2\nDocuments Passed: 1\nDocuments Failed: 1\nEvening Prayer", runner.buildReport());
  }
}
