package com.app.copticreader;

/**
 * Holds dates for one Coptic year and dates relative to a given day. All fields are public and are
 * assigned in the constructor.
 */
public final class CopticCalendar {
	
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

	public CopticDate newYear;
	public CopticDate nextNewYear;
	public CopticDate newYearDay;
	public CopticDate newYearPlusOne;
	public CopticDate newYearPlusTwo;
	public CopticDate newYearPlusThree;
	public CopticDate annunciation;
	public CopticDate nativityFastStart;
	public CopticDate christmas;
	public CopticDate nativityStart;
	public CopticDate nativityEnd;
	public CopticDate dayAfterNativity;
	public CopticDate palmSaturday;
	public CopticDate palmSaturdayAdjusted;
	public CopticDate koiakFirst;
	public CopticDate koiakSecond;
	public CopticDate koiakThird;
	public CopticDate koiakFourth;
	public CopticDate epiphany;
	public CopticDate dayAfterTheophany;
	public CopticDate epiphanyEve;
	public CopticDate epiphanyEveAdjusted;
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
	public CopticDate sept12;
	public CopticDate aug18;
	public CopticDate abib30;
	public CopticDate tobi1;
	public CopticDate thout15;
	public CopticDate baramoude4;
	public CopticDate baremoda28;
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

	public CopticDate today;
	public CopticDate dayAfterResurrection;
	public CopticDate thomasSunday;
	public CopticDate ascension;
	public CopticDate pentecost;
	public CopticDate apostlesFastStart;
	public CopticDate joyousSaturday;
	public CopticDate greatFriday;
	public CopticDate covenantThursday;
	public CopticDate hosannaSunday;
	public CopticDate eightDaysAgo;
	public CopticDate paschaWeekStart;
	public CopticDate lazarusSaturday;
	public CopticDate fiftyFiveDaysAgo;
	public CopticDate sixtyNineDaysAgo;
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
	public CopticDate lastWeekDaySevenPlusOne;
	public CopticDate lastWeekDaySixPlusOne;
	public CopticDate lastWeekDayFivePlusOne;
	public CopticDate lastWeekDayFourPlusOne;
	public CopticDate lastWeekDayThreePlusOne;
	public CopticDate lastWeekDayTwoPlusOne;
	public CopticDate lastWeekDayOnePlusOne;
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

	private int year;
	
