/*
 * Plain holder for one calendar-grid day: its date, today flag and background color.
 */
package com.cydezo.calendarwingtip.object;

public class DayObject {

	public int day;

	public int month;

	public int year;

	public boolean isToday = false;

	public int backgroundColor;

}
