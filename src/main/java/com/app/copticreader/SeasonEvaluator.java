/*
 * Decides which liturgical seasons, feasts and occasions hold at a chosen moment, so callers can
 * ask by key whether a season applies. setTime stores the actual Gregorian time, clears the season
 * cache, rebuilds the CopticCalendar of occasion dates from the Coptic Easter when
 * m_bRecomputeOccasions is set, and derives m_oCopticDate, which moves a day ahead after the day
 * transition time or on the afternoon before a major night feast. isCurrentSeason applies the top
 * document's forced seasons and flags first, then returns a cached answer or evaluates the key:
 * keys with ':' go to SaintEvaluator, keys with '.' are parsed as Coptic dates, ranges, Sundays or
 * day offsets, and other keys are passed to a BeanAccessor built on this object. The is... and
 * get... members read m_oCopticDate and m_oOccasions, so they rely on setTime having run, which
 * the constructor ensures. The setters and update lock on the class object; the query methods take
 * no lock.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SeasonEvaluator {
	/**
	 * LIVE and SELECT_DATE are occasion keys that getDateOfOccasion handles before looking in
	 * m_oSelectableOccasions; setOccasion also checks for LIVE.
	 */
	public static final String LIVE = "Live";
	public static final String SELECT_DATE = "Select Date/Time";
	private static final String ALL = "All";
	private static final String JOYFUL_29TH_OF_THE_MONTH = "Joyful29thOfTheMonth";
	private static final String ANNUNCIATION = "Annunciation";
	private static final String DISPLAY_NON_CUSTOMARY_PRAYERS = "DisplayNonCustomaryPrayers";
	private static final String OTHER = "Other";
	/**
	 * Any season key containing this separator is treated by isCopticDate as a date expression, so
	 * a '.' in a season name sends it to date parsing instead of property lookup.
	 */
	private static final String k_sDateSeparator = ".";
	private static final String k_sVespersSeason = "Vespers";
	private static final String k_sPriestsOnlySeason = "PriestsOnly";
	private static final String k_sVesperPraisesSeason = "VesperPraises";

	/**
	 * Bound to this object; isSeason and getOccasionDate resolve season keys through it.
	 */
	private BeanAccessor m_oReflector = new BeanAccessor(this);
	/**
	 * Maps a season key to its Boolean result. It is replaced with an empty map on every update
	 * that setTime carries out, so cached answers never outlive the date they were computed for.
	 */
	private HashMap m_oSeasonCache = new HashMap();
	/**
	 * Built lazily by buildSelectableOccasions and set to null whenever the calendar is rebuilt.
	 * getDateOfOccasion and setOccasion read it without building it, so getSelectableOccasions
	 * must have run since the last rebuild.
	 */
	private HashMap m_oSelectableOccasions;
	/**
	 * Occasion dates for one Coptic year. They are rebuilt only in setTime while
	 * m_bRecomputeOccasions is true.
	 */
	private CopticCalendar m_oOccasions;
	/**
	 * The clock time being shown. Every change is mirrored into the settings so it persists.
	 */
	private CopticDate m_oActualGregorianTime;
	/**
	 * The liturgical day at the start of day in Coptic chronology. It can be one day ahead of
	 * m_oActualGregorianTime; see gregorianToCopticDate.
	 */
	private CopticDate m_oCopticDate;
	/**
	 * Starts true so the first setTime builds the calendar. setGregorianDate and live updates set
	 * it again; setTime clears it once it rebuilds.
	 */
	private boolean m_bRecomputeOccasions = true;
	/**
	 * Recreated at the end of each full setTime pass with the new date and calendar.
	 */
	private SaintEvaluator m_oSaintEvaluator;

	/**
	 * In live mode the current time is used; otherwise the persisted time is used. bForceUpdate is
	 * false, but the first call always takes the full path because m_oActualGregorianTime is still
	 * null.
	 */
	public SeasonEvaluator() {
		setTime(isLive() ? new CopticDate() : AppState.getInstance().getSettings().getActualGregorianTime(), false);
	}

	/**
	 * Runs at most once per calendar: it returns early until setTime nulls the map.
	 * Date-expression keys and non-selectable seasons are skipped, and each remaining season maps
	 * its key to the date its property returns.
	 */
	private void buildSelectableOccasions() {
		if (m_oSelectableOccasions != null) {
			return;
		}

		m_oSelectableOccasions = new HashMap();

		for (String sSeasonKey : (Set<String>) getSeasons().getSeasonMap().keySet()) {
			if (isCopticDate(sSeasonKey)) {
				continue;
			}

			SeasonDefinition oSeason = getSeasons().getSeason(sSeasonKey);

			if (!oSeason.isSelectable()) {
				continue;
			}

			m_oSelectableOccasions.put(oSeason.getKey(), getOccasionDate(sSeasonKey));
		}
	}

	private String copticDateToStringWithSundays() {
		return isCopticSunday() ? getCopticSunday() : getCopticDateAsString();
	}

	/**
	 * Maps 1..7 to an ordinal and localizes "<ordinal> Sunday"; for example, 3 gives the localized
	 * "3rd Sunday". Any other value leaves sText empty, so " Sunday" itself is localized.
	 */
	private String createSundayString(int iSunday) {
		String sText = "";

		switch (iSunday) {
			case 1:
				sText = "1st";
				break;

			case 2:
				sText = "2nd";
				break;

			case 3:
				sText = "3rd";
				break;

			case 4:
				sText = "4th";
				break;

			case 5:
				sText = "5th";
				break;

			case 6:
				sText = "6th";
				break;

			case 7:
				sText = "7th";
				break;
		}

		return AppState.getInstance().getStrings().localize(sText + " Sunday");
	}

	/**
	 * True when the date the calendar gives for NESI with index 1 still falls in the NESI month.
	 * evaluateSundaySeason calls getDate in the same way, with a Sunday number as the index.
	 */
	private boolean doesNesiHaveASunday() {
		return m_oOccasions.getDate(CopticCalendar.NESI, 1).getMonth() == CopticCalendar.NESI;
	}

	/**
	 * Date expressions are parsed and compared with m_oCopticDate; any other key goes through
	 * BeanAccessor.
	 */
	private boolean evaluateSeason(String sKey) {
		return isCopticDate(sKey) ? isDateInRange(sKey) : isSeason(sKey);
	}

	/**
	 * The number after the dot is 1-based and becomes a 0-based offset from an anchor. JonahFast
	 * keys use jonahFastStart, GreatFast keys use greatFastWeek1Start, and all others use
	 * the Resurrection. For example, "GreatFast.3" passes 2 to plusDays.
	 */
	private boolean evaluateSpecialSeason(String sKey) {
		int iDayNum = Integer.parseInt(sKey.split("\\.")[1]) - 1;
		CopticDate oDate;

		if (isJonahFastSpecialSeason(sKey)) {
			oDate = m_oOccasions.jonahFastStart;
		} else if (isGreatFastSpecialSeason(sKey)) {
			oDate = m_oOccasions.greatFastWeek1Start;
		} else {
			oDate = m_oOccasions.resurrection;
		}

		return isDate(oDate.plusDays(iDayNum));
	}

	/**
	 * Expects "<month>.<n>..." where only the first character after the dot is read as the Sunday
	 * number, so a suffix such as "3rdSunday" gives 3 and Sunday numbers above 9 cannot be
	 * written.
	 */
	private boolean evaluateSundaySeason(String sKey) {
		String[] oTokens = sKey.split("\\.");
		String sMonth = oTokens[0];
		int iSunday = Integer.parseInt(oTokens[1].substring(0, 1));
		int iMonth = getSeasons().getMonthNumber(sMonth);
		CopticDate oDate = m_oOccasions.getDate(iMonth, iSunday);
		return isDate(oDate);
	}

	/**
	 * The day is parsed against the year of the current Coptic date. An unknown month throws. A
	 * day that createCoptic cannot build throws, except "Nesi.6", which returns null. A
	 * non-numeric day fails in Integer.parseInt.
	 */
	private CopticDate extractCopticDate(String sDate) {
		String[] oDate = sDate.split("\\.");

		if (oDate.length != 2) {
			throw new ReaderException("Error while parsing date '" + sDate + "'.");
		}

		// getMonthNumber returns 0 for an unknown month name, which is turned into an error here.
		int iMonth = getSeasons().getMonthNumber(oDate[0]);

		if (iMonth == 0) {
			throw new ReaderException("Could not find month '" + oDate[0] + "'.");
		}

		// The year comes from m_oCopticDate, so the same key names a different day in each Coptic
		// year.
		CopticDate oCopticDate = CopticDate.createCoptic(m_oCopticDate.getYear(), iMonth, Integer.parseInt(oDate[1]));

		if (oCopticDate == null && !sDate.equalsIgnoreCase("Nesi.6")) {
			throw new ReaderException("Error converting string '" + sDate + "' to coptic date.");
		}

		return oCopticDate;
	}

	private String getCopticDateAsString() {
		return copticDateToString(m_oCopticDate, true, true);
	}

	private String getCopticMonthOfDate(CopticDate oDate) {
		return AppState.getInstance().getStrings().localize(getSeasons().getMonthTitleKey(oDate.getMonth()));
	}

	/**
	 * The order of checks matters: Coptic New Year shows the full date, the four Thoout Sundays
	 * show their registry titles, and any other Sunday falls through to "<ordinal> of <month>".
	 * Off a Sunday it returns an empty string.
	 */
	private String getCopticSunday() {
		if (!isCopticSunday()) {
			return "";
		}

		StringTable oStrings = AppState.getInstance().getStrings();

		if (isCopticNewYear()) {
			return getCopticDateAsString();
		} else if (isFirstSundayOfThoout()) {
			SeasonDefinition oSeason = AppState.getInstance().getSeasonRegistry().getSeason("FirstSundayOfThoout");
			return oStrings.localize(oSeason.getTitleKey());
		} else if (isSecondSundayOfThoout()) {
			SeasonDefinition oSeason = AppState.getInstance().getSeasonRegistry().getSeason("SecondSundayOfThoout");
			return oStrings.localize(oSeason.getTitleKey());
		} else if (isThirdSundayOfThoout()) {
			SeasonDefinition oSeason = AppState.getInstance().getSeasonRegistry().getSeason("ThirdSundayOfThoout");
			return oStrings.localize(oSeason.getTitleKey());
		} else if (isFourthSundayOfThoout()) {
			SeasonDefinition oSeason = AppState.getInstance().getSeasonRegistry().getSeason("FourthSundayOfThoout");
			return oStrings.localize(oSeason.getTitleKey());
		}

		boolean bFirstSunday = isFirstSundayOfNesi();
		// For example, a Sunday on Coptic day 15 gives ceil(15 / 7) = 3, so the result reads "3rd
		// Sunday of <month>" in English.
		String sSunday = bFirstSunday ? createSundayString(1) : getSundayOrdinal();
		// On the first Sunday of Nesi the month name is taken from nasie3, not the current date,
		// because isFirstSundayOfNesi can match the date the calendar gives for MESORE index 5.
		String sMonth = bFirstSunday ? getCopticMonthOfDate(m_oOccasions.nasie3) : getCopticMonthOfDate(m_oCopticDate);
		// English joins with "of"; every other language uses the fixed Arabic phrase.
		String sOf = AppState.getInstance().getSettings().getLanguage() == Language.Type.ENGLISH ? "of" : "من شهر" ;
		return sSunday + " " + sOf + " " + sMonth;
	}

	/**
	 * Same calendar day as oDate at the hour and minute taken from the settings.
	 */
	private CopticDate getDayTransitionTime(CopticDate oDate) {
		return oDate.withTime(AppState.getInstance().getSettings().getDayTransitionHour(), AppState.getInstance().getSettings().getDayTransitionMinute());
	}

	/**
	 * Walks the registry's selectable seasons in order and returns the first whose key
	 * BeanAccessor accepts. This bypasses isCurrentSeason, so document forcing and the cache play
	 * no part; it returns null when none match.
	 */
	private SeasonDefinition getDisplayableOccasion() {
		Iterator oIterator = getSeasons().getSelectableSeasons().iterator();

		while (oIterator.hasNext()) {
			SeasonDefinition oSeason = (SeasonDefinition) oIterator.next();

			if (isSeason(oSeason.getKey())) {
				return oSeason;
			}
		}

		return null;
	}

	/**
	 * The earlier of koiak1 and firstSundayOfKoiahk. The week checks for Koiahk all count from this day.
	 */
	private CopticDate getFirstDayOfKoiahk() {
		return m_oOccasions.koiak1.isBefore(m_oOccasions.firstSundayOfKoiahk) ? m_oOccasions.koiak1 : m_oOccasions.firstSundayOfKoiahk;
	}

	/**
	 * The vespers boundary on the eve of a major night feast is a fixed 13:00 on that day.
	 */
	private CopticDate getMajorNightFeastVespersTransitionTime(CopticDate oDate) {
		return oDate.withTime(13, 0);
	}

	/**
	 * Takes the Coptic year of the actual time, finds its New Year in Gregorian terms and adds
	 * one. Any moment in a Coptic year that began in Gregorian year Y therefore uses the Easter of
	 * Y + 1.
	 */
	private int getResurrectionSundayGregorianYear() {
		CopticDate oCopticNewYear = CopticDate.createCoptic(m_oActualGregorianTime.toCopticChronology().getYear(), 1, 1);
		CopticDate oGregorianNewYear = oCopticNewYear.toGregorianChronology();
		return oGregorianNewYear.getYear() + 1;
	}

	private CopticDate getOccasionDate(String sKey) {
		return m_oReflector.getDateProperty(sKey);
	}

	private SeasonRegistry getSeasons() {
		return AppState.getInstance().getSeasonRegistry();
	}

	private String getSundayOrdinal() {
		// The ordinal is ceil(day / 7): days 1..7 give 1st, days 29..30 give 5th.
		return !isCopticSunday() ? "" : createSundayString((int) Math.ceil(m_oCopticDate.getDayOfMonth() / 7.0));
	}

	/**
	 * Uses the clock time, not m_oCopticDate, so this stays on the real weekday after the
	 * liturgical day has moved ahead.
	 */
	private boolean isActualDay(int iDay) {
		return m_oActualGregorianTime.getDayOfWeek() == iDay;
	}

	private boolean isAfterDayTransitionTime() {
		return isAfterDayTransitionTime(m_oActualGregorianTime);
	}

	/**
	 * True only strictly after the transition time on the same calendar day as oDate.
	 */
	private boolean isAfterDayTransitionTime(CopticDate oDate) {
		return oDate.isAfter(getDayTransitionTime(oDate));
	}

	private boolean isAfterMajorNightFeastVespersTransitionTime(CopticDate oDate) {
		return oDate.isAfter(getMajorNightFeastVespersTransitionTime(oDate));
	}

	private boolean isCopticSunday() {
		return m_oCopticDate.getDayOfWeek() == CopticDate.SUNDAY;
	}

	private boolean isDate(CopticDate oDate) {
		// m_oCopticDate is always at the start of a day in Coptic chronology, so the occasion
		// dates compared here must be in the same form to match.
		return m_oCopticDate.isEqual(oDate);
	}

	/**
	 * A date that equals either endpoint, or lies strictly between them, is in range. When
	 * bEndInclusive is false, the end is first moved by plusDays(-1) before comparing.
	 */
	private boolean isDateInRange(CopticDate oCopticDate, CopticDate oStartDate, CopticDate oEndDate, boolean bEndInclusive) {
		if (oStartDate.isAfter(oEndDate)) {
			oEndDate = oEndDate.nextDay();
		}

		if (!bEndInclusive) {
			oEndDate = oEndDate.plusDays(-1);
		}

		return oCopticDate.isEqual(oStartDate) || oCopticDate.isEqual(oEndDate) || (oCopticDate.isAfter(oStartDate) && oCopticDate.isBefore(oEndDate));
	}

	private boolean isDateInRange(CopticDate oStartDate, CopticDate oEndDate, boolean bEndInclusive) {
		return isDateInRange(m_oCopticDate, oStartDate, oEndDate, bEndInclusive);
	}

	/**
	 * Dispatch order: day-offset keys, then Sunday keys, then plain dates or "Month.Day-Month.Day"
	 * ranges. A single date is treated as a range whose start and end are the same, so it matches
	 * only that day, and every range here includes its end.
	 */
	private boolean isDateInRange(String sRange) {
		if (isSpecialSeason(sRange)) {
			return evaluateSpecialSeason(sRange);
		} else if (isSundaySeason(sRange)) {
			return evaluateSundaySeason(sRange);
		}

		boolean bRet;
		String[] oTokens = sRange.split("-");

		if (oTokens.length == 0 || oTokens.length > 2) {
			throw new ReaderException("Error while parsing date range '" + sRange + "'.");
		}

		boolean bHasEnd = oTokens.length > 1;
		CopticDate oStartDate = extractCopticDate(oTokens[0]);

		// extractCopticDate returns null only for Nesi.6; a null start becomes nextNewYear.
		if (oStartDate == null) {
			oStartDate = m_oOccasions.nextNewYear;
		}

		CopticDate oEndDate = bHasEnd ? extractCopticDate(oTokens[1]) : oStartDate;

		// A null end becomes nasie5. When there is no end, oEndDate already holds the substituted
		// start.
		if (bHasEnd && oEndDate == null) {
			oEndDate = m_oOccasions.nasie5;
		}

		bRet = isDateInRange(oStartDate, oEndDate, true);

		return bRet;
	}

	private boolean isDay(int iDay) {
		// In a VesperPraises context the clock weekday is used instead of the liturgical day's
		// weekday, which may already be the next day.
		return isVesperPraises() ? isActualDay(iDay) : m_oCopticDate.getDayOfWeek() == iDay;
	}

	/**
	 * oTest is reduced to the start of its Coptic day first, so for example 14:00 on the day
	 * before Christmas is 1 day before it and gives true. A compare date that is not after oTest
	 * gives false.
	 */
	private boolean isDayBefore(CopticDate oTest, CopticDate oCompareToDate) {
		oTest = oTest.toCopticChronology().withTimeAtStartOfDay();
		return oCompareToDate.isAfter(oTest) && CopticDate.daysBetween(oTest, oCompareToDate) == 1;
	}

	private boolean isDayBeforeMajorNightFeast() {
		return isDayBeforeMajorNightFeast(m_oActualGregorianTime);
	}

	/**
	 * The three major night feasts are the Nativity, Epiphany and Resurrection, the same dates
	 * isMajorNightFeasts checks.
	 */
	private boolean isDayBeforeMajorNightFeast(CopticDate oTestDate) {
		return isDayBefore(oTestDate, m_oOccasions.christmas) || isDayBefore(oTestDate, m_oOccasions.epiphany) || isDayBefore(oTestDate, m_oOccasions.resurrection);
	}

	private boolean isFeast() {
		return getSeasons().evaluate("Feasts");
	}

	private boolean isFixedDateDocument() {
		return isCurrentSeason("FixedDateDocument");
	}

	private boolean isGreatFastSpecialSeason(String sKey) {
		return sKey.contains("GreatFast");
	}

	private boolean isIgnoreCurrentSeason() {
		// A fixed-date document also counts as ignoring the current season; isCurrentSeason still
		// lets some keys through in that case.
		return isCurrentSeason("IgnoreCurrentSeason") || isFixedDateDocument();
	}

	private boolean isJonahFastSpecialSeason(String sKey) {
		return sKey.contains("JonahFast");
	}

	private boolean isPentecostPeriod() {
		return getSeasons().evaluate("PentecostPeriod");
	}

	private boolean isPentecostPeriodSpecialSeason(String sKey) {
		return sKey.contains("PentecostPeriod");
	}

	private boolean isSeason(String sKey) {
		return m_oReflector.isProperty(sKey);
	}

	private boolean isSpecialSeason(String sKey) {
		// A day-offset key also needs the '.' separator; the name checks are substring matches
		// anywhere in the key.
		return isCopticDate(sKey) && (isJonahFastSpecialSeason(sKey) || isGreatFastSpecialSeason(sKey) || isPentecostPeriodSpecialSeason(sKey));
	}

	private boolean isSundayEveningService() {
		// Covers a Great Fast vespers shown on Sunday evening, when the liturgical day is already
		// Monday. In that case isSundays reports true and isMondays false.
		return isCurrentSeason(k_sVespersSeason) && isGreatFast() && isDay(CopticDate.MONDAY) && isActualDay(CopticDate.SUNDAY);
	}

	private boolean isSundaySeason(String sKey) {
		return isCopticDate(sKey) && sKey.contains("Sunday");
	}

	private boolean isVesperPraises() {
		return isCurrentSeason(k_sVesperPraisesSeason);
	}

	private void setLive(boolean bLive) {
		AppState.getInstance().getSettings().setLive(bLive);
	}

	/**
	 * Central update path. The caller's time is stored and persisted first; when the same day is
	 * kept and no boundary is crossed, it stops there. Otherwise it clears cached results,
	 * rebuilds the calendar if flagged and derives a new Coptic date and SaintEvaluator.
	 */
	private void setTime(CopticDate oGregorianTime, boolean bForceUpdate) {
		synchronized (SeasonEvaluator.class) {
			CalendarPatterns.logMessage("SeasonEvaluator.setTime() - oGregorianTime = " + oGregorianTime.formatDate(true));

			CopticDate oOriginalGregorianTime = m_oActualGregorianTime;
			// On the first call there is no previous time to compare, so the full update always
			// runs.
			boolean bInit = m_oActualGregorianTime == null;
			m_oActualGregorianTime = oGregorianTime;
			AppState.getInstance().getSettings().setActualGregorianTime(m_oActualGregorianTime);

			// On the same calendar day without force, redisplay only if a boundary lies between
			// the old and new times; the XOR is true when exactly one of them is past it. For
			// example, moving from 10:00 to 14:00 on the day before Christmas crosses 13:00 and
			// triggers an update.
			if (!bInit && !bForceUpdate && oOriginalGregorianTime.withTimeAtStartOfDay().isEqual(oGregorianTime.withTimeAtStartOfDay())) {
				boolean bShouldRedisplay = false;

				// This reads m_oOccasions, which exists here because the init path skips this
				// branch.
				if (isDayBeforeMajorNightFeast()) {
					bShouldRedisplay |= isAfterMajorNightFeastVespersTransitionTime(oOriginalGregorianTime) ^ isAfterMajorNightFeastVespersTransitionTime(oGregorianTime);
				}

				bShouldRedisplay |= isAfterDayTransitionTime(oOriginalGregorianTime) ^ isAfterDayTransitionTime(oGregorianTime);

				CalendarPatterns.logMessage("SeasonEvaluator.setTime() - oGregorianTime = " + oGregorianTime.getMillis() + " - oOriginalGregorianTime = " + oOriginalGregorianTime.getMillis());

				if (!bShouldRedisplay) {
					return;
				}
			}

			CalendarPatterns.logMessage("SeasonEvaluator.setTime() - updating time");

			// Clearing the season cache also releases every document in the document store.
			setSeasonsChanged();

			// The calendar must be rebuilt before the check below, which reads m_oOccasions.
			// Nulling the selectable map makes it rebuild against the new dates.
			if (m_bRecomputeOccasions) {
				m_bRecomputeOccasions = false;
				m_oSelectableOccasions = null;
				m_oOccasions = new CopticCalendar(CopticDate.copticEaster(getResurrectionSundayGregorianYear()));
			}

			// On the eve of a major night feast past the day transition time, move on to the start of the following day.
			if (isDayBeforeMajorNightFeast() && isAfterDayTransitionTime()) {
				// The stored clock time becomes midnight of the next day and is persisted, so
				// later same-day comparisons start from that day.
				m_oActualGregorianTime = m_oActualGregorianTime.withTimeAtStartOfDay().plusDays(1);
				AppState.getInstance().getSettings().setActualGregorianTime(m_oActualGregorianTime);
			}

			// gregorianToCopticDate reads m_oOccasions, so this must follow the rebuild above.
			m_oCopticDate = gregorianToCopticDate(m_oActualGregorianTime);
			m_oSaintEvaluator = new SaintEvaluator(m_oCopticDate, m_oOccasions);
		}
	}

	/**
	 * Reports only seasons forced on the top document and is false when none is open. A saint key
	 * with ':' also counts as forced when the key built from that saint's id with ALL is forced.
	 */
	public boolean checkCurrentSeason(String sSeason) {
		HtmlDocument oDoc = AppState.getInstance().getTopDocument();

		if (oDoc == null) {
			return false;
		}

		if (sSeason.contains(":")) {
			StringBuilder oErrorBuilder = new StringBuilder();
			Saint oSaint = AppState.getInstance().getSaintRegistry().lookupSaint(sSeason, oErrorBuilder);
			if (oDoc.getDocumentState().isSeasonForced(SaintRegistry.buildKey(oSaint.getId(), ALL))) {
				return true;
			}
		}

		return oDoc.getDocumentState().isSeasonForced(sSeason);
	}

	/**
	 * True when the XML mentions exactly one of the St Basil and St Gregory ids; mentioning both
	 * or neither gives false.
	 */
	public boolean containsSwitchableLiturgy(String sXml) {
		return sXml.contains(getStBasilId()) ^ sXml.contains(getStGregoryId());
	}

	/**
	 * English gives "Month D, Y" and other languages "D Month، Y", with the year optional. With
	 * bIncludeTomorrowNote, the date is wrapped in parentheses once the actual time is past the
	 * day transition time, marking that the shown day is the next one.
	 */
	public String copticDateToString(CopticDate oDate, boolean bIncludeYear, boolean bIncludeTomorrowNote) {
		String sDay = BibleBookCatalog.formatLocalizedInt(oDate.getDayOfMonth());
		String sYear = BibleBookCatalog.formatLocalizedInt(oDate.getYear());
		String sDate;

		if (AppState.getInstance().getSettings().getLanguage() == Language.Type.ENGLISH) {
			sDate = getCopticMonthOfDate(oDate) + " " + sDay + (bIncludeYear ? ", " + sYear : "");
		} else {
			sDate = sDay + " " + getCopticMonthOfDate(oDate) + (bIncludeYear ? "، " + sYear : "");
		}

		return (bIncludeTomorrowNote && isAfterDayTransitionTime() ? "(" + sDate + ")" : sDate);
	}

	public CopticDate getActualGregorianTime() {
		return m_oActualGregorianTime;
	}

	public CopticDate getAnnunciation() {
		return m_oOccasions.annunciation;
	}

	public CopticDate getApostlesFeast() {
		return m_oOccasions.apostlesFeast;
	}

	public CopticDate getAscension() {
		return m_oOccasions.ascension;
	}

	public CopticDate getAssumptionStMary() {
		return m_oOccasions.assumptionStMary;
	}

	public CopticDate getCircumcision() {
		return m_oOccasions.circumcision;
	}

	public CopticDate getCopticNewYear() {
		return m_oOccasions.newYear;
	}

	public CopticDate getCovenantThursday() {
		return m_oOccasions.covenantThursday;
	}

	/**
	 * Appends to the three builders supplied. The header is the title of the first matching
	 * selectable occasion, otherwise the Sunday label on a Sunday or the standard string.
	 * Date-only occasions omit the Sunday label from the subheader.
	 */
	public void getDateAsString(StringBuilder oHeader, StringBuilder oSubHeader, StringBuilder oTimeText) {
		SeasonDefinition oSeasonDef = getDisplayableOccasion();
		StringTable oStrings = AppState.getInstance().getStrings();

		if (oSeasonDef != null) {
			oHeader.append(oStrings.localize(oSeasonDef.getTitleKey()));
			oSubHeader.append(oSeasonDef.isDateOnly() ? getCopticDateAsString() : copticDateToStringWithSundays());
		} else {
			oHeader.append(isCopticSunday() ? getCopticSunday() : oStrings.localizeById("IDS_STANDARD"));
			oSubHeader.append(getCopticDateAsString());
		}

		oTimeText.append(m_oActualGregorianTime.formatFull());
	}

	/**
	 * LIVE uses the current moment and SELECT_DATE the stored time, both shown with time and a
	 * newline. A selectable occasion converts its stored Coptic date to Gregorian without time and
	 * joins with " - ". Any other key gives an empty string.
	 */
	public String getDateOfOccasion(String sKey) {
		CopticDate oOccasion;
		CopticDate oOccasionCopticDate;
		boolean bShowTime;

		if (sKey.equals(LIVE)) {
			oOccasion = new CopticDate();
			oOccasionCopticDate = gregorianToCopticDate(oOccasion);
			bShowTime = true;
		} else if (sKey.equals(SELECT_DATE)) {
			oOccasion = m_oActualGregorianTime;
			oOccasionCopticDate = gregorianToCopticDate(oOccasion);
			bShowTime = true;
		} else if (m_oSelectableOccasions.containsKey(sKey)) {
			oOccasionCopticDate = (CopticDate) m_oSelectableOccasions.get(sKey);
			oOccasion = oOccasionCopticDate.toGregorianChronology();
			bShowTime = false;
		} else {
			return "";
		}

		return oOccasion.formatDate(bShowTime) + (bShowTime ? "\n" : " - ") + copticDateToString(oOccasionCopticDate, true, false);
	}

	public CopticDate getDayAfterNativity() {
		return m_oOccasions.dayAfterNativity;
	}

	public CopticDate getDayAfterResurrection() {
		return m_oOccasions.dayAfterResurrection;
	}

	public CopticDate getDayAfterTheophany() {
		return m_oOccasions.dayAfterTheophany;
	}

	public CopticDate getEntranceOfTheLordChrist() {
		return m_oOccasions.entranceOfTheLordChrist;
	}

	public CopticDate getFeastOfTheCross() {
		return m_oOccasions.feastOfTheCross;
	}

	public CopticDate getFirstSundayOfKoiahk() {
		return m_oOccasions.firstSundayOfKoiahk;
	}

	public CopticDate getFourthSundayOfKoiahk() {
		return m_oOccasions.fourthSundayOfKoiahk;
	}

	public CopticDate getGreatFastSaturday0() {
		return m_oOccasions.greatFastSaturday0;
	}

	public CopticDate getGreatFastSunday0() {
		return m_oOccasions.greatFastSunday0;
	}

	public CopticDate getGreatFastSunday1() {
		return m_oOccasions.greatFastSunday1;
	}

	public CopticDate getGreatFastSunday2() {
		return m_oOccasions.greatFastSunday2;
	}

	public CopticDate getGreatFastSunday3() {
		return m_oOccasions.greatFastSunday3;
	}

	public CopticDate getGreatFastSunday4() {
		return m_oOccasions.greatFastSunday4;
	}

	public CopticDate getGreatFastSunday5() {
		return m_oOccasions.greatFastSunday5;
	}

	public CopticDate getGreatFastSunday6() {
		return m_oOccasions.greatFastSunday6;
	}

	public CopticDate getGreatFriday() {
		return m_oOccasions.greatFriday;
	}

	public CopticDate getGregorianTime() {
		// Live mode always returns a fresh current time rather than the stored one.
		return isLive() ? new CopticDate() : m_oActualGregorianTime;
	}

	public CopticDate getHosannaSunday() {
		return m_oOccasions.hosannaSunday;
	}

	public CopticDate getJonahFast() {
		return m_oOccasions.jonahFastStart;
	}

	public CopticDate getJonahPassover() {
		return m_oOccasions.jonahPassover;
	}

	public CopticDate getJoyousSaturday() {
		return m_oOccasions.joyousSaturday;
	}

	public CopticDate getLastFridayOfGreatFast() {
		return m_oOccasions.lastFridayOfGreatFast;
	}

	public CopticDate getLazarusSaturday() {
		return m_oOccasions.lazarusSaturday;
	}

	public CopticDate getNativity() {
		return m_oOccasions.christmas;
	}

	public CopticDate getNativityParamoun() {
		return m_oOccasions.nativityParamoun;
	}

	public CopticDate getParemhotepFeastOfTheCross() {
		return m_oOccasions.paremhotepFeastOfTheCross;
	}

	public CopticDate getPentecost() {
		return m_oOccasions.pentecost;
	}

	public CopticDate getPentecostSunday2() {
		return m_oOccasions.pentecostSunday2;
	}

	public CopticDate getPentecostSunday3() {
		return m_oOccasions.pentecostSunday3;
	}

	public CopticDate getPentecostSunday4() {
		return m_oOccasions.pentecostSunday4;
	}

	public CopticDate getPentecostSunday5() {
		return m_oOccasions.pentecostSunday5;
	}

	public CopticDate getPentecostSunday6() {
		return m_oOccasions.pentecostSunday6;
	}

	public CopticDate getPresentationInTemple() {
		return m_oOccasions.presentationInTemple;
	}

	public CopticDate getResurrection() {
		return m_oOccasions.resurrection;
	}

	public SaintEvaluator getSaintEvaluator() {
		return m_oSaintEvaluator;
	}

	public CopticDate getSecondSundayOfKoiahk() {
		return m_oOccasions.secondSundayOfKoiahk;
	}

	/**
	 * Returns season keys ordered by SeasonEntry's natural order, which sorts entries that pair
	 * each key with its occasion date.
	 */
	public ArrayList getSelectableOccasions() {
		buildSelectableOccasions();

		ArrayList<SeasonEntry> oOccasions = new ArrayList();

		for (String sKey : (Set<String>) m_oSelectableOccasions.keySet()) {
			oOccasions.add(new SeasonEntry(sKey, (CopticDate) m_oSelectableOccasions.get(sKey)));
		}

		Collections.sort(oOccasions);

		ArrayList<String> oSelectable = new ArrayList();

		for (SeasonEntry oOccasion : oOccasions) {
			oSelectable.add(oOccasion.getSeasonId());
		}

		return oSelectable;
	}

	public String getStBasilId() {
		return "StBasilLiturgy";
	}

	public String getStCyrilId() {
		return "StCyrilLiturgy";
	}

	public String getStGregoryId() {
		return "StGregoryLiturgy";
	}

	public String getSwitchedLiturgySeason(String sCurrentSeason) {
		// Any season that does not contain the St Basil id switches to St Basil.
		return sCurrentSeason.contains(getStBasilId()) ? getStGregoryId() : getStBasilId();
	}

	public CopticDate getTheophany() {
		return m_oOccasions.epiphany;
	}

	public CopticDate getTheophanyParamoun() {
		return m_oOccasions.theophanyParamoun;
	}

	public CopticDate getThirdSundayOfKoiahk() {
		return m_oOccasions.thirdSundayOfKoiahk;
	}

	public CopticDate getThomasSunday() {
		return m_oOccasions.thomasSunday;
	}

	public CopticDate getTransfiguration() {
		return m_oOccasions.transfiguration;
	}

	public CopticDate getWeddingCana() {
		return m_oOccasions.tobi13;
	}

	public CopticDate gregorianToCopticDate(CopticDate oDate) {
		// && binds tighter than ||, so a date moves ahead one day when it is past the day
		// transition time, or when it is on the eve of a major night feast and past 13:00. For
		// example, 14:00 on the day before the Resurrection with an 18:00 transition moves to the
		// Resurrection.
		if (isDayBeforeMajorNightFeast(oDate) && isAfterMajorNightFeastVespersTransitionTime(oDate) || isAfterDayTransitionTime(oDate)) {
			oDate = oDate.plusDays(1);
		}

		oDate = oDate.toCopticChronology().withTimeAtStartOfDay();
		return oDate;
	}

	/**
	 * Fifth Sundays from Thoout through Meshir count here; is5thSundayOfLastSixMonths covers
	 * Paremhotep through Mesore, and Nesi is in neither.
	 */
	public boolean is5thSundayOfFirstSixMonths() {
		if (isFifthSunday()) {
			int iMonth = m_oCopticDate.getMonth();

			if (iMonth == CopticCalendar.THOOUT || iMonth == CopticCalendar.PAOPE || iMonth == CopticCalendar.HATHOR || iMonth == CopticCalendar.KOIAHK || iMonth == CopticCalendar.TOBE ||
				iMonth == CopticCalendar.MESHIR) {
				return true;
			}
		}

		return false;
	}

	public boolean is5thSundayOfLastSixMonths() {
		if (isFifthSunday()) {
			int iMonth = m_oCopticDate.getMonth();

			if (iMonth == CopticCalendar.PASHONS || iMonth == CopticCalendar.PAONE || iMonth == CopticCalendar.EPEP || iMonth == CopticCalendar.MESORE ||
				iMonth == CopticCalendar.PAREMHOTEP || iMonth == CopticCalendar.PARMOUTE) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Inside RaisingOfIncense the clock weekday decides (Sunday to Tuesday); elsewhere the
	 * liturgical weekday checks decide, including the Sunday evening adjustment in isSundays and
	 * isMondays.
	 */
	public boolean isAdamDays() {
		if (isCurrentSeason("RaisingOfIncense")) {
			return (isActualDay(CopticDate.SUNDAY) || isActualDay(CopticDate.MONDAY) || isActualDay(CopticDate.TUESDAY));
		}

		return (isSundays() || isMondays() || isTuesdays());
	}

	public boolean isAnnunciation() {
		// When non-customary prayers are off, a joyful 29th is shown as the Annunciation instead.
		return isAnnunciationRaw() || (isJoyful29thOfTheMonthRaw() && !isDisplayNonCustomaryPrayers());
	}

	public boolean isAnnunciationRaw() {
		// The Annunciation date does not count from the last Friday of the Great Fast through the
		// day after the Resurrection, both ends included.
		return isDate(m_oOccasions.annunciation) && !isDateInRange(m_oOccasions.lastFridayOfGreatFast, m_oOccasions.dayAfterResurrection, true);
	}

	public boolean isApostlesFast() {
		// The end is exclusive, so the Apostles' feast day itself is not part of the fast.
		return isDateInRange(m_oOccasions.apostlesFastStart, m_oOccasions.apostlesFeast, false) && !isJoyful29thOfTheMonthRaw();
	}

	public boolean isApostlesFastToLastDayOfHathor() {
		return !isDateInRange(m_oOccasions.koiak1, m_oOccasions.apostlesFastStart, false);
	}

	public boolean isApostlesFeast() {
		return isDate(m_oOccasions.apostlesFeast) && !isJoyful29thOfTheMonthRaw();
	}

	public boolean isAscension() {
		return isDate(m_oOccasions.ascension);
	}

	public boolean isAssumptionStMary() {
		return isDate(m_oOccasions.assumptionStMary);
	}

	public boolean isCircumcision() {
		return isDate(m_oOccasions.circumcision);
	}

	public boolean isCopticDate(String sKey) {
		return sKey.contains(k_sDateSeparator);
	}

	public boolean isCopticNewYear() {
		return isDate(m_oOccasions.newYear) || isDate(m_oOccasions.nextNewYear);
	}

	public boolean isCopticNewYearPeriod() {
		// Runs from New Year up to the day before the Feast of the Cross; isCopticNewYear also
		// matches nextNewYear, which lies outside that range.
		return isCopticNewYear() || isDateInRange(m_oOccasions.newYear, m_oOccasions.feastOfTheCross, false);
	}

	public boolean isCovenantThursday() {
		return isDate(m_oOccasions.covenantThursday);
	}

	/**
	 * Order of checks: forced on the document, then document-only seasons, then the joyful 29th
	 * override, then ALL forcing and ignore rules, then the cache. Only the final evaluation is
	 * cached, because the earlier checks depend on the open document.
	 */
	public boolean isCurrentSeason(String sKey) {
		if (checkCurrentSeason(sKey)) {
			return true;
		}

		SeasonDefinition oSeason = getSeasons().getSeason(sKey);
		HtmlDocument oDocument = AppState.getInstance().getTopDocument();

		// Seasons that need a document are answered only by whether some open document carries
		// that flag, and are false with no top document.
		if (oSeason != null && oSeason.requiresDocument()) {
			return oDocument == null ? false : AppState.getInstance().hasDocumentWithFlag(sKey);
		}

		// When Joyful29thOfTheMonthRaw is forced, the setting for non-customary prayers decides
		// between the joyful 29th and the Annunciation.
		if (oDocument != null && oDocument.getDocumentState().isSeasonForced("Joyful29thOfTheMonthRaw")) {
			if (sKey.equals(JOYFUL_29TH_OF_THE_MONTH)) {
				return isDisplayNonCustomaryPrayers();
			} else if (sKey.equals(ANNUNCIATION)) {
				return !isDisplayNonCustomaryPrayers();
			}
		}

		// DISPLAY_NON_CUSTOMARY_PRAYERS skips the ALL and ignore rules, so it is always evaluated.
		if (!sKey.equals(DISPLAY_NON_CUSTOMARY_PRAYERS)) {
			if (oDocument != null && oDocument.getDocumentState().isSeasonForced(ALL)) {
				return true;
			}

			// When seasons are ignored, every key is false, except that a fixed-date document
			// still evaluates OTHER and saint keys.
			if (isIgnoreCurrentSeason() && (!isFixedDateDocument() || !(sKey.equals(OTHER) || sKey.contains(":")))) {
				return false;
			}
		}

		if (m_oSeasonCache.containsKey(sKey)) {
			return (Boolean) m_oSeasonCache.get(sKey);
		}

		// Saint keys are identified by ':' and answered by the SaintEvaluator built for the
		// current date.
		boolean bRet = sKey.contains(":") ? m_oSaintEvaluator.isSeason(sKey) : evaluateSeason(sKey);

		m_oSeasonCache.put(sKey, bRet);

		return bRet;
	}

	public boolean isDayAfterNativity() {
		return isDate(m_oOccasions.dayAfterNativity);
	}

	public boolean isDayAfterResurrection() {
		return isDate(m_oOccasions.dayAfterResurrection);
	}

	public boolean isDayAfterTheophany() {
		return isDate(m_oOccasions.dayAfterTheophany);
	}

	public boolean isDisplayNonCustomaryPrayers() {
		return AppState.getInstance().getSettings().isNonCustomaryPrayers();
	}

	public boolean isEntranceOfTheLordChrist() {
		return isDate(m_oOccasions.entranceOfTheLordChrist);
	}

	public boolean isEpep() {
		return m_oCopticDate.getMonth() == CopticCalendar.EPEP;
	}

	public boolean isExpandSections() {
		return isCurrentSeason("ExpandSections");
	}

	public boolean isFeastOfTheCross() {
		// The Thoout range includes both of its ends; the single Paremhotep date counts as well.
		return isDateInRange(m_oOccasions.feastOfTheCross, m_oOccasions.thooutFeastOfTheCross3, true) || isParemhotepFeastOfTheCross();
	}

	public boolean isFifthSunday() {
		// A Sunday after day 28. In Mesore it counts only when Nesi has a Sunday, and the fourth
		// Sunday of Thoout is excluded.
		return (m_oCopticDate.getMonth() != CopticCalendar.MESORE || doesNesiHaveASunday()) &&
				!isFourthSundayOfThoout() && isCopticSunday() && m_oCopticDate.getDayOfMonth() > 28;
	}

	public boolean isFirstSundayOfKoiahk() {
		return isDate(m_oOccasions.firstSundayOfKoiahk);
	}

	public boolean isFirstSundayOfNesi() {
		return doesNesiHaveASunday() ? isDate(m_oOccasions.getDate(CopticCalendar.NESI, 1)) : isDate(m_oOccasions.getDate(CopticCalendar.MESORE, 5));
	}

	public boolean isFirstSundayOfThoout() {
		return isDate(m_oOccasions.firstSundayOfThoout);
	}

	public boolean isFirstWeekOfKoiahk() {
		// Koiahk weeks are 7-day windows counted from getFirstDayOfKoiahk, each excluding its end.
		// The fourth week runs instead up to the day before nativityParamoun.
		CopticDate oFirstDay = getFirstDayOfKoiahk();
		return isDateInRange(oFirstDay, oFirstDay.plusWeeks(1), false);
	}

	public boolean isForceCommentsVisible() {
		return isCurrentSeason("ForceCommentsVisible");
	}

	public boolean isFourthSundayOfKoiahk() {
		return isDate(m_oOccasions.fourthSundayOfKoiahk);
	}

	public boolean isFourthSundayOfThoout() {
		return isDate(m_oOccasions.fourthSundayOfThoout);
	}

	public boolean isFourthWeekOfKoiahk() {
		return isDateInRange(getFirstDayOfKoiahk().plusWeeks(3), m_oOccasions.nativityParamoun, false);
	}

	public boolean isFridays() {
		return isDay(CopticDate.FRIDAY);
	}

	public boolean isFuneralTune() {
		// Outside feasts, the funeral tune applies on any clock weekday except Sunday, or on
		// Sunday when a fast is in effect.
		return !isFeast() && (m_oActualGregorianTime.getDayOfWeek() != CopticDate.SUNDAY || getSeasons().evaluate("Fasts"));
	}

	public boolean isGreatFast() {
		// Runs from greatFastStart up to the day before Lazarus Saturday and is false on any day
		// where Feasts evaluates true.
		return isDateInRange(m_oOccasions.greatFastStart, m_oOccasions.lazarusSaturday, false) && !getSeasons().evaluate("Feasts");
	}

	public boolean isGreatFastSaturday0() {
		return isDate(m_oOccasions.greatFastSaturday0);
	}

	public boolean isGreatFastSunday0() {
		return isDate(m_oOccasions.greatFastSunday0);
	}

	public boolean isGreatFastSunday1() {
		return isDate(m_oOccasions.greatFastSunday1);
	}

	public boolean isGreatFastSunday2() {
		return isDate(m_oOccasions.greatFastSunday2);
	}

	public boolean isGreatFastSunday3() {
		return isDate(m_oOccasions.greatFastSunday3);
	}

	public boolean isGreatFastSunday4() {
		return isDate(m_oOccasions.greatFastSunday4);
	}

	public boolean isGreatFastSunday5() {
		return isDate(m_oOccasions.greatFastSunday5);
	}

	public boolean isGreatFastSunday6() {
		return isDate(m_oOccasions.greatFastSunday6);
	}

	public boolean isGreatFastWeek1() {
		// Each Great Fast week includes its closing Sunday; week 7 ends on the last Friday
		// instead.
		return isDateInRange(m_oOccasions.greatFastWeek1Start, m_oOccasions.greatFastSunday1, true);
	}

	public boolean isGreatFastWeek2() {
		return isDateInRange(m_oOccasions.greatFastWeek2Start, m_oOccasions.greatFastSunday2, true);
	}

	public boolean isGreatFastWeek3() {
		return isDateInRange(m_oOccasions.greatFastWeek3Start, m_oOccasions.greatFastSunday3, true);
	}

	public boolean isGreatFastWeek4() {
		return isDateInRange(m_oOccasions.greatFastWeek4Start, m_oOccasions.greatFastSunday4, true);
	}

	public boolean isGreatFastWeek5() {
		return isDateInRange(m_oOccasions.greatFastWeek5Start, m_oOccasions.greatFastSunday5, true);
	}

	public boolean isGreatFastWeek6() {
		return isDateInRange(m_oOccasions.greatFastWeek6Start, m_oOccasions.greatFastSunday6, true);
	}

	public boolean isGreatFastWeek7() {
		return isDateInRange(m_oOccasions.greatFastWeek7Start, m_oOccasions.lastFridayOfGreatFast, true);
	}

	public boolean isGreatFriday() {
		return isDate(m_oOccasions.greatFriday);
	}

	public boolean isHathor() {
		return m_oCopticDate.getMonth() == CopticCalendar.HATHOR;
	}

	public boolean isHosannaSunday() {
		return isDate(m_oOccasions.hosannaSunday);
	}

	public boolean isHosannaSundayFirstLiturgyGospel() {
		return false;
	}

	public boolean isIgnoreGroups() {
		return isCurrentSeason("IgnoreGroups");
	}

	public boolean isIgnoreRoles() {
		return isCurrentSeason("IgnoreRoles");
	}

	public boolean isJonahFast() {
		return isDateInRange(m_oOccasions.jonahFastStart, m_oOccasions.jonahFastEnd, true);
	}

	public boolean isJonahPassover() {
		return isDate(m_oOccasions.jonahPassover);
	}

	public boolean isJoyful29thOfTheMonth() {
		return isDisplayNonCustomaryPrayers() && isJoyful29thOfTheMonthRaw();
	}

	public boolean isJoyful29thOfTheMonthRaw() {
		// The eight joyful29th dates count only when no major feast, minor feast of the Lord,
		// Nativity or Theophany period, or first Sunday of Koiahk coincides.
		return (
		!isFirstSundayOfKoiahk() &&
		!isMajorFeast() &&
		!getSeasons().evaluate("MinorFeastsOfTheLord") &&
		!isNativityPeriod() &&
		!isTheophanyPeriod() &&
		(
			isDate(m_oOccasions.joyful29thDate1) ||
			isDate(m_oOccasions.joyful29thDate2) ||
			isDate(m_oOccasions.joyful29thDate3) ||
			isDate(m_oOccasions.joyful29thDate4) ||
			isDate(m_oOccasions.joyful29thDate5) ||
			isDate(m_oOccasions.joyful29thDate6) ||
			isDate(m_oOccasions.joyful29thDate7) ||
			isDate(m_oOccasions.joyful29thDate8)
		));
	}

	public boolean isJoyousSaturday() {
		return isDate(m_oOccasions.joyousSaturday);
	}

	public boolean isKoiahk() {
		return m_oCopticDate.getMonth() == CopticCalendar.KOIAHK;
	}

	public boolean isLastFridayOfGreatFast() {
		return isDate(m_oOccasions.lastFridayOfGreatFast) && !getSeasons().evaluate("Feasts");
	}

	public boolean isLazarusSaturday() {
		return isDate(m_oOccasions.lazarusSaturday) && !getSeasons().evaluate("Feasts");
	}

	public boolean isLive() {
		return AppState.getInstance().getSettings().isLive();
	}

	public boolean isMajorFeast() {
		// The whole Pentecost period, as the registry evaluates it, counts as a major feast.
		return (
		isAnnunciationRaw() ||
		isNativity() ||
		isTheophany() ||
		isHosannaSunday() ||
		isResurrection() ||
		isAscension() ||
		isPentecost() ||
		isPentecostPeriod());
	}

	public boolean isMajorNightFeasts() {
		return (
		isNativity() ||
		isTheophany() ||
		isResurrection());
	}

	public boolean isMeshir() {
		return m_oCopticDate.getMonth() == CopticCalendar.MESHIR;
	}

	public boolean isMesore() {
		return m_oCopticDate.getMonth() == CopticCalendar.MESORE;
	}

	public boolean isMondays() {
		return isSundayEveningService() ? false : isDay(CopticDate.MONDAY);
	}

	public boolean isNativity() {
		return isDateInRange(m_oOccasions.nativityStart, m_oOccasions.nativityEnd, true);
	}

	public boolean isNativityFast() {
		return isDateInRange(m_oOccasions.nativityFastStart, m_oOccasions.nativityStart, false);
	}

	public boolean isNativityParamoun() {
		return isDateInRange(m_oOccasions.nativityParamoun, m_oOccasions.nativityEve, true);
	}

	public boolean isNativityPeriod() {
		return isDateInRange(m_oOccasions.nativityStart, m_oOccasions.circumcision, false);
	}

	public boolean isNesi() {
		return m_oCopticDate.getMonth() == CopticCalendar.NESI;
	}

	public boolean isOther() {
		// Always true; isCurrentSeason still evaluates OTHER inside fixed-date documents.
		return true;
	}

	public boolean isPaone() {
		return m_oCopticDate.getMonth() == CopticCalendar.PAONE;
	}

	public boolean isPaope() {
		return m_oCopticDate.getMonth() == CopticCalendar.PAOPE;
	}

	public boolean isParemhotep() {
		return m_oCopticDate.getMonth() == CopticCalendar.PAREMHOTEP;
	}

	public boolean isParemhotepFeastOfTheCross() {
		return isDate(m_oOccasions.paremhotepFeastOfTheCross);
	}

	public boolean isParmoute() {
		return m_oCopticDate.getMonth() == CopticCalendar.PARMOUTE;
	}

	public boolean isPaschaWeek() {
		return isDateInRange(m_oOccasions.paschaWeekStart, m_oOccasions.joyousSaturday, true);
	}

	public boolean isPashons() {
		return m_oCopticDate.getMonth() == CopticCalendar.PASHONS;
	}

	public boolean isPentecost() {
		return isDate(m_oOccasions.pentecost);
	}

	public boolean isPentecostSunday2() {
		return isDate(m_oOccasions.pentecostSunday2);
	}

	public boolean isPentecostSunday3() {
		return isDate(m_oOccasions.pentecostSunday3);
	}

	public boolean isPentecostSunday4() {
		return isDate(m_oOccasions.pentecostSunday4);
	}

	public boolean isPentecostSunday5() {
		return isDate(m_oOccasions.pentecostSunday5);
	}

	public boolean isPentecostSunday6() {
		return isDate(m_oOccasions.pentecostSunday6);
	}

	public boolean isPentecostWeek1() {
		// Week 1 of Pentecost starts the day after the Resurrection and includes Thomas Sunday.
		return isDateInRange(m_oOccasions.dayAfterResurrection, m_oOccasions.thomasSunday, true);
	}

	public boolean isPentecostWeek2() {
		return isDateInRange(m_oOccasions.pentecostWeek2Start, m_oOccasions.pentecostSunday2, true);
	}

	public boolean isPentecostWeek3() {
		return isDateInRange(m_oOccasions.pentecostWeek3Start, m_oOccasions.pentecostSunday3, true);
	}

	public boolean isPentecostWeek4() {
		return isDateInRange(m_oOccasions.pentecostWeek4Start, m_oOccasions.pentecostSunday4, true);
	}

	public boolean isPentecostWeek5() {
		return isDateInRange(m_oOccasions.pentecostWeek5Start, m_oOccasions.pentecostSunday5, true);
	}

	public boolean isPentecostWeek6() {
		return isDateInRange(m_oOccasions.pentecostWeek6Start, m_oOccasions.pentecostSunday6, true);
	}

	public boolean isPentecostWeek7() {
		return isDateInRange(m_oOccasions.pentecostWeek7Start, m_oOccasions.pentecost, true);
	}

	public boolean isPostAscensionPentecostPeriod() {
		return isDateInRange(m_oOccasions.ascension, m_oOccasions.pentecost, false);
	}

	public boolean isPreAscensionPentecostPeriod() {
		return isDateInRange(m_oOccasions.resurrection, m_oOccasions.ascension, false);
	}

	public boolean isPresentationInTemple() {
		return isDate(m_oOccasions.presentationInTemple);
	}

	public boolean isPriestsOnly() {
		return isCurrentSeason(k_sPriestsOnlySeason);
	}

	public boolean isResurrection() {
		return isDate(m_oOccasions.resurrection);
	}

	public boolean isSaturdays() {
		return isDay(CopticDate.SATURDAY);
	}

	public boolean isSeasonOfAirAndFruits() {
		return isDateInRange(m_oOccasions.seasonOfAirAndFruitsStart, m_oOccasions.seasonOfWatersStart, false);
	}

	public boolean isSeasonOfHerbs() {
		return isDateInRange(m_oOccasions.seasonOfHerbsStart, m_oOccasions.seasonOfAirAndFruitsStart, false);
	}

	public boolean isSeasonOfWaters() {
		// Whatever lies outside the herbs and air-and-fruits ranges counts as the season of
		// waters.
		return !isSeasonOfHerbs() && !isSeasonOfAirAndFruits();
	}

	public boolean isSecondSundayOfKoiahk() {
		return isDate(m_oOccasions.secondSundayOfKoiahk);
	}

	public boolean isSecondSundayOfThoout() {
		return isDate(m_oOccasions.secondSundayOfThoout);
	}

	public boolean isSecondWeekOfKoiahk() {
		CopticDate oFirstDay = getFirstDayOfKoiahk();
		return isDateInRange(oFirstDay.plusWeeks(1), oFirstDay.plusWeeks(2), false);
	}

	public boolean isStBasilLiturgy() {
		return isCurrentSeason(getStBasilId());
	}

	public boolean isStCyrilLiturgy() {
		return isCurrentSeason(getStCyrilId());
	}

	public boolean isStGregoryLiturgy() {
		return isCurrentSeason(getStGregoryId());
	}

	public boolean isStMaryCommemoration() {
		return m_oSaintEvaluator.isStMary();
	}

	public boolean isStMaryFast() {
		return isDateInRange(m_oOccasions.stMaryFastStart, m_oOccasions.assumptionStMary, false);
	}

	public boolean isStMaryFeast() {
		return (
		isDate(m_oOccasions.stMaryFeast1) ||
		isDate(m_oOccasions.stMaryFeast2) ||
		isDate(m_oOccasions.stMaryFeast3) ||
		isDate(m_oOccasions.stMaryFeast4) ||
		isAssumptionStMary() ||
		isDate(m_oOccasions.stMaryFeast5) ||
		isDate(m_oOccasions.stMaryFeast6));
	}

	public boolean isSundays() {
		return isSundayEveningService() ? true : isDay(CopticDate.SUNDAY);
	}

	public boolean isTheophany() {
		return isDate(m_oOccasions.epiphany);
	}

	public boolean isTheophanyParamoun() {
		return isDateInRange(m_oOccasions.theophanyParamoun, m_oOccasions.epiphanyEve, true);
	}

	public boolean isTheophanyPeriod() {
		return isDateInRange(m_oOccasions.epiphany, m_oOccasions.tobi13, false);
	}

	public boolean isThirdSundayOfKoiahk() {
		return isDate(m_oOccasions.thirdSundayOfKoiahk);
	}

	public boolean isThirdSundayOfThoout() {
		return isDate(m_oOccasions.thirdSundayOfThoout);
	}

	public boolean isThirdWeekOfKoiahk() {
		CopticDate oFirstDay = getFirstDayOfKoiahk();
		return isDateInRange(oFirstDay.plusWeeks(2), oFirstDay.plusWeeks(3), false);
	}

	public boolean isThomasSunday() {
		return isDate(m_oOccasions.thomasSunday);
	}

	public boolean isThoout() {
		return m_oCopticDate.getMonth() == CopticCalendar.THOOUT;
	}

	public boolean isThooutFeastOfTheCross1() {
		return isDate(m_oOccasions.feastOfTheCross);
	}

	public boolean isThooutFeastOfTheCross2() {
		return isDate(m_oOccasions.thooutFeastOfTheCross2);
	}

	public boolean isThooutFeastOfTheCross3() {
		return isDate(m_oOccasions.thooutFeastOfTheCross3);
	}

	public boolean isThursdays() {
		return isDay(CopticDate.THURSDAY);
	}

	public boolean isTobe() {
		return m_oCopticDate.getMonth() == CopticCalendar.TOBE;
	}

	public boolean isTransfiguration() {
		return isDate(m_oOccasions.transfiguration);
	}

	public boolean isTuesdays() {
		return isDay(CopticDate.TUESDAY);
	}

	public boolean isWatosDays() {
		// Every day that is not an Adam day counts as a Watos day.
		return !isAdamDays();
	}

	public boolean isWeddingCana() {
		return isDate(m_oOccasions.tobi13);
	}

	public boolean isWednesdays() {
		return isDay(CopticDate.WEDNESDAY);
	}

	public boolean isWeekdayFastingDays() {
		// Wednesdays and Fridays count as fasting days except on major feasts.
		return !isMajorFeast() && (isWednesdays() || isFridays());
	}

	public boolean isWeekdays() {
		return (isMondays() || isTuesdays() || isWednesdays() || isThursdays() || isFridays());
	}

	/**
	 * Leaves live mode and flags a calendar rebuild. If the new time is on the same day and
	 * crosses no boundary, setTime returns early and the rebuild waits for the next update that
	 * takes the full path.
	 */
	public void setGregorianDate(CopticDate oDate) {
		synchronized (SeasonEvaluator.class) {
			m_bRecomputeOccasions = true;
			setLive(false);
			setTime(oDate, false);
		}
	}

	/**
	 * LIVE switches to live mode and forces an update from the current time. Any other key forces
	 * a jump to that occasion's stored date; the calendar is rebuilt then only if
	 * m_bRecomputeOccasions was already set.
	 */
	public void setOccasion(String sKey) {
		synchronized (SeasonEvaluator.class) {
			setLive(sKey.equals(LIVE));

			if (isLive()) {
				update(true);
			} else {
				setTime(((CopticDate) m_oSelectableOccasions.get(sKey)).toGregorianChronology(), true);
			}
		}
	}

	/**
	 * A new map is assigned rather than clearing the old one, and all stored documents are
	 * released together with it.
	 */
	public void setSeasonsChanged() {
		synchronized (SeasonEvaluator.class) {
			m_oSeasonCache = new HashMap();
			AppState.getInstance().getDocumentStore().releaseAll();
		}
	}

	/**
	 * Live mode flags a rebuild and uses the current time. Otherwise the stored time is reused, so
	 * without bForceUpdate no boundary is crossed and setTime returns after saving it again.
	 */
	public void update(boolean bForceUpdate) {
		synchronized (SeasonEvaluator.class) {
			if (isLive()) {
				CalendarPatterns.logMessage("SeasonEvaluator.update() - LIVE");
				m_bRecomputeOccasions = true;
				setTime(new CopticDate(), bForceUpdate);
			} else {
				setTime(m_oActualGregorianTime, bForceUpdate);
			}
		}
	}
}
