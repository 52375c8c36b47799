/*
 * One seven-column grid row: day numbers, 0 meaning empty, per-cell event flags and markers for
 * previous- or next-month days.
 */
package com.cydezo.calendarwingtip.database;

public class DBWeek {
	public static final int DAY_EMPTY = 0;
	public final static boolean HAS_EVENT = true;
	public final static boolean NO_EVENT = false;
	
	public int day[] = new int[7];
	public boolean event[] = new boolean[7];
	public boolean isPreMonth[] = new boolean[7];
	public boolean isNextMonth[] = new boolean[7];
	/**
	 * Row-level flag: the marked cells lie in another year.
	 */
	public boolean isDiffYear;

	public DBWeek() {
		for (int i = 0; i < 7; i++) {
			day[i] = DAY_EMPTY;
			event[i] = NO_EVENT;
			isPreMonth[i] = false;
			isNextMonth[i] = false;
		}
		isDiffYear = false;
	}
}
