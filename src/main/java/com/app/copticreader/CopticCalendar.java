/*
 * Builds, for one Coptic year, the dates of the fixed and moveable church occasions and stores
 * each in a public CopticDate field. The constructor takes the resurrection date and reads its
 * year. It fills the fixed dates by turning Coptic month and day pairs into CopticDate values for
 * that year, plus a few Sunday-based and weekday-adjusted dates. It then chains the moveable dates
 * from the resurrection by fixed day and week offsets. Everything is filled in one pass, ordered
 * so that later dates read earlier ones, and nothing recomputes them afterward.
 */
package com.app.copticreader;

public final class CopticCalendar {
	
	/**
	 * Coptic month numbers from 1 through 13, matching the month argument that MonthDay and
	 * getDate take.
	 */
	public static final int THOOUT = 1;
	public static final int PAOPE = 2;
	public static final int HATHOR = 3;
	public static final int KOIAHK = 4;
	public static final int TOBE = 5;
	public static final int MESHIR = 6;
	public static final int PAREMHOTEP = 7;
	public static final int PARMOUTE = 8;
	public static final int PASHONS = 9;
	public static final int PAONE = 10;
	public static final int EPEP = 11;
	public static final int MESORE = 12;
	public static final int NESI = 13;

	/**
	 * The fields from here through seasonOfAirAndFruitsStart hold dates inside the resurrection's
	 * Coptic year, and nextNewYear holds the first day of the year after. Each is assigned once in
	 * the constructor but stays public and reassignable.
	 */
	public CopticDate newYear;
	public CopticDate nextNewYear;
	public CopticDate firstSundayOfThoout;
	public CopticDate secondSundayOfThoout;
	public CopticDate thirdSundayOfThoout;
	public CopticDate fourthSundayOfThoout;
	public CopticDate annunciation;
	public CopticDate nativityFastStart;
	public CopticDate christmas;
	public CopticDate nativityStart;
	public CopticDate nativityEnd;
	public CopticDate dayAfterNativity;
	public CopticDate nativityEve;
	public CopticDate nativityParamoun;
	public CopticDate firstSundayOfKoiahk;
	public CopticDate secondSundayOfKoiahk;
	public CopticDate thirdSundayOfKoiahk;
	public CopticDate fourthSundayOfKoiahk;
	public CopticDate epiphany;
	public CopticDate dayAfterTheophany;
	public CopticDate epiphanyEve;
	public CopticDate theophanyParamoun;
	public CopticDate circumcision;
	public CopticDate presentationInTemple;
	public CopticDate entranceOfTheLordChrist;
	public CopticDate tobi13;
	public CopticDate transfiguration;
	public CopticDate apostlesFeast;
	public CopticDate feastOfTheCross;
	public CopticDate thooutFeastOfTheCross2;
	public CopticDate thooutFeastOfTheCross3;
	public CopticDate paremhotepFeastOfTheCross;
	public CopticDate joyful29thDate1;
	public CopticDate joyful29thDate2;
	public CopticDate joyful29thDate3;
	public CopticDate joyful29thDate4;
	public CopticDate joyful29thDate5;
	public CopticDate joyful29thDate6;
	public CopticDate joyful29thDate7;
	public CopticDate joyful29thDate8;
	public CopticDate stMaryFastStart;
	public CopticDate stMaryFeast1;
	public CopticDate stMaryFeast2;
	public CopticDate stMaryFeast3;
	public CopticDate stMaryFeast4;
	public CopticDate assumptionStMary;
	public CopticDate stMaryFeast5;
	public CopticDate stMaryFeast6;
	public CopticDate thout2;
	public CopticDate paoni2;
	public CopticDate paoni30;
	public CopticDate tobi1;
	public CopticDate thout15;
	public CopticDate paope30;
	public CopticDate parmoute30;
	public CopticDate hathor8;
	public CopticDate hathor24;
	public CopticDate koiak1;
	public CopticDate nasie3;
	public CopticDate nasie5;
	public CopticDate koiak22;
	public CopticDate paoni26;
	public CopticDate tobi27;
	public CopticDate seasonOfWatersStart;
	public CopticDate seasonOfHerbsStart;
	public CopticDate seasonOfAirAndFruitsStart;

