/*
 * Holds one week's DayObject cells, null until assigned, plus shared ARGB colors for days outside
 * the month, Sundays and days with or without events.
 */
package com.cydezo.calendarwingtip.object;

import android.graphics.Color;

public class WeekObject {

	public DayObject dayOfWeeks[] = null;

	public static int COLOR_PREVIOUS_MONTH = Color.GRAY;

	public static int COLOR_NEXT_MONTH = Color.GRAY;

	public static int COLOR_NO_EVENT = 0xffbababa;

	public static int COLOR_SUNDAY = Color.RED;

	public static int COLOR_HAS_EVENT = 0xfffca704;

}
