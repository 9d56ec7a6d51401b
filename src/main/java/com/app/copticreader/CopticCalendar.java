package com.app.copticreader;

/**
 * Holds dates for one Coptic year and dates relative to a given day. All fields are public and are
 * assigned in the constructor.
 */
public final class CopticCalendar {
	
	public CopticDate newYear;
	public CopticDate nextNewYear;
	public CopticDate newYearDay;
	public CopticDate newYearPlusOne;
	public CopticDate newYearPlusTwo;
	public CopticDate newYearPlusThree;
	public CopticDate paremhatTwentyNinth;
	public CopticDate hathorSixteenth;
	public CopticDate palmSunday;
	public CopticDate christmas;
	public CopticDate christmasNext;
	public CopticDate christmasAfterNext;
	public CopticDate palmSaturday;
	public CopticDate palmSaturdayAdjusted;
	public CopticDate koiakFirst;
	public CopticDate koiakSecond;
	public CopticDate koiakThird;
	public CopticDate koiakFourth;
	public CopticDate epiphany;
	public CopticDate epiphanyNext;
	public CopticDate epiphanyEve;
	public CopticDate epiphanyEveAdjusted;
	public CopticDate tobi6;
	public CopticDate meshir8;
	public CopticDate pashons24;
	public CopticDate tobi13;
	public CopticDate mesori13;
	public CopticDate epip5;
	public CopticDate thout17;
	public CopticDate thout18;
	public CopticDate thout19;
	public CopticDate paremhat10;
	public CopticDate thout29;
	public CopticDate paopi29;
	public CopticDate hathor29;
	public CopticDate paremoude29;
	public CopticDate pashons29;
	public CopticDate paoni29;
	public CopticDate epip29;
	public CopticDate mesori29;
	public CopticDate mesori1;
	public CopticDate mesori7;
	public CopticDate pashons1;
	public CopticDate koiak3;
	public CopticDate tobi21;
	public CopticDate mesori16;
	public CopticDate paoni21;
	public CopticDate paremhat24;
	public CopticDate thout2;
	public CopticDate paoni2;
	public CopticDate paoni30;
	public CopticDate tobi1;
	public CopticDate thout15;
	public CopticDate paopi30;
	public CopticDate paremoude30;
	public CopticDate hathor8;
	public CopticDate hathor24;
	public CopticDate koiak1;
	public CopticDate nasie3;
	public CopticDate nasie5;
	public CopticDate koiak22;
	public CopticDate paoni26;
	public CopticDate tobi27;
	public CopticDate paoni12;
	public CopticDate paopi10;
	public CopticDate epiphanyAgain;

	public CopticDate today;
	public CopticDate tomorrow;
	public CopticDate nextWeek;
	public CopticDate thirtyNineDaysAhead;
	public CopticDate fortyNineDaysAhead;
	public CopticDate fiftyDaysAhead;
	public CopticDate yesterday;
	public CopticDate dayBeforeYesterday;
	public CopticDate threeDaysAgo;
	public CopticDate lastWeek;
	public CopticDate eightDaysAgo;
	public CopticDate lastWeekPlusOne;
	public CopticDate lastWeekMinusOne;
	public CopticDate fiftyFiveDaysAgo;
	public CopticDate sixtyNineDaysAgo;
	public CopticDate seventyOneDaysAgo;
	public CopticDate seventyTwoDaysAgo;
	public CopticDate lastWeekDayOne;
	public CopticDate lastWeekDayTwo;
	public CopticDate lastWeekDayThree;
	public CopticDate lastWeekDayFour;
	public CopticDate lastWeekDayFive;
	public CopticDate lastWeekDaySix;
	public CopticDate lastWeekDaySeven;
	public CopticDate lastWeekDaySevenMinusOne;
	public CopticDate lastWeekDaySevenPlusOne;
	public CopticDate lastWeekDaySixPlusOne;
	public CopticDate lastWeekDayFivePlusOne;
	public CopticDate lastWeekDayFourPlusOne;
	public CopticDate lastWeekDayThreePlusOne;
	public CopticDate lastWeekDayTwoPlusOne;
	public CopticDate lastWeekDayOnePlusOne;
	public CopticDate weekDayOne;
	public CopticDate weekDayTwo;
	public CopticDate weekDayThree;
	public CopticDate weekDayFour;
	public CopticDate weekDayFive;
	public CopticDate nextWeekPlusOne;
	public CopticDate weekDayOnePlusOne;
	public CopticDate weekDayTwoPlusOne;
	public CopticDate weekDayThreePlusOne;
	public CopticDate weekDayFourPlusOne;
	public CopticDate weekDayFivePlusOne;

	private int year;
	