	/**
	 * The fields from here down are set by day or week offsets from the resurrection date passed
	 * in, so they move with it from year to year.
	 */
	public CopticDate resurrection;
	public CopticDate dayAfterResurrection;
	public CopticDate thomasSunday;
	public CopticDate ascension;
	public CopticDate pentecost;
	public CopticDate apostlesFastStart;
	public CopticDate joyousSaturday;
	public CopticDate greatFriday;
	public CopticDate covenantThursday;
	public CopticDate hosannaSunday;
	public CopticDate lastFridayOfGreatFast;
	public CopticDate paschaWeekStart;
	public CopticDate lazarusSaturday;
	public CopticDate greatFastStart;
	public CopticDate jonahFastStart;
	public CopticDate jonahFastEnd;
	public CopticDate jonahPassover;
	public CopticDate greatFastSunday6;
	public CopticDate greatFastSunday5;
	public CopticDate greatFastSunday4;
	public CopticDate greatFastSunday3;
	public CopticDate greatFastSunday2;
	public CopticDate greatFastSunday1;
	public CopticDate greatFastSunday0;
	public CopticDate greatFastSaturday0;
	public CopticDate greatFastWeek1Start;
	public CopticDate greatFastWeek2Start;
	public CopticDate greatFastWeek3Start;
	public CopticDate greatFastWeek4Start;
	public CopticDate greatFastWeek5Start;
	public CopticDate greatFastWeek6Start;
	public CopticDate greatFastWeek7Start;
	public CopticDate pentecostSunday2;
	public CopticDate pentecostSunday3;
	public CopticDate pentecostSunday4;
	public CopticDate pentecostSunday5;
	public CopticDate pentecostSunday6;
	public CopticDate pentecostWeek2Start;
	public CopticDate pentecostWeek3Start;
	public CopticDate pentecostWeek4Start;
	public CopticDate pentecostWeek5Start;
	public CopticDate pentecostWeek6Start;
	public CopticDate pentecostWeek7Start;

	/**
	 * Coptic year of the resurrection date; toDate(MonthDay) reads it, so it is set before any
	 * other field.
	 */
	private int year;
	
