package com.app.copticreader;

import com.app.copticreader.tags.Language;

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
  private b.b.a.b_2 date;

  public CopticDate() {
    this.date = new b.b.a.b_2();
  }
  
  private CopticDate(int paramInt1, int paramInt2, int paramInt3, CalendarSystem paramCalendarSystem) {
    b.b.a.b.d dateChronology;
    if (paramCalendarSystem == CalendarSystem.COPTIC) {
      dateChronology = b.b.a.b.q.Z();
    }
    else if (paramCalendarSystem == CalendarSystem.GREGORIAN) {
      dateChronology = b.b.a.b.aa.aa();
    }
    else {
      dateChronology = b.b.a.b.ad.Z();
    }
    try
    {
      this.date = new b.b.a.b_2(paramInt1, paramInt2, paramInt3, 0, dateChronology);
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException) {
      this.date = new b.b.a.b_2(paramInt1, paramInt2, paramInt3, 3, dateChronology);
    }
  }
  
  public CopticDate(long millis) {
    this.date = new b.b.a.b_2(millis, b.b.a.b.aa.aa());
  }
  public CopticDate(CopticDate date) {
    this.date = new b.b.a.b_2(date.date);
  }
  public CopticDate(Calendar cal) {
    this.date = new b.b.a.b_2(cal);
  }
  
  public static int compare(CopticDate paramCopticDate1, CopticDate paramCopticDate2) {
    return b.b.a.j.a(paramCopticDate1.date, paramCopticDate2.date).c();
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
    catch (b.b.a.n localn) {
    }
    return (CopticDate)localObject;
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
    catch (b.b.a.n localn) {
    }
    return (CopticDate)localObject;
  }
  
  public final long getMillis() {
    return this.date.c();
  }
  
  public final CopticDate plus(int paramInt1, int paramInt2)
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a(paramInt1, paramInt2);
    return localCopticDate;
  }
  
  public final String formatDate(boolean paramBoolean)
  {
    CopticReader.getInstance();
    Locale localLocale = CopticReader.getLocale();
    String str = b.b.a.e.a_2.a(paramBoolean ? "LS" : "L-", localLocale);
    return localizeDigits(this.date.a(b.b.a.e.a_2.a(str).a(localLocale)));
  }
  
  public final boolean isAfter(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) > 0;
  }
  
  public final int getDayOfMonth() {
    return this.date.f();
  }
  
  public final CopticDate withWeekday(int paramInt) {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a(b.b.a.s.b(paramInt));
    return localCopticDate;
  }
  
  public final boolean isBefore(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) < 0;
  }
  
  public final int getMonth() {
    return this.date.i();
  }
  
  public final CopticDate withMonth(int paramInt) {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a(b.b.a.s.a(paramInt));
    return localCopticDate;
  }
  
  public final boolean isEqual(CopticDate paramCopticDate) {
    return compareTo(paramCopticDate) == 0;
  }
  
  public final int getWeek() {
    return this.date.j();
  }
  
  public final int compareTo(CopticDate paramCopticDate) {
    return this.date.b(paramCopticDate.date);
  }
  
  public final int getDayOfWeek() {
    return this.date.h();
  }
  
  public final int getDayOfYear() {
    return this.date.k();
  }
  
  public final String formatFull()
  {
    CopticReader.getInstance();
    Locale localLocale = CopticReader.getLocale();
    return localizeDigits(this.date.a(b.b.a.e.a_2.a(b.b.a.e.a_2.a("F-", localLocale)).a(localLocale)));
  }
  
  public final CopticDate nextDay()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a(b.b.a.s.a());
    return localCopticDate;
  }
  
  public final CopticDate toCopticChronology()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a_(b.b.a.b.q.Z());
    return localCopticDate;
  }
  
  public final CopticDate toGregorianChronology()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.a_(b.b.a.b.aa.aa());
    return localCopticDate;
  }
  
  public final CopticDate withTimeAtStartOfDay()
  {
    CopticDate localCopticDate = new CopticDate(this);
    localCopticDate.date = localCopticDate.date.b_();
    return localCopticDate;
  }
}
