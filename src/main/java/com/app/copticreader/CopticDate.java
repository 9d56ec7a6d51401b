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
  
  private CopticDate(int paramInt1, int paramInt2, int paramInt3, CalendarSystem paramCalendarSystem) {
    Chronology dateChronology;
    if (paramCalendarSystem == CalendarSystem.COPTIC) {
      dateChronology = CopticChronology.getInstance();
    }
    else if (paramCalendarSystem == CalendarSystem.GREGORIAN) {
      dateChronology = GregorianChronology.getInstance();
    }
    else {
      dateChronology = JulianChronology.getInstance();
    }
    try
    {
      this.date = new DateTime(paramInt1, paramInt2, paramInt3, 0, 0, dateChronology);
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException) {
      this.date = new DateTime(paramInt1, paramInt2, paramInt3, 3, 0, dateChronology);
    }
  }
  
  public CopticDate(long millis) {
    this.date = new DateTime(millis, GregorianChronology.getInstance());
  }
  public CopticDate(CopticDate date) {
    this.date = new DateTime(date.date);
  }
  public CopticDate(Calendar cal) {
    this.date = new DateTime(cal);
  }
  
  public static int daysBetween(CopticDate from, CopticDate to) {
    return Days.daysBetween(from.date, to.date).getDays();
  }
  
  // Easter computed in the Julian calendar for the given year, returned in the Coptic calendar
  public static CopticDate copticEaster(int paramInt)
  {
    int i = (paramInt % 19 * 19 + 15) % 30;
    int j = i - (paramInt / 4 + paramInt + i) % 7;
    int k = (j + 40) / 44 + 3;
    return createJulian(paramInt, k, j + 28 - k / 4 * 31).toCopticChronology();
  }
  
  public static CopticDate createCoptic(int paramInt1, int paramInt2, int paramInt3)
  {
    CopticDate localObject = null;
    try {
      localObject = new CopticDate(paramInt1, paramInt2, paramInt3, CalendarSystem.COPTIC);
    }
    catch (IllegalFieldValueException localn) {
    }
    return localObject;
  }
  
  private static String localizeDigits(String paramString)
  {
    Language.Type localType = AppState.getInstance().getSettings().getLanguage();
    if (localType == Language.Type.ENGLISH) {
      return paramString;
    }
    int i = paramString.length();
    char[] arrayOfChar = new char[i];
    paramString.getChars(0, i, arrayOfChar, 0);
    int j = 0;
    for (;;)
    {
      if (j >= i) {
        paramString = new String(arrayOfChar);
        break;
      }
      switch (arrayOfChar[j])
      {
      case '0':
        arrayOfChar[j] = 1632;
        break;

      case '1':
        arrayOfChar[j] = 1633;
        break;

      case '2':
        arrayOfChar[j] = 1634;
        break;

      case '3':
        arrayOfChar[j] = 1635;
        break;

      case '4':
        arrayOfChar[j] = 1636;
        break;

      case '5':
        arrayOfChar[j] = 1637;
        break;

      case '6':
        arrayOfChar[j] = 1638;
        break;

      case '7':
        arrayOfChar[j] = 1639;
        break;

      case '8':
        arrayOfChar[j] = 1640;
        break;

      case '9':
        arrayOfChar[j] = 1641;
        break;
      }
      j += 1;
    }
    return paramString;
  }
  
  private static CopticDate createJulian(int paramInt1, int paramInt2, int paramInt3)
  {
    CopticDate localObject = null;
    try {
      localObject = new CopticDate(paramInt1, paramInt2, paramInt3, CalendarSystem.JULIAN);
    }
    catch (IllegalFieldValueException localn) {
    }
    return localObject;
  }
  
  public final long getMillis() {
    return this.date.getMillis();
  }
  
  public final CopticDate withTime(int hour, int minute)
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.withTime(hour, minute, 0, 0);
    return localCopticDate;
  }
  
  public final String formatDate(boolean paramBoolean)
  {
    Locale localLocale = CopticReader.getLocale();
    String str = DateTimeFormat.patternForStyle(paramBoolean ? "LS" : "L-", localLocale);
    return localizeDigits(this.date.toString(DateTimeFormat.forPattern(str).withLocale(localLocale)));
  }
  
  public final boolean isAfter(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) > 0;
  }
  
  public final int getYear() {
    return this.date.getYear();
  }
  
  public final CopticDate plusDays(int days) {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.plus(Period.days(days));
    return localCopticDate;
  }
  
  public final boolean isBefore(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) < 0;
  }
  
  public final int getDayOfMonth() {
    return this.date.getDayOfMonth();
  }
  
  public final CopticDate plusWeeks(int weeks) {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.plus(Period.weeks(weeks));
    return localCopticDate;
  }
  
  public final boolean isEqual(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) == 0;
  }
  
  public final int getDayOfWeek() {
    return this.date.getDayOfWeek();
  }
  
  public final int compareTo(CopticDate paramCopticDate) {
    return this.date.compareTo(paramCopticDate.date);
  }
  
  public final int getMonth() {
    return this.date.getMonthOfYear();
  }
  
  public final int getDayOfYear() {
    return this.date.getDayOfYear();
  }
  
  public final String formatFull()
  {
    Locale localLocale = CopticReader.getLocale();
    return localizeDigits(this.date.toString(DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("F-", localLocale)).withLocale(localLocale)));
  }
  
  public final CopticDate nextDay()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.plus(Period.days(1));
    return localCopticDate;
  }
  
  public final CopticDate toCopticChronology()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.withChronology(CopticChronology.getInstance());
    return localCopticDate;
  }
  
  public final CopticDate toGregorianChronology()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.withChronology(GregorianChronology.getInstance());
    return localCopticDate;
  }
  
  public final CopticDate withTimeAtStartOfDay()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.withTimeAtStartOfDay();
    return localCopticDate;
  }
}
