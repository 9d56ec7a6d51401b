package com.app.copticreader;

import android.os.Environment;
import android.util.Log;

import b.b.a.d_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds pattern objects in static fields, each built on the first call of its getter and reused
 * afterwards. Also holds file helpers for the CopticReader folder on external storage.
 */
public final class CalendarPatterns {
  private static String logFileName = null;

  private static b.b.a.e.c yearPattern = null;
  private static b.b.a.e.c monthPattern = null;
  private static b.b.a.e.c dayPattern = null;
  private static b.b.a.e.c yearRangePattern = null;
  private static b.b.a.e.c weekPattern = null;
  private static b.b.a.e.c weekdayPattern = null;
  private static b.b.a.e.c weekdayDashPattern = null;
  private static b.b.a.e.c hourPattern = null;
  private static b.b.a.e.c minutePattern = null;
  private static b.b.a.e.c secondPattern = null;
  private static b.b.a.e.c fractionPattern = null;
  private static b.b.a.e.c zonePattern = null;
  private static b.b.a.e.c tSeparatorPattern = null;
  private static b.b.a.e.c datePattern = null;
  private static b.b.a.e.c timeOfDayPattern = null;
  private static b.b.a.e.c timeWithZonePattern = null;
  private static b.b.a.e.c dateTimeZonePattern = null;
  private static b.b.a.e.c dateTimePattern = null;
  private static b.b.a.e.c ordinalDatePattern = null;
  private static b.b.a.e.c flexibleDateTimePattern = null;
  private static b.b.a.e.c fullPattern = null;
  private static b.b.a.e.c extendedDatePattern = null;
  private static b.b.a.e.x durationFormat = null;

  /**
   * Builds the combined pattern from two alternatives. Building it also fills ordinalDatePattern
   * and extendedDatePattern, which are set only here.
   */
  public static b.b.a.e.c getFullPattern()
  {
    if (fullPattern == null)
    {
      b.b.a.e.r timePattern = new b.b.a.e.d().a('T').a(getFlexibleDatePattern()).b(getZonePattern().b()).b();

      b.b.a.e.d fullBuilder = new b.b.a.e.d();

      // Slot 0 is the form that begins with 'T'. Slot 1 is the date-led form.
      b.b.a.e.r[] alternatives = new b.b.a.e.r[2];

      alternatives[0] = timePattern;

      if (extendedDatePattern == null)
      {
        b.b.a.e.r optionalTimePattern =
            new b.b.a.e.d().a('T').b(getFlexibleDatePattern().b()).b(getZonePattern().b()).b();

        b.b.a.e.d extendedBuilder = new b.b.a.e.d();

        if (ordinalDatePattern == null)
        {
          b.b.a.e.d ordinalBuilder = new b.b.a.e.d();

          // There are three date shapes: year with month and day, year with a "-W" week and
          // weekday, and year followed by weekdayDashPattern.
          b.b.a.e.r[] dateAlternatives = new b.b.a.e.r[3];

          dateAlternatives[0] = new b.b.a.e.d().a(getYearPattern())
              .b(new b.b.a.e.d().a(getMonthPattern()).b(getDayPattern().b()).b()).b();

          b.b.a.e.d weekBuilder = new b.b.a.e.d();

          if (yearRangePattern == null)
          {
            // The shared pieces are created once in this branch and reused by later calls.
            yearRangePattern = new b.b.a.e.d().b(4, 9).a();
          }

          weekBuilder = weekBuilder.a(yearRangePattern);

          if (weekPattern == null)
          {
            weekPattern = new b.b.a.e.d().a("-W").g(2).a();
          }

          weekBuilder = weekBuilder.a(weekPattern);

          if (weekdayPattern == null)
          {
            weekdayPattern = new b.b.a.e.d().a('-').d(1).a();
          }

          dateAlternatives[1] = weekBuilder.b(weekdayPattern.b()).b();

          b.b.a.e.d dayOfYearBuilder = new b.b.a.e.d().a(getYearPattern());

          if (weekdayDashPattern == null)
          {
            weekdayDashPattern = new b.b.a.e.d().a('-').f(3).a();
          }

          dateAlternatives[2] = dayOfYearBuilder.a(weekdayDashPattern).b();

          ordinalDatePattern = ordinalBuilder.a(dateAlternatives).a();
        }

        // The part that may follow the date is optionalTimePattern.
        extendedDatePattern = extendedBuilder.a(ordinalDatePattern).b(optionalTimePattern).a();
      }

      alternatives[1] = extendedDatePattern.b();

      fullPattern = fullBuilder.a(alternatives).a();
    }

    return fullPattern;
  }

  private static b.b.a.e.c getZonePattern()
  {
    if (zonePattern == null)
    {
      zonePattern = new b.b.a.e.d().b("Z").a();
    }

    return zonePattern;
  }

  private static b.b.a.e.c getFlexibleDatePattern()
  {
    if (flexibleDateTimePattern == null)
    {
      // The separator is an alternative between '.' and ','. Both fraction branches below reuse
      // this one instance.
      b.b.a.e.r decimalSeparator = new b.b.a.e.d().a(new b.b.a.e.r[]{new b.b.a.e.d().a('.').b(), new b.b.a.e.d().a(',').b()}).b();

      // After the hour come alternatives: minutes (with seconds or a fraction after them), or a
      // fraction directly after the hour.
      flexibleDateTimePattern = new b.b.a.e.d().a(getHourPattern())
          .a(new b.b.a.e.r[]{
              new b.b.a.e.d().a(getMinutePattern())
                  .a(new b.b.a.e.r[]{
                      new b.b.a.e.d().a(getSecondPattern()).b(new b.b.a.e.d().a(decimalSeparator).a(1, 9).b()).b(),
                      new b.b.a.e.d().a(decimalSeparator).c(d_2.f(), 1, 9).b(),
                      null}).b(),
              new b.b.a.e.d().a(decimalSeparator).c(d_2.g(), 1, 9).b(),
              null}).a();
    }

    return flexibleDateTimePattern;
  }