	public CopticCalendar(CopticDate today) {
		// Every toDate(MonthDay) call reads this field, so it must be set before any of them.
		year = today.getYear();
		newYear = toDate(new MonthDay(1, 1));
		// The only date here built with year + 1.
		nextNewYear = toDate(new MonthDay(1, 1), year + 1);
		newYearDay = getDate(1, 1);
		// If getDate lands on newYear itself (a Sunday), newYearDay is moved with withMonth(1). The
		// newYearPlus fields are built from the moved value, so this check must come first.
		if (newYearDay.getDayOfMonth() == newYear.getDayOfMonth()) {
			newYearDay = newYearDay.withMonth(1);
		}
		
		newYearPlusOne = newYearDay.withMonth(1);
		newYearPlusTwo = newYearDay.withMonth(2);
		newYearPlusThree = newYearDay.withMonth(3);
		annunciation = toDate(new MonthDay(7, 29));
		nativityFastStart = toDate(new MonthDay(3, 16));
		CopticDate easter = toDate(new MonthDay(4, 29));
		// Koiahk 29 falls on the 7th or 8th of the Gregorian month. On the 8th, easter2 is 1, so
		// christmas is easter.withWeekday(-1) and nativityStart is built from month 4, day 28. On the
		// 7th it is 0, with no shift.
		int easter2 = easter.toGregorianChronology().getDayOfMonth() - 7;
		christmas = easter.withWeekday(-easter2);
		if (easter2 > 0) {
			nativityStart = toDate(new MonthDay(4, 28));
			nativityEnd = nativityStart.withWeekday(1);
		} else if (easter2 < 0) {
			nativityStart  = toDate(new MonthDay(4, 29));
			nativityEnd = nativityStart.withWeekday(1);
		} else {
			nativityStart = toDate(new MonthDay(4, 29));
			nativityEnd = new CopticDate(nativityStart);
		}
		
		// Built from nativityEnd, so it depends on which branch ran above.
		dayAfterNativity = nativityEnd.withWeekday(1);
		
		// Both Saturday fields come from christmas, which must already be set.
		palmSaturday = christmas.withWeekday(-1);
		palmSaturdayAdjusted = adjustToSaturday(palmSaturday);
		koiakFirst = getDate(4, 1);
		// Depends on christmas's weekday. koiakSecond to koiakFourth are built from the adjusted
		// koiakFirst, so this order matters.
		if (christmas.getDayOfWeek() == CopticDate.MONDAY) {
			koiakFirst = koiakFirst.withMonth(-1);
		}
		
		koiakSecond = koiakFirst.withMonth(1);
		koiakThird = koiakFirst.withMonth(2);
		koiakFourth = koiakFirst.withMonth(3);
		epiphany = toDate(new MonthDay(5, 11));
		dayAfterTheophany = epiphany.withWeekday(1);
		epiphanyEve = epiphany.withWeekday(-1);
		epiphanyEveAdjusted = adjustToSaturday(epiphanyEve);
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
		sept12 = toDate(new MonthDay(1, 2));
		toDate(new MonthDay(12, 30));
		aug18 = toDate(new MonthDay(10, 2));
		abib30 = toDate(new MonthDay(10, 30));
		tobi1 = toDate(new MonthDay(5, 1));
		thout15 = toDate(new MonthDay(1, 15));
		toDate(new MonthDay(9, 26));
		baramoude4 = toDate(new MonthDay(2, 30));
		baremoda28 = toDate(new MonthDay(8, 30));
		hathor8 = toDate(new MonthDay(3, 8));
		hathor24 = toDate(new MonthDay(3, 24));
		koiak1 = toDate(new MonthDay(4, 1));
		toDate(new MonthDay(4, 30));
		toDate(new MonthDay(4, 13));
		nasie3 = toDate(new MonthDay(13, 3));
		nasie5 = toDate(new MonthDay(13, 5));
		koiak22 = toDate(new MonthDay(4, 22));
		paoni26 = toDate(new MonthDay(10, 26));
		toDate(new MonthDay(11, 27));
		tobi27 = toDate(new MonthDay(5, 27));
		seasonOfWatersStart = toDate(new MonthDay(10, 12));
		seasonOfHerbsStart = toDate(new MonthDay(2, 10));
		seasonOfAirAndFruitsStart = toDate(new MonthDay(5, 11));
		
		// Must be assigned before the this.today calls below.
		this.today = today;
		dayAfterResurrection = this.today.withWeekday(1);
		thomasSunday = this.today.withWeekday(7);
		ascension = this.today.withWeekday(39);
		// Each later relative date is built from an earlier one, not from today. Changing one
		// argument moves every date after it in its chain.
		pentecost = ascension.withWeekday(10);
		apostlesFastStart = pentecost.withWeekday(1);
		joyousSaturday = this.today.withWeekday(-1);
		greatFriday = this.today.withWeekday(-2);
		covenantThursday = greatFriday.withWeekday(-1);
		hosannaSunday = this.today.withWeekday(-7);
		eightDaysAgo = hosannaSunday.withWeekday(-2);
		paschaWeekStart = hosannaSunday.withWeekday(1);
		lazarusSaturday = hosannaSunday.withWeekday(-1);
		fiftyFiveDaysAgo = this.today.withWeekday(-55);
		sixtyNineDaysAgo = fiftyFiveDaysAgo.withWeekday(-14);
		jonahFastEnd = sixtyNineDaysAgo.withWeekday(2);
		jonahPassover = jonahFastEnd.withWeekday(1);
		// The greatFastSunday fields use withMonth on hosannaSunday, and each PlusOne field applies
		// withWeekday(1) to one of them.
		greatFastSunday6 = hosannaSunday.withMonth(-1);
		greatFastSunday5 = hosannaSunday.withMonth(-2);
		greatFastSunday4 = hosannaSunday.withMonth(-3);
		greatFastSunday3 = hosannaSunday.withMonth(-4);
		greatFastSunday2 = hosannaSunday.withMonth(-5);
		greatFastSunday1 = hosannaSunday.withMonth(-6);
		greatFastSunday0 = hosannaSunday.withMonth(-7);
		greatFastSaturday0 = greatFastSunday0.withWeekday(-1);
		lastWeekDaySevenPlusOne = greatFastSunday0.withWeekday(1);
		lastWeekDaySixPlusOne = greatFastSunday1.withWeekday(1);
		lastWeekDayFivePlusOne = greatFastSunday2.withWeekday(1);
		lastWeekDayFourPlusOne = greatFastSunday3.withWeekday(1);
		lastWeekDayThreePlusOne = greatFastSunday4.withWeekday(1);
		lastWeekDayTwoPlusOne = greatFastSunday5.withWeekday(1);
		lastWeekDayOnePlusOne = greatFastSunday6.withWeekday(1);
		// The pentecostSunday fields use withMonth on thomasSunday in the same way.
		pentecostSunday2 = thomasSunday.withMonth(1);
		pentecostSunday3 = thomasSunday.withMonth(2);
		pentecostSunday4 = thomasSunday.withMonth(3);
		pentecostSunday5 = thomasSunday.withMonth(4);
		pentecostSunday6 = thomasSunday.withMonth(5);
		pentecostWeek2Start = thomasSunday.withWeekday(1);
		pentecostWeek3Start = pentecostSunday2.withWeekday(1);
		pentecostWeek4Start = pentecostSunday3.withWeekday(1);
		pentecostWeek5Start = pentecostSunday4.withWeekday(1);
		pentecostWeek6Start = pentecostSunday5.withWeekday(1);
		pentecostWeek7Start = pentecostSunday6.withWeekday(1);		
	}
	
	/**
	 * Always uses the year field set at the start of the constructor.
	 */
	private CopticDate toDate(MonthDay md) {
		return toDate(md, year);
	}
	
	private static CopticDate toDate(MonthDay md, int year) {
		return CopticDate.createCoptic(year, md.month, md.day);
	}
	
	/**
	 * Sunday gets withWeekday(-2) and Saturday gets withWeekday(-1). Any other day is returned
	 * unchanged.
	 */
	private static CopticDate adjustToSaturday(CopticDate date) {
		if (date.getDayOfWeek() == CopticDate.SUNDAY) {
			date = date.withWeekday(-2);
		} else if (date.getDayOfWeek() == CopticDate.SATURDAY) {
			date = date.withWeekday(-1);
		}
		
		return date;
	}
	
	/**
	 * seek is the month number. The offset is 6 for Monday down to 1 for Saturday, and 0
	 * otherwise, based on the weekday of that month's day 1. day counts from 1, so day 1 applies
	 * withMonth(0).
	 */
	public final CopticDate getDate(int seek, int day) {
		CopticDate monthDate = toDate(new MonthDay(seek, 1));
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
		
		return monthDate.withWeekday(offset).withMonth(day - 1);
	}
	
}