	public CopticCalendar(CopticDate resurrection) {
		// resurrection must not be null, since getYear is called on it at once.
		year = resurrection.getYear();
		newYear = toDate(new MonthDay(1, 1));
		// The static overload lets nextNewYear use year + 1 while the instance overload stays tied
		// to year.
		nextNewYear = toDate(new MonthDay(1, 1), year + 1);
		// Sunday 1 of month 1 is the first Sunday on or after Thoout 1, so if Thoout 1 is itself a
		// Sunday, getDate returns it.
		firstSundayOfThoout = getDate(1, 1);
		// If getDate lands on newYear itself (a Sunday), firstSundayOfThoout is moved with plusWeeks(1). The
		// other Sunday of Thoout fields are built from the moved value, so this check must come first.
		if (firstSundayOfThoout.getDayOfMonth() == newYear.getDayOfMonth()) {
			firstSundayOfThoout = firstSundayOfThoout.plusWeeks(1);
		}
		
		secondSundayOfThoout = firstSundayOfThoout.plusWeeks(1);
		thirdSundayOfThoout = firstSundayOfThoout.plusWeeks(2);
		fourthSundayOfThoout = firstSundayOfThoout.plusWeeks(3);
		// MonthDay takes month then day, with month numbers matching the constants above, so (7,
		// 29) is PAREMHOTEP 29 and (3, 16) is HATHOR 16.
		annunciation = toDate(new MonthDay(7, 29));
		nativityFastStart = toDate(new MonthDay(3, 16));
		CopticDate koiahk29 = toDate(new MonthDay(4, 29));
		// Koiahk 29 falls on the 7th or 8th of the Gregorian month. On the 8th, nativityShift is 1, so
		// christmas is koiahk29.plusDays(-1) and nativityStart is built from month 4, day 28. On the
		// 7th it is 0, with no shift.
		int nativityShift = koiahk29.toGregorianChronology().getDayOfMonth() - 7;
		christmas = koiahk29.plusDays(-nativityShift);
		if (nativityShift > 0) {
			nativityStart = toDate(new MonthDay(4, 28));
			// With a shift of 1, nativityStart is Koiahk 28 and nativityEnd is Koiahk 29, so the
			// span is two days ending on Koiahk 29.
			nativityEnd = nativityStart.plusDays(1);
		} else if (nativityShift < 0) {
			// Reached when Koiahk 29's Gregorian day is below 7, which makes the shift negative. A
			// day of 6 gives a shift of -1, so christmas is koiahk29.plusDays(1), while the span
			// still runs from Koiahk 29 to Koiahk 30.
			nativityStart  = toDate(new MonthDay(4, 29));
			nativityEnd = nativityStart.plusDays(1);
		} else {
			// With no shift the span is one day, so nativityEnd equals nativityStart and
			// dayAfterNativity is Koiahk 30.
			nativityStart = toDate(new MonthDay(4, 29));
			nativityEnd = new CopticDate(nativityStart);
		}
		
		// Built from nativityEnd, so it depends on which branch ran above.
		dayAfterNativity = nativityEnd.plusDays(1);
		
		// Both Nativity Eve fields come from christmas, which must already be set.
		nativityEve = christmas.plusDays(-1);
		// If the eve falls on a Saturday or Sunday, the paramoun moves back to the Friday before
		// it; for example, a Sunday eve gives the Friday two days earlier.
		nativityParamoun = adjustToFriday(nativityEve);
		// This is the first Sunday on or after Koiahk 1. If Koiahk 1 is a Wednesday, getDate adds
		// 4 days and returns Koiahk 5.
		firstSundayOfKoiahk = getDate(4, 1);
		// Depends on christmas's weekday. secondSundayOfKoiahk to fourthSundayOfKoiahk are built from
		// the adjusted firstSundayOfKoiahk, so this order matters.
		if (christmas.getDayOfWeek() == CopticDate.MONDAY) {
			firstSundayOfKoiahk = firstSundayOfKoiahk.plusWeeks(-1);
		}
		
		secondSundayOfKoiahk = firstSundayOfKoiahk.plusWeeks(1);
		thirdSundayOfKoiahk = firstSundayOfKoiahk.plusWeeks(2);
		fourthSundayOfKoiahk = firstSundayOfKoiahk.plusWeeks(3);
		// (5, 11) is TOBE 11; seasonOfAirAndFruitsStart below uses the same month and day.
		epiphany = toDate(new MonthDay(5, 11));
		dayAfterTheophany = epiphany.plusDays(1);
		epiphanyEve = epiphany.plusDays(-1);
		// Like nativityParamoun, the Theophany paramoun is the eve itself unless the eve falls on
		// a weekend.
		theophanyParamoun = adjustToFriday(epiphanyEve);
		circumcision = toDate(new MonthDay(5, 6));
		presentationInTemple = toDate(new MonthDay(6, 8));
		entranceOfTheLordChrist = toDate(new MonthDay(9, 24));
		tobi13 = toDate(new MonthDay(5, 13));
		transfiguration = toDate(new MonthDay(12, 13));
		apostlesFeast = toDate(new MonthDay(11, 5));
		feastOfTheCross = toDate(new MonthDay(1, 17));
		thooutFeastOfTheCross2 = toDate(new MonthDay(1, 18));
		thooutFeastOfTheCross3 = toDate(new MonthDay(1, 19));
		paremhotepFeastOfTheCross = toDate(new MonthDay(7, 10));
		// The joyful 29th dates skip months 4 through 7, KOIAHK to PAREMHOTEP, and month 13.
		joyful29thDate1 = toDate(new MonthDay(1, 29));
		joyful29thDate2 = toDate(new MonthDay(2, 29));
		joyful29thDate3 = toDate(new MonthDay(3, 29));
		joyful29thDate4 = toDate(new MonthDay(8, 29));
		joyful29thDate5 = toDate(new MonthDay(9, 29));
		joyful29thDate6 = toDate(new MonthDay(10, 29));
		joyful29thDate7 = toDate(new MonthDay(11, 29));
		joyful29thDate8 = toDate(new MonthDay(12, 29));
		stMaryFastStart = toDate(new MonthDay(12, 1));
		stMaryFeast1 = toDate(new MonthDay(12, 7));
		stMaryFeast2 = toDate(new MonthDay(9, 1));
		stMaryFeast3 = toDate(new MonthDay(4, 3));
		stMaryFeast4 = toDate(new MonthDay(5, 21));
		assumptionStMary = toDate(new MonthDay(12, 16));
		stMaryFeast5 = toDate(new MonthDay(10, 21));
		stMaryFeast6 = toDate(new MonthDay(7, 24));
		thout2 = toDate(new MonthDay(1, 2));
		paoni2 = toDate(new MonthDay(10, 2));
		paoni30 = toDate(new MonthDay(10, 30));
		tobi1 = toDate(new MonthDay(5, 1));
		thout15 = toDate(new MonthDay(1, 15));
		paope30 = toDate(new MonthDay(2, 30));
		parmoute30 = toDate(new MonthDay(8, 30));
		hathor8 = toDate(new MonthDay(3, 8));
		hathor24 = toDate(new MonthDay(3, 24));
		koiak1 = toDate(new MonthDay(4, 1));
		nasie3 = toDate(new MonthDay(13, 3));
		nasie5 = toDate(new MonthDay(13, 5));
		koiak22 = toDate(new MonthDay(4, 22));
		paoni26 = toDate(new MonthDay(10, 26));
		tobi27 = toDate(new MonthDay(5, 27));
		seasonOfWatersStart = toDate(new MonthDay(10, 12));
		seasonOfHerbsStart = toDate(new MonthDay(2, 10));
		seasonOfAirAndFruitsStart = toDate(new MonthDay(5, 11));
		
		// Must be assigned before the this.resurrection calls below.
		this.resurrection = resurrection;
		dayAfterResurrection = this.resurrection.plusDays(1);
		thomasSunday = this.resurrection.plusDays(7);
		// ascension is 39 days after resurrection and pentecost is 10 days after that, 49 days in
		// all, which makes apostlesFastStart day 50.
		ascension = this.resurrection.plusDays(39);
		// Each later relative date is built from an earlier one, not from resurrection. Changing one
		// argument moves every date after it in its chain.
		pentecost = ascension.plusDays(10);
		apostlesFastStart = pentecost.plusDays(1);
		// The Holy Week dates count back from resurrection. joyousSaturday is 1 day before,
		// greatFriday 2, covenantThursday 3, paschaWeekStart 6, hosannaSunday 7, lazarusSaturday 8
		// and lastFridayOfGreatFast 9.
		joyousSaturday = this.resurrection.plusDays(-1);
		greatFriday = this.resurrection.plusDays(-2);
		covenantThursday = greatFriday.plusDays(-1);
		hosannaSunday = this.resurrection.plusDays(-7);
		lastFridayOfGreatFast = hosannaSunday.plusDays(-2);
		paschaWeekStart = hosannaSunday.plusDays(1);
		lazarusSaturday = hosannaSunday.plusDays(-1);
		// greatFastStart is 55 days before resurrection. jonahFastStart is 14 days earlier still,
		// 69 days before, with jonahFastEnd at 67 and jonahPassover at 66 days before.
		greatFastStart = this.resurrection.plusDays(-55);
		jonahFastStart = greatFastStart.plusDays(-14);
		jonahFastEnd = jonahFastStart.plusDays(2);
		jonahPassover = jonahFastEnd.plusDays(1);
		// The greatFastSunday fields use plusWeeks on hosannaSunday, and each greatFastWeekStart field
		// applies plusDays(1) to one of them.
		greatFastSunday6 = hosannaSunday.plusWeeks(-1);
		greatFastSunday5 = hosannaSunday.plusWeeks(-2);
		greatFastSunday4 = hosannaSunday.plusWeeks(-3);
		greatFastSunday3 = hosannaSunday.plusWeeks(-4);
		greatFastSunday2 = hosannaSunday.plusWeeks(-5);
		greatFastSunday1 = hosannaSunday.plusWeeks(-6);
		// greatFastSunday0 is 7 weeks before hosannaSunday, 56 days before resurrection. So
		// greatFastWeek1Start lands on the same day as greatFastStart, and greatFastSaturday0 is
		// 57 days before resurrection.
		greatFastSunday0 = hosannaSunday.plusWeeks(-7);
		greatFastSaturday0 = greatFastSunday0.plusDays(-1);
		greatFastWeek1Start = greatFastSunday0.plusDays(1);
		greatFastWeek2Start = greatFastSunday1.plusDays(1);
		greatFastWeek3Start = greatFastSunday2.plusDays(1);
		greatFastWeek4Start = greatFastSunday3.plusDays(1);
		greatFastWeek5Start = greatFastSunday4.plusDays(1);
		greatFastWeek6Start = greatFastSunday5.plusDays(1);
		greatFastWeek7Start = greatFastSunday6.plusDays(1);
		// The pentecostSunday fields use plusWeeks on thomasSunday in the same way.
		pentecostSunday2 = thomasSunday.plusWeeks(1);
		pentecostSunday3 = thomasSunday.plusWeeks(2);
		pentecostSunday4 = thomasSunday.plusWeeks(3);
		pentecostSunday5 = thomasSunday.plusWeeks(4);
		pentecostSunday6 = thomasSunday.plusWeeks(5);
		pentecostWeek2Start = thomasSunday.plusDays(1);
		pentecostWeek3Start = pentecostSunday2.plusDays(1);
		pentecostWeek4Start = pentecostSunday3.plusDays(1);
		pentecostWeek5Start = pentecostSunday4.plusDays(1);
		pentecostWeek6Start = pentecostSunday5.plusDays(1);
		pentecostWeek7Start = pentecostSunday6.plusDays(1);		
	}
	