  private static b.b.a.e.c getYearPattern()
  {
    if (yearPattern == null)
    {
      yearPattern = new b.b.a.e.d().c(4, 9).a();
    }

    return yearPattern;
  }

  private static b.b.a.e.c getMonthPattern()
  {
    if (monthPattern == null)
    {
      monthPattern = new b.b.a.e.d().a('-').h(2).a();
    }

    return monthPattern;
  }

  private static b.b.a.e.c getDayPattern()
  {
    if (dayPattern == null)
    {
      dayPattern = new b.b.a.e.d().a('-').e(2).a();
    }

    return dayPattern;
  }

  private static b.b.a.e.c getHourPattern()
  {
    if (hourPattern == null)
    {
      hourPattern = new b.b.a.e.d().c(2).a();
    }

    return hourPattern;
  }

  private static b.b.a.e.c getMinutePattern()
  {
    if (minutePattern == null)
    {
      minutePattern = new b.b.a.e.d().a(':').b(2).a();
    }

    return minutePattern;
  }

  private static b.b.a.e.c getSecondPattern()
  {
    if (secondPattern == null)
    {
      secondPattern = new b.b.a.e.d().a(':').a(2).a();
    }

    return secondPattern;
  }

  /**
   * Any existing file of that name is overwritten. Returns null when the write fails, so callers
   * must check the result before using it.
   */
  public static File writeTextFile(String fileName, String text)
  {
    File file;
    try
    {
      file = getStorageFile(fileName);

      BufferedWriter out = new BufferedWriter(new FileWriter(file));
      out.write(text);
      out.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      file = null;
    }

    return file;
  }

  /**
   * Does nothing unless logging is enabled in settings. Each message goes to Logcat and is also
   * appended, with a timestamp, to one file per process.
   */
  public static void logMessage(String message)
  {
    if (AppState.getInstance().getSettings().isLoggingEnabled())
    {
      Date date = new Date();
      // The pattern contains no ':' or spaces, so its output can sit in a file name such as
      // log.yyyy-MM-dd_HH-mm-ss.SSS.txt with the fields filled in.
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS");

      // The name is fixed by the first message logged in the process. Later messages append to
      // that same file.
      if (logFileName == null)
      {
        logFileName = "log." + dateFormat.format(date) + ".txt";
      }

      Log.d("CUSTOMER LOG", message);

      // A failed write is dropped; the Logcat copy above has already been emitted.
      try
      {
        // true opens the file in append mode, so earlier lines are kept.
        PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(getStorageFile(logFileName), true)));
        writer.println(dateFormat.format(date) + ": " + message);
        writer.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static b.b.a.e.c getDatePattern()
  {
    if (datePattern == null)
    {
      datePattern = new b.b.a.e.d().a(getYearPattern()).a(getMonthPattern()).a(getDayPattern()).a();
    }

    return datePattern;
  }

  /**
   * Creates the CopticReader folder under the external storage root if it is absent. mkdir makes
   * only that one level.
   */
  private static File getStorageFile(String fileName)
  {
    File dir = new File(Environment.getExternalStorageDirectory() + "/CopticReader");

    if (!dir.exists())
    {
      dir.mkdir();
    }

    return new File(Environment.getExternalStorageDirectory() + "/CopticReader", fileName);
  }

  /**
   * The order is date, then 'T', then time of day with fraction, then zone. The intermediate
   * pieces are cached in their own fields.
   */
  public static b.b.a.e.c getDateTimePattern()
  {
    if (dateTimePattern == null)
    {
      b.b.a.e.d dateTimeBuilder = new b.b.a.e.d().a(getDatePattern());

      if (dateTimeZonePattern == null)
      {
        b.b.a.e.d dateTimeZoneBuilder = new b.b.a.e.d();

        if (tSeparatorPattern == null)
        {
          tSeparatorPattern = new b.b.a.e.d().a('T').a();
        }

        dateTimeZoneBuilder = dateTimeZoneBuilder.a(tSeparatorPattern);

        if (timeWithZonePattern == null)
        {
          b.b.a.e.d timeWithZoneBuilder = new b.b.a.e.d();

          if (timeOfDayPattern == null)
          {
            b.b.a.e.d timeOfDayBuilder = new b.b.a.e.d().a(getHourPattern()).a(getMinutePattern()).a(getSecondPattern());

            if (fractionPattern == null)
            {
              fractionPattern = new b.b.a.e.d().a('.').a(3, 9).a();
            }

            timeOfDayPattern = timeOfDayBuilder.a(fractionPattern).a();
          }

          timeWithZonePattern = timeWithZoneBuilder.a(timeOfDayPattern).a(getZonePattern()).a();
        }

        dateTimeZonePattern = dateTimeZoneBuilder.a(timeWithZonePattern).a();
      }

      dateTimePattern = dateTimeBuilder.a(dateTimeZonePattern).a();
    }

    return dateTimePattern;
  }

  /**
   * Built once from the literal markers "P", "Y", "M", "W", "D", "T", "H", "M", "S" in that order.
   * "M" appears twice, once before "T" and once after it.
   */
  public static b.b.a.e.x getDurationFormat()
  {
    if (durationFormat == null)
    {
      durationFormat =
          new b.b.a.e.y().a("P").b().b("Y").c().b("M").d().b("W").e().b("D").c("T").f().b("H").g().b("M").h().b("S").a();
    }

    return durationFormat;
  }
}
