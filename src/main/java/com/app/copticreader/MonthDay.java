/*
 * Unchecked month and day pair that CopticCalendar turns into a CopticDate for its year.
 */
package com.app.copticreader;

final class MonthDay {

	public int day;
	public int month;
	
	public MonthDay(int month, int day) {
		this.month = month;
		this.day = day;
	}
}