	/**
	 * Uses the instance year, so it only gives this calendar's dates once year is set at the top
	 * of the constructor.
	 */
	private CopticDate toDate(MonthDay md) {
		return toDate(md, year);
	}
	
	/**
	 * No range check is made on month or day here; they go straight to createCoptic.
	 */
	private static CopticDate toDate(MonthDay md, int year) {
		return CopticDate.createCoptic(year, md.month, md.day);
	}
	
	/**
	 * Sunday gets plusDays(-2) and Saturday gets plusDays(-1). Any other day is returned
	 * unchanged.
	 */
	private static CopticDate adjustToFriday(CopticDate date) {
		if (date.getDayOfWeek() == CopticDate.SUNDAY) {
			date = date.plusDays(-2);
		} else if (date.getDayOfWeek() == CopticDate.SATURDAY) {
			date = date.plusDays(-1);
		}
		
		return date;
	}
	
	/**
	 * The offset is 6 for Monday down to 1 for Saturday, and 0
	 * otherwise, based on the weekday of that month's day 1. sunday counts from 1, so sunday 1
	 * applies plusWeeks(0).
	 */
	public final CopticDate getDate(int month, int sunday) {
		// Reads the instance year, so month is resolved within this calendar's Coptic year. Day 1
		// on a Wednesday gives offset 4, so the first Sunday is day 5, and sunday 3 returns day
		// 19.
		CopticDate monthDate = toDate(new MonthDay(month, 1));
		int offset = 1;
		if (monthDate.getDayOfWeek() == CopticDate.MONDAY) {
			offset = 6;
		} else if (monthDate.getDayOfWeek() == CopticDate.TUESDAY) {
			offset = 5;
		} else if (monthDate.getDayOfWeek() == CopticDate.WEDNESDAY) {
			offset = 4;
		} else if (monthDate.getDayOfWeek() == CopticDate.THURSDAY) {
			offset = 3;
		} else if (monthDate.getDayOfWeek() == CopticDate.FRIDAY) {
			offset = 2;
		} else if (monthDate.getDayOfWeek() == CopticDate.SATURDAY) {
			offset = 1;
		} else {
			offset = 0;
		}
		
		// A sunday of 0 gives the Sunday a week before the first one; no range check is made.
		return monthDate.plusDays(offset).plusWeeks(sunday - 1);
	}
	
}
