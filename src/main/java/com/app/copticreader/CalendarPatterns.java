/*
 * Provides lazily built Joda-Time formatters for ISO 8601-style dates, times and durations, plus
 * helpers that write text files and debug logs into a CopticReader folder on external storage.
 * Each getter builds its formatter once into a static field. Composite getters reuse the small
 * part getters (year, month, day, hour, minute, second, zone), so building one fills shared fields
 * that later getters pick up. getFullPattern yields a parse-only formatter that accepts several
 * date and time shapes, while getDatePattern and getDateTimePattern give one fixed shape that can
 * also print. writeTextFile and logMessage both resolve their target through getStorageFile.
 */
package com.app.copticreader;

import android.os.Environment;
import android.util.Log;

import org.joda.time.DateTimeFieldType;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimePrinter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CalendarPatterns {
  /**
   * Set by the first logged message of the process; later messages append to the same file until
   * the process ends.
   */
  private static String logFileName = null;

  /**
   * Each formatter field below stays null until a getter first needs it and is reused afterwards;
   * a null field only means it is not built yet.
   */
  private static DateTimeFormatter yearPattern = null;
  private static DateTimeFormatter monthPattern = null;
  private static DateTimeFormatter dayPattern = null;
  private static DateTimeFormatter weekyearPattern = null;
  private static DateTimeFormatter weekPattern = null;
  private static DateTimeFormatter weekdayPattern = null;
  private static DateTimeFormatter dayOfYearPattern = null;
  private static DateTimeFormatter hourPattern = null;
  private static DateTimeFormatter minutePattern = null;
  private static DateTimeFormatter secondPattern = null;
  private static DateTimeFormatter fractionPattern = null;
  private static DateTimeFormatter zonePattern = null;
  private static DateTimeFormatter tSeparatorPattern = null;
  private static DateTimeFormatter datePattern = null;
  private static DateTimeFormatter timeOfDayPattern = null;
  private static DateTimeFormatter timeWithZonePattern = null;
  private static DateTimeFormatter dateTimeZonePattern = null;
  private static DateTimeFormatter dateTimePattern = null;
  private static DateTimeFormatter dateElementPattern = null;
  private static DateTimeFormatter timeElementPattern = null;
  private static DateTimeFormatter fullPattern = null;
  private static DateTimeFormatter extendedDatePattern = null;
  private static PeriodFormatter durationFormat = null;

  /**
   * Builds the combined pattern from two alternatives. Building it also fills dateElementPattern
   * and extendedDatePattern, which are set only here.
   */
  public static DateTimeFormatter getFullPattern()
  {
    if (fullPattern == null)
    {
      // Time-only alternative: a 'T', a required time element, then an optional offset, so
      // "T10:30Z" or "T10.5" parse.
      DateTimeParser timePattern = new DateTimeFormatterBuilder().appendLiteral('T').append(getTimeElementPattern()).appendOptional(getZonePattern().getParser()).toParser();

      DateTimeFormatterBuilder fullBuilder = new DateTimeFormatterBuilder();

      DateTimeParser[] alternatives = new DateTimeParser[2];

      alternatives[0] = timePattern;

      if (extendedDatePattern == null)
      {
        // The 'T' is required here but both parts after it are optional, so a date followed by a
        // bare "T" still parses.
        DateTimeParser optionalTimePattern =
            new DateTimeFormatterBuilder().appendLiteral('T').appendOptional(getTimeElementPattern().getParser()).appendOptional(getZonePattern().getParser()).toParser();

        DateTimeFormatterBuilder extendedBuilder = new DateTimeFormatterBuilder();

        if (dateElementPattern == null)
        {
          DateTimeFormatterBuilder ordinalBuilder = new DateTimeFormatterBuilder();

          // There are three date shapes: year with month and day, year with a "-W" week and
          // weekday, and year followed by dayOfYearPattern.
          DateTimeParser[] dateAlternatives = new DateTimeParser[3];

          // A year, then optionally "-MM", then optionally "-dd", so a year alone, a year with
          // month, or a full calendar date all match.
          dateAlternatives[0] = new DateTimeFormatterBuilder().append(getYearPattern())
              .appendOptional(new DateTimeFormatterBuilder().append(getMonthPattern()).appendOptional(getDayPattern().getParser()).toParser()).toParser();

          DateTimeFormatterBuilder weekBuilder = new DateTimeFormatterBuilder();

          if (weekyearPattern == null)
          {
            // The week-based year prints at least four digits and parses up to nine.
            weekyearPattern = new DateTimeFormatterBuilder().appendWeekyear(4, 9).toFormatter();
          }

          weekBuilder = weekBuilder.append(weekyearPattern);

          if (weekPattern == null)
          {
            // The literal "-W" then the week number, printed with at least two digits, as in
            // "-W05".
            weekPattern = new DateTimeFormatterBuilder().appendLiteral("-W").appendWeekOfWeekyear(2).toFormatter();
          }

          weekBuilder = weekBuilder.append(weekPattern);

          if (weekdayPattern == null)
          {
            // Optional weekday number after a dash, as in "-3".
            weekdayPattern = new DateTimeFormatterBuilder().appendLiteral('-').appendDayOfWeek(1).toFormatter();
          }

          dateAlternatives[1] = weekBuilder.appendOptional(weekdayPattern.getParser()).toParser();

          DateTimeFormatterBuilder dayOfYearBuilder = new DateTimeFormatterBuilder().append(getYearPattern());

          if (dayOfYearPattern == null)
          {
            // Day of the year, printed with at least three digits, as in "-045".
            dayOfYearPattern = new DateTimeFormatterBuilder().appendLiteral('-').appendDayOfYear(3).toFormatter();
          }

          dateAlternatives[2] = dayOfYearBuilder.append(dayOfYearPattern).toParser();

          // With a null printer and an array of parsers, Joda tries the date shapes as
          // alternatives when parsing; the resulting formatter cannot print.
          dateElementPattern = ordinalBuilder.append((DateTimePrinter) null, dateAlternatives).toFormatter();
        }

        // The extended form is one of the date shapes, optionally followed by the 'T' part built
        // above.
        extendedDatePattern = extendedBuilder.append(dateElementPattern).appendOptional(optionalTimePattern).toFormatter();
      }

      alternatives[1] = extendedDatePattern.getParser();

      // Also parse-only because of the null printer; calling print on fullPattern fails, so use
      // getDatePattern or getDateTimePattern for output.
      fullPattern = fullBuilder.append((DateTimePrinter) null, alternatives).toFormatter();
    }

    return fullPattern;
  }

  private static DateTimeFormatter getZonePattern()
  {
    if (zonePattern == null)
    {
      // A zero offset reads and prints as "Z"; otherwise the offset uses colons and needs hours
      // and minutes, with seconds and milliseconds allowed, as in "+05:30".
      zonePattern = new DateTimeFormatterBuilder().appendTimeZoneOffset("Z", true, 2, 4).toFormatter();
    }

    return zonePattern;
  }

  private static DateTimeFormatter getTimeElementPattern()
  {
    if (timeElementPattern == null)
    {
      // The decimal separator of a fractional time part may be either '.' or ','.
      DateTimeParser decimalSeparator = new DateTimeFormatterBuilder().append((DateTimePrinter) null, new DateTimeParser[]{new DateTimeFormatterBuilder().appendLiteral('.').toParser(), new DateTimeFormatterBuilder().appendLiteral(',').toParser()}).toParser();

      // Two-digit hour, then one of: ":mm" followed by ":ss" with an optional fraction, a fraction
      // of the minute, or nothing; a fraction of the hour; or nothing. The trailing null entries
      // are Joda's empty parser, so "10" and "10:30" both parse. "10:30:15,25" gives 15.25
      // seconds, "10:30.5" gives 10:30:30 and "10.25" gives 10:15.
      timeElementPattern = new DateTimeFormatterBuilder().append(getHourPattern())
          .append((DateTimePrinter) null, new DateTimeParser[]{
              new DateTimeFormatterBuilder().append(getMinutePattern())
                  .append((DateTimePrinter) null, new DateTimeParser[]{
                      new DateTimeFormatterBuilder().append(getSecondPattern()).appendOptional(new DateTimeFormatterBuilder().append(decimalSeparator).appendFractionOfSecond(1, 9).toParser()).toParser(),
                      new DateTimeFormatterBuilder().append(decimalSeparator).appendFraction(DateTimeFieldType.minuteOfDay(), 1, 9).toParser(),
                      null}).toParser(),
              new DateTimeFormatterBuilder().append(decimalSeparator).appendFraction(DateTimeFieldType.hourOfDay(), 1, 9).toParser(),
              null}).toFormatter();
    }

    return timeElementPattern;
  }

  private static DateTimeFormatter getYearPattern()
  {
    if (yearPattern == null)
    {
      // Prints at least four digits and parses up to nine.
      yearPattern = new DateTimeFormatterBuilder().appendYear(4, 9).toFormatter();
    }

    return yearPattern;
  }

  private static DateTimeFormatter getMonthPattern()
  {
    if (monthPattern == null)
    {
      // The month, day, minute and second parts include their leading separator, so a composite
      // formatter appends them straight after the previous part.
      monthPattern = new DateTimeFormatterBuilder().appendLiteral('-').appendMonthOfYear(2).toFormatter();
    }

    return monthPattern;
  }

  private static DateTimeFormatter getDayPattern()
  {
    if (dayPattern == null)
    {
      dayPattern = new DateTimeFormatterBuilder().appendLiteral('-').appendDayOfMonth(2).toFormatter();
    }

    return dayPattern;
  }

  private static DateTimeFormatter getHourPattern()
  {
    if (hourPattern == null)
    {
      hourPattern = new DateTimeFormatterBuilder().appendHourOfDay(2).toFormatter();
    }

    return hourPattern;
  }

  private static DateTimeFormatter getMinutePattern()
  {
    if (minutePattern == null)
    {
      minutePattern = new DateTimeFormatterBuilder().appendLiteral(':').appendMinuteOfHour(2).toFormatter();
    }

    return minutePattern;
  }

  private static DateTimeFormatter getSecondPattern()
  {
    if (secondPattern == null)
    {
      secondPattern = new DateTimeFormatterBuilder().appendLiteral(':').appendSecondOfMinute(2).toFormatter();
    }

    return secondPattern;
  }

  /**
   * Overwrites any existing file with the same name, because FileWriter is opened without append.
   * Returns the file on success or null after an IOException, whose stack trace is printed.
   */
  public static File writeTextFile(String fileName, String text)
  {
    File file;
    try
    {
      file = getStorageFile(fileName);

      try (BufferedWriter out = new BufferedWriter(new FileWriter(file)))
      {
        out.write(text);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      file = null;
    }

    return file;
  }

  public static void logMessage(String message)
  {
    // Does nothing unless debug logging is enabled in the settings.
    if (AppState.getInstance().getSettings().isDebugLogging())
    {
      Date date = new Date();
      // The same timestamp shape is used both in the file name and as the prefix of each line.
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS");

      if (logFileName == null)
      {
        logFileName = "log." + dateFormat.format(date) + ".txt";
      }

      Log.d("CUSTOMER LOG", message);

      try
      {
        // Opened in append mode, so each call adds one timestamped line to this run's file; a
        // failed write is dropped without a report, though the message already went to the Android
        // log.
        PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(getStorageFile(logFileName), true)));
        writer.println(dateFormat.format(date) + ": " + message);
        writer.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  public static DateTimeFormatter getDatePattern()
  {
    if (datePattern == null)
    {
      // A fixed "yyyy-MM-dd" shape that can both print and parse, built from the shared year,
      // month and day parts.
      datePattern = new DateTimeFormatterBuilder().append(getYearPattern()).append(getMonthPattern()).append(getDayPattern()).toFormatter();
    }

    return datePattern;
  }

  private static File getStorageFile(String fileName)
  {
    // mkdir creates only this one folder level directly under external storage.
    File dir = new File(Environment.getExternalStorageDirectory() + "/CopticReader");

    if (!dir.exists())
    {
      dir.mkdir();
    }

    return new File(Environment.getExternalStorageDirectory() + "/CopticReader", fileName);
  }

  public static DateTimeFormatter getDateTimePattern()
  {
    if (dateTimePattern == null)
    {
      // Date, then 'T', then "HH:mm:ss", a fraction and an offset; every part is required, so a
      // value without a fraction or a zone does not parse.
      DateTimeFormatterBuilder dateTimeBuilder = new DateTimeFormatterBuilder().append(getDatePattern());

      if (dateTimeZonePattern == null)
      {
        DateTimeFormatterBuilder dateTimeZoneBuilder = new DateTimeFormatterBuilder();

        if (tSeparatorPattern == null)
        {
          tSeparatorPattern = new DateTimeFormatterBuilder().appendLiteral('T').toFormatter();
        }

        dateTimeZoneBuilder = dateTimeZoneBuilder.append(tSeparatorPattern);

        if (timeWithZonePattern == null)
        {
          DateTimeFormatterBuilder timeWithZoneBuilder = new DateTimeFormatterBuilder();

          if (timeOfDayPattern == null)
          {
            DateTimeFormatterBuilder timeOfDayBuilder = new DateTimeFormatterBuilder().append(getHourPattern()).append(getMinutePattern()).append(getSecondPattern());

            if (fractionPattern == null)
            {
              // The fraction prints at least three digits and parses up to nine.
              fractionPattern = new DateTimeFormatterBuilder().appendLiteral('.').appendFractionOfSecond(3, 9).toFormatter();
            }

            timeOfDayPattern = timeOfDayBuilder.append(fractionPattern).toFormatter();
          }

          timeWithZonePattern = timeWithZoneBuilder.append(timeOfDayPattern).append(getZonePattern()).toFormatter();
        }

        dateTimeZonePattern = dateTimeZoneBuilder.append(timeWithZonePattern).toFormatter();
      }

      dateTimePattern = dateTimeBuilder.append(dateTimeZonePattern).toFormatter();
    }

    return dateTimePattern;
  }

  public static PeriodFormatter getDurationFormat()
  {
    if (durationFormat == null)
    {
      // ISO 8601-style period text: date fields after "P", then a "T" only if a time field
      // follows, which tells months ("M" before "T") from minutes ("M" after it). Zero fields are
      // left out, so one day and two hours print as "P1DT2H", and milliseconds appear only when
      // non-zero.
      durationFormat =
          new PeriodFormatterBuilder().appendLiteral("P").appendYears().appendSuffix("Y").appendMonths().appendSuffix("M").appendWeeks().appendSuffix("W").appendDays().appendSuffix("D").appendSeparatorIfFieldsAfter("T").appendHours().appendSuffix("H").appendMinutes().appendSuffix("M").appendSecondsWithOptionalMillis().appendSuffix("S").toFormatter();
    }

    return durationFormat;
  }
}
