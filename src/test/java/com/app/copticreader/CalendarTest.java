/*
 * Checks season and saint logic against fixed dates. at() re-initializes CopticReader and points
 * the shared SeasonEvaluator at a Gregorian date at 10:00; the registries taken from AppState then
 * answer for that date. panel() collects the three strings the evaluator writes for the home
 * panel, and evaluate() runs a season expression through the SeasonRegistry. Because at()
 * re-initializes on every call, each date change starts from freshly loaded registries.
 */
package com.app.copticreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar model at run time: the registries as CopticReader.initialize() loads them from the packed data,
 * and the SeasonEvaluator set to a chosen date the way the Calendar screen sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest
{
  /**
   * Months are 1-based here, so month - 1 turns July (7) into GregorianCalendar's 6. 10:00 keeps
   * the date well before the evening day transition.
   */
  private static SeasonEvaluator at(int year, int month, int day)
  {
    CopticReader.getInstance().initialize();
    SeasonEvaluator evaluator = AppState.getInstance().getSeasonEvaluator();
    evaluator.setGregorianDate(new CopticDate(new GregorianCalendar(year, month - 1, day, 10, 0)));
    return evaluator;
  }

  private static String[] panel(SeasonEvaluator evaluator)
  {
    StringBuilder occasion = new StringBuilder(), coptic = new StringBuilder(), gregorian = new StringBuilder();
    // The builders are filled in order with the occasion name, the Coptic date and the Gregorian
    // date.
    evaluator.getDateAsString(occasion, coptic, gregorian);
    return new String[] {occasion.toString(), coptic.toString(), gregorian.toString()};
  }

  private static boolean evaluate(String expression)
  {
    return AppState.getInstance().getSeasonRegistry().evaluate(expression);
  }

  @Test
  public void anOrdinarySundayIsNamedAfterItsPlaceInTheMonthAndTheResurrectionMovesWithTheYear()
  {
    assertArrayEquals(new String[] {"1st Sunday of Epep", "Epep 6, 1741", "Sunday, July 13, 2025"}, panel(at(2025, 7, 13)));
    SeasonEvaluator evaluator = at(2024, 3, 1);
    // The occasion list is built before the lookup; its return value is not used here.
    evaluator.getSelectableOccasions();
    // Searching from March 2024 finds that year's Resurrection (May 5), not the following year's.
    assertEquals("May 5, 2024 - Parmoute 27, 1740", evaluator.getDateOfOccasion("Resurrection"));
  }

  @Test
  public void seasonExpressionsCombineSeasonsAndDates()
  {
    at(2025, 2, 25); // Meshir 18, 1741: the first week of the Great Fast
    // ^ is and, | is or, ! is not, and parentheses group. On this date the Great Fast holds and no
    // feast does.
    assertTrue(evaluate("GreatFast^!Feasts"));
    assertTrue(evaluate("Nativity|Fasts"));
    assertFalse(evaluate("!(Fasts|Feasts)"));
    // Read as (Feasts^Nativity)|Meshir, this is false|true = true; the grouped form on the next
    // line is false^true = false.
    assertTrue(evaluate("Feasts^Nativity|Meshir")); // && binds tighter than ||
    assertFalse(evaluate("Feasts^(Nativity|Meshir)"));
    // The range Meshir.15-Meshir.20 includes the 18th, and the one excluded day is a different
    // day.
    assertTrue(evaluate("Meshir.15-Meshir.20^!Meshir.19"));
    // An empty expression counts as true.
    assertTrue(evaluate(""));

    // Unbalanced parentheses and a trailing operator both give the generic error naming the whole
    // expression; an unknown month name in a date gives its own message.
    for (String[] bad : new String[][] {
        {"Fasts^(Meshir", "Error while evaluating Season expression 'Fasts^(Meshir'."},
        {"Fasts|", "Error while evaluating Season expression 'Fasts|'."},
        {"Mechir.3", "Could not find month 'Mechir'."}})
    {
      try
      {
        evaluate(bad[0]);
        fail(bad[0]);
      }
      catch (ReaderException e)
      {
        assertEquals(bad[1], e.getMessage());
      }
    }
  }

  @Test
  public void saintsAroundTheDateAndModifierDefaults()
  {
    at(2024, 11, 18); // Hathor 9, 1741: St. George on Hathor 7, Archangel Michael on the 12th
    SaintRegistry saints = AppState.getInstance().getSaintRegistry();
    // With false, nearby saints are listed with the Gregorian dates of their days, earlier first.
    // With true, only saints whose day is today are listed, so Hathor 9 returns none.
    assertEquals(Arrays.asList("St. George - November 16, 2024", "Archangel Michael - November 21, 2024"),
        saints.getSaintsAroundToday(false));
    assertTrue(saints.getSaintsAroundToday(true).isEmpty());
    at(2024, 11, 21);
    assertEquals(Arrays.asList("Archangel Michael"), saints.getSaintsAroundToday(true));
    at(2024, 11, 30); // Hathor 21: St. Mary on the 21st of each month
    assertEquals(Arrays.asList("St. Mary"), saints.getSaintsAroundToday(true));

    at(2024, 11, 18);
    AppSettings settings = AppState.getInstance().getSettings();
    // By default St. Mary's doxology is on and Archangel Michael's verses of the cymbals are off;
    // an expression naming a modifier follows that setting.
    assertTrue(settings.isCommemorationEnabled("StMary:Doxology"));
    assertFalse(settings.isCommemorationEnabled("ArchangelMichael:VersesOfCymbals"));
    assertFalse(evaluate("ArchangelMichael:VersesOfCymbals"));
    // On the saint's own day its modifiers hold whatever the setting.
    at(2024, 11, 21);
    assertTrue(evaluate("ArchangelMichael:VersesOfCymbals"));

    at(2024, 11, 18);
    settings.setCommemorationEnabled("ArchangelMichael:VersesOfCymbals", true);
    // setSeasonsChanged() is called after the setting changes so that the next evaluate reflects
    // the new value.
    AppState.getInstance().getSeasonEvaluator().setSeasonsChanged();
    assertTrue(settings.isCommemorationEnabled("ArchangelMichael:VersesOfCymbals"));
    assertTrue(evaluate("ArchangelMichael:VersesOfCymbals"));
  }
}
