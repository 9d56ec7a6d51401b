/*
 * Wraps an immutable Joda DateTime that may be in the Coptic, Gregorian or Julian chronology, and
 * adds Easter calculation, digit localisation and locale formatting. Every transforming method
 * copies this object and replaces the copy's date, so the original is never changed. Comparisons
 * and daysBetween work on the underlying instant, so dates in different chronologies compare by
 * moment. getYear, getMonth and the other field getters answer in whichever chronology the date
 * currently carries. The factory methods return null instead of throwing when a field is out of
 * range.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.Period;
import org.joda.time.chrono.CopticChronology;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.JulianChronology;
import org.joda.time.format.DateTimeFormat;

import java.util.Calendar;
import java.util.Locale;

public final class CopticDate
{
  /**
   * These values match the numbering that getDayOfWeek returns: 1 for Monday through 7 for Sunday.
   */
  public static int MONDAY = 1;
  public static int TUESDAY = 2;
  public static int WEDNESDAY = 3;
  public static int THURSDAY = 4;
  public static int FRIDAY = 5;
  public static int SATURDAY = 6;
  public static int SUNDAY = 7;
  private DateTime date;

  public CopticDate() {
    this.date = new DateTime();
  }
  
  /**
   * A date whose local midnight does not exist, such as one skipped by a daylight-saving change,
   * is retried at 03:00. Joda also reports impossible fields, such as day 31 of a 30-day month, as
   * IllegalArgumentException. Those reach the retry, fail again there and propagate to the caller.
   */
  private CopticDate(int year, int month, int day, CalendarSystem calendar) {
    Chronology dateChronology;
    if (calendar == CalendarSystem.COPTIC) {
      dateChronology = CopticChronology.getInstance();
    }
    else if (calendar == CalendarSystem.GREGORIAN) {
      dateChronology = GregorianChronology.getInstance();
    }
    else {
      dateChronology = JulianChronology.getInstance();
    }
    try
    {
      this.date = new DateTime(year, month, day, 0, 0, dateChronology);
    }
    catch (IllegalArgumentException e) {
      this.date = new DateTime(year, month, day, 3, 0, dateChronology);
    }
  }
  
  /**
   * Interprets the milliseconds in the default time zone with the Gregorian chronology.
   */
  public CopticDate(long millis) {
    this.date = new DateTime(millis, GregorianChronology.getInstance());
  }
  public CopticDate(CopticDate date) {
    this.date = new DateTime(date.date);
  }
  public CopticDate(Calendar cal) {
    this.date = new DateTime(cal);
  }
  
  /**
   * Counts whole days from one instant to the other; the result is negative when to is earlier
   * than from.
   */
  public static int daysBetween(CopticDate from, CopticDate to) {
    return Days.daysBetween(from.date, to.date).getDays();
  }
  
  // Easter computed in the Julian calendar for the given year, returned in the Coptic calendar
  public static CopticDate copticEaster(int year)
  {
    // Worked for 2024: 2024 % 19 is 10, so i = (190 + 15) % 30 = 25. (506 + 2024 + 25) % 7 is 0,
    // so j = 25. k = 65 / 44 + 3 = 4, which is April. The day is 25 + 28 - 31 = 22, giving Julian
    // 22 April, which is 5 May Gregorian. k is always 3 or 4, and 31 is subtracted only for April.
    int i = (year % 19 * 19 + 15) % 30;
    int j = i - (year / 4 + year + i) % 7;
    int k = (j + 40) / 44 + 3;
    return createJulian(year, k, j + 28 - k / 4 * 31).toCopticChronology();
  }
  
  /**
   * Returns null when the fields are invalid in the Coptic calendar, such as month 14, so callers
   * must check the result.
   */
  public static CopticDate createCoptic(int year, int month, int day)
  {
    CopticDate result = null;
    try {
      result = new CopticDate(year, month, day, CalendarSystem.COPTIC);
    }
    catch (IllegalFieldValueException localn) {
    }
    return result;
  }
  
  /**
   * For every language except English, each ASCII digit d is replaced by the character with code
   * 1632 + d; for example '7' becomes 1639. Other characters are left unchanged. The language is
   * read from the app settings on every call.
   */
  private static String localizeDigits(String text)
  {
    Language.Type language = AppState.getInstance().getSettings().getLanguage();
    if (language == Language.Type.ENGLISH) {
      return text;
    }
    int i = text.length();
    char[] chars = new char[i];
    text.getChars(0, i, chars, 0);
    int j = 0;
    for (;;)
    {
      if (j >= i) {
        text = new String(chars);
        break;
      }
      switch (chars[j])
      {
      case '0':
        chars[j] = 1632;
        break;

      case '1':
        chars[j] = 1633;
        break;

      case '2':
        chars[j] = 1634;
        break;

      case '3':
        chars[j] = 1635;
        break;

      case '4':
        chars[j] = 1636;
        break;

      case '5':
        chars[j] = 1637;
        break;

      case '6':
        chars[j] = 1638;
        break;

      case '7':
        chars[j] = 1639;
        break;

      case '8':
        chars[j] = 1640;
        break;

      case '9':
        chars[j] = 1641;
        break;
      }
      j += 1;
    }
    return text;
  }
  
  private static CopticDate createJulian(int year, int month, int day)
  {
    CopticDate result = null;
    try {
      result = new CopticDate(year, month, day, CalendarSystem.JULIAN);
    }
    catch (IllegalFieldValueException localn) {
    }
    return result;
  }
  
  public final long getMillis() {
    return this.date.getMillis();
  }
  
  /**
   * Keeps the date, sets hour and minute, and clears seconds and milliseconds, in the copy's own
   * time zone.
   */
  public final CopticDate withTime(int hour, int minute)
  {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.withTime(hour, minute, 0, 0);
    return copy;
  }
  
  public final String formatDate(boolean includeTime)
  {
    Locale locale = CopticReader.getLocale();
    // Style "LS" means a long date with a short time, and "L-" a long date with no time. The
    // pattern is resolved for the app locale before the digits are localised.
    String pattern = DateTimeFormat.patternForStyle(includeTime ? "LS" : "L-", locale);
    return localizeDigits(this.date.toString(DateTimeFormat.forPattern(pattern).withLocale(locale)));
  }
  
  public final boolean isAfter(CopticDate other) {
    return compareTo(other) > 0;
  }
  
  public final int getYear() {
    return this.date.getYear();
  }
  
  /**
   * Adds calendar days rather than fixed 24-hour spans, so the local time of day is kept across a
   * daylight-saving change; plusWeeks and nextDay work the same way.
   */
  public final CopticDate plusDays(int days) {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.plus(Period.days(days));
    return copy;
  }
  
  public final boolean isBefore(CopticDate other) {
    return compareTo(other) < 0;
  }
  
  public final int getDayOfMonth() {
    return this.date.getDayOfMonth();
  }
  
  public final CopticDate plusWeeks(int weeks) {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.plus(Period.weeks(weeks));
    return copy;
  }
  
  public final boolean isEqual(CopticDate other) {
    return compareTo(other) == 0;
  }
  
  public final int getDayOfWeek() {
    return this.date.getDayOfWeek();
  }
  
  /**
   * Compares millisecond instants and ignores chronology, so a Coptic and a Gregorian object for
   * the same moment compare as equal. isAfter, isBefore and isEqual all rely on this.
   */
  public final int compareTo(CopticDate other) {
    return this.date.compareTo(other.date);
  }
  
  public final int getMonth() {
    return this.date.getMonthOfYear();
  }
  
  public final int getDayOfYear() {
    return this.date.getDayOfYear();
  }
  
  public final String formatFull()
  {
    Locale locale = CopticReader.getLocale();
    return localizeDigits(this.date.toString(DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("F-", locale)).withLocale(locale)));
  }
  
  public final CopticDate nextDay()
  {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.plus(Period.days(1));
    return copy;
  }
  
  /**
   * The instant stays the same and only the calendar used for fields changes; for example,
   * getMonth then answers a Coptic month from 1 to 13.
   */
  public final CopticDate toCopticChronology()
  {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.withChronology(CopticChronology.getInstance());
    return copy;
  }
  
  public final CopticDate toGregorianChronology()
  {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.withChronology(GregorianChronology.getInstance());
    return copy;
  }
  
  /**
   * The start of day is usually midnight, but it is the first valid moment of the day when
   * midnight is skipped in the zone.
   */
  public final CopticDate withTimeAtStartOfDay()
  {
    CopticDate copy = new CopticDate(this);
    copy.date = copy.date.withTimeAtStartOfDay();
    return copy;
  }
}
