/*
 * Pairs a season id with a CopticDate. Ordering uses only the date, so two entries on equal dates
 * compare as equal whatever their ids.
 */
package com.app.copticreader;

/**
 * Entries are ordered by their CopticDate through compareTo.
 */
final class SeasonEntry implements Comparable
{
  private String seasonId;
  private CopticDate date;

  public SeasonEntry(String seasonId, CopticDate date)
  {
    this.seasonId = seasonId;
    this.date = date;
  }

  public final String getSeasonId()
  {
    return seasonId;
  }

  @Override
  public final int compareTo(Object o)
  {
    // Throws ClassCastException if compared with anything other than a SeasonEntry.
    SeasonEntry rhs = (SeasonEntry) o;

    return date.compareTo(rhs.date);
  }
}