	public CopticCalendar(CopticDate today) {
		// Every toDate(MonthDay) call reads this field, so it must be set before any of them.
		year = today.getDayOfMonth();
		newYear = toDate(new MonthDay(1, 1));
		// The only date here built with year + 1.
		nextNewYear = toDate(new MonthDay(1, 1), year + 1);
		newYearDay = getDate(1, 1);
		// If getDate lands in newYear's month, newYearDay is moved with withMonth(1). The
		// newYearPlus fields are built from the moved value, so this check must come first.
		if (newYearDay.getMonth() == newYear.getMonth()) {
			newYearDay = newYearDay.withMonth(1);
		}
		
		newYearPlusOne = newYearDay.withMonth(1);
		newYearPlusTwo = newYearDay.withMonth(2);
		newYearPlusThree = newYearDay.withMonth(3);
		paremhatTwentyNinth = toDate(new MonthDay(7, 29));
		hathorSixteenth = toDate(new MonthDay(3, 16));
		CopticDate easter = toDate(new MonthDay(4, 29));
		// Only the sign is used afterwards. Gregorian month 8 gives 1, so palmSunday is
		// easter.withWeekday(-1) and christmas is built from month 4, day 28. Month 6 gives -1 and
		// withWeekday(1). Month 7 gives 0, with no shift.
		int easter2 = easter.toGregorianChronology().getMonth() - 7;
		palmSunday = easter.withWeekday(-easter2);
		if (easter2 > 0) {
			christmas = toDate(new MonthDay(4, 28));
			christmasNext = christmas.withWeekday(1);
		} else if (easter2 < 0) {
			christmas  = toDate(new MonthDay(4, 29));
			christmasNext = christmas.withWeekday(1);
		} else {
			christmas = toDate(new MonthDay(4, 29));
			christmasNext = new CopticDate(christmas);
		}
		
		// Built from christmasNext, so it depends on which branch ran above.
		christmasAfterNext = christmasNext.withWeekday(1);
		
		// Both Saturday fields come from palmSunday, which must already be set.
		palmSaturday = palmSunday.withWeekday(-1);
		palmSaturdayAdjusted = adjustToSaturday(palmSaturday);
		koiakFirst = getDate(4, 1);
		// Depends on palmSunday's weekday. koiakSecond to koiakFourth are built from the adjusted
		// koiakFirst, so this order matters.
		if (palmSunday.getWeek() == CopticDate.MONDAY) {
			koiakFirst = koiakFirst.withMonth(-1);
		}
		
		koiakSecond = koiakFirst.withMonth(1);
		koiakThird = koiakFirst.withMonth(2);
		koiakFourth = koiakFirst.withMonth(3);
		epiphany = toDate(new MonthDay(5, 11));
		epiphanyNext = epiphany.withWeekday(1);
		epiphanyEve = epiphany.withWeekday(-1);
		epiphanyEveAdjusted = adjustToSaturday(epiphanyEve);
		tobi6 = toDate(new MonthDay(5, 6));
		meshir8 = toDate(new MonthDay(6, 8));
		pashons24 = toDate(new MonthDay(9, 24));
		tobi13 = toDate(new MonthDay(5, 13));
		mesori13 = toDate(new MonthDay(12, 13));
		epip5 = toDate(new MonthDay(11, 5));
		thout17 = toDate(new MonthDay(1, 17));
		thout18 = toDate(new MonthDay(1, 18));
		thout19 = toDate(new MonthDay(1, 19));
		paremhat10 = toDate(new MonthDay(7, 10));
		thout29 = toDate(new MonthDay(1, 29));
		paopi29 = toDate(new MonthDay(2, 29));
		hathor29 = toDate(new MonthDay(3, 29));
		paremoude29 = toDate(new MonthDay(8, 29));
		pashons29 = toDate(new MonthDay(9, 29));
		paoni29 = toDate(new MonthDay(10, 29));
		epip29 = toDate(new MonthDay(11, 29));
		mesori29 = toDate(new MonthDay(12, 29));
		mesori1 = toDate(new MonthDay(12, 1));
		mesori7 = toDate(new MonthDay(12, 7));
		pashons1 = toDate(new MonthDay(9, 1));
		koiak3 = toDate(new MonthDay(4, 3));
		tobi21 = toDate(new MonthDay(5, 21));
		mesori16 = toDate(new MonthDay(12, 16));
		paoni21 = toDate(new MonthDay(10, 21));
		paremhat24 = toDate(new MonthDay(7, 24));
		thout2 = toDate(new MonthDay(1, 2));
		toDate(new MonthDay(12, 30));
		paoni2 = toDate(new MonthDay(10, 2));
		paoni30 = toDate(new MonthDay(10, 30));
		tobi1 = toDate(new MonthDay(5, 1));
		thout15 = toDate(new MonthDay(1, 15));
		toDate(new MonthDay(9, 26));
		paopi30 = toDate(new MonthDay(2, 30));
		paremoude30 = toDate(new MonthDay(8, 30));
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
		paoni12 = toDate(new MonthDay(10, 12));
		paopi10 = toDate(new MonthDay(2, 10));
		epiphanyAgain = toDate(new MonthDay(5, 11));
		
		// Must be assigned before the this.today calls below.
		this.today = today;
		tomorrow = this.today.withWeekday(1);
		nextWeek = this.today.withWeekday(7);
		thirtyNineDaysAhead = this.today.withWeekday(39);
		// Each later relative date is built from an earlier one, not from today. Changing one
		// argument moves every date after it in its chain.
		fortyNineDaysAhead = thirtyNineDaysAhead.withWeekday(10);
		fiftyDaysAhead = fortyNineDaysAhead.withWeekday(1);
		yesterday = this.today.withWeekday(-1);
		dayBeforeYesterday = this.today.withWeekday(-2);
		threeDaysAgo = dayBeforeYesterday.withWeekday(-1);
		lastWeek = this.today.withWeekday(-7);
		eightDaysAgo = lastWeek.withWeekday(-2);
		lastWeekPlusOne = lastWeek.withWeekday(1);
		lastWeekMinusOne = lastWeek.withWeekday(-1);
		fiftyFiveDaysAgo = this.today.withWeekday(-55);
		sixtyNineDaysAgo = fiftyFiveDaysAgo.withWeekday(-14);
		seventyOneDaysAgo = sixtyNineDaysAgo.withWeekday(2);
		seventyTwoDaysAgo = seventyOneDaysAgo.withWeekday(1);
		// The lastWeekDay fields use withMonth on lastWeek, and each PlusOne field applies
		// withWeekday(1) to one of them.
		lastWeekDayOne = lastWeek.withMonth(-1);
		lastWeekDayTwo = lastWeek.withMonth(-2);
		lastWeekDayThree = lastWeek.withMonth(-3);
		lastWeekDayFour = lastWeek.withMonth(-4);
		lastWeekDayFive = lastWeek.withMonth(-5);
		lastWeekDaySix = lastWeek.withMonth(-6);
		lastWeekDaySeven = lastWeek.withMonth(-7);
		lastWeekDaySevenMinusOne = lastWeekDaySeven.withWeekday(-1);
		lastWeekDaySevenPlusOne = lastWeekDaySeven.withWeekday(1);
		lastWeekDaySixPlusOne = lastWeekDaySix.withWeekday(1);
		lastWeekDayFivePlusOne = lastWeekDayFive.withWeekday(1);
		lastWeekDayFourPlusOne = lastWeekDayFour.withWeekday(1);
		lastWeekDayThreePlusOne = lastWeekDayThree.withWeekday(1);
		lastWeekDayTwoPlusOne = lastWeekDayTwo.withWeekday(1);
		lastWeekDayOnePlusOne = lastWeekDayOne.withWeekday(1);
		// The weekDay fields use withMonth on nextWeek in the same way.
		weekDayOne = nextWeek.withMonth(1);
		weekDayTwo = nextWeek.withMonth(2);
		weekDayThree = nextWeek.withMonth(3);
		weekDayFour = nextWeek.withMonth(4);
		weekDayFive = nextWeek.withMonth(5);
		nextWeekPlusOne = nextWeek.withWeekday(1);
		weekDayOnePlusOne = weekDayOne.withWeekday(1);
		weekDayTwoPlusOne = weekDayTwo.withWeekday(1);
		weekDayThreePlusOne = weekDayThree.withWeekday(1);
		weekDayFourPlusOne = weekDayFour.withWeekday(1);
		weekDayFivePlusOne = weekDayFive.withWeekday(1);		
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
		if (date.getWeek() == CopticDate.SUNDAY) {
			date = date.withWeekday(-2);
		} else if (date.getWeek() == CopticDate.SATURDAY) {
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
		if (monthDate.getWeek() == CopticDate.MONDAY) {
			offset = 6;
		} else if (monthDate.getWeek() == CopticDate.TUESDAY) {
			offset = 5;
		} else if (monthDate.getWeek() == CopticDate.WEDNESDAY) {
			offset = 4;
		} else if (monthDate.getWeek() == CopticDate.THURSDAY) {
			offset = 3;
		} else if (monthDate.getWeek() == CopticDate.FRIDAY) {
			offset = 2;
		} else if (monthDate.getWeek() == CopticDate.SATURDAY) {
			offset = 1;
		} else {
			offset = 0;
		}
		
		return monthDate.withWeekday(offset).withMonth(day - 1);
	}
	
}
