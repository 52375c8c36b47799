/*
 * Checks how DBConverter turns DBCalendar's week rows, built by DBCalendarTest.grid, into
 * WeekObject rows. Each row holds DayObject cells carrying a full year, month and day and one
 * background colour.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.database.DBConverter;
import com.cydezo.calendarwingtip.object.DayObject;
import com.cydezo.calendarwingtip.object.WeekObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DBConverterTest {
	private static void assertCell(String date, int colour, DayObject day) {
		assertEquals(date, day.year + "-" + day.month + "-" + day.day);
		// Colours are compared as hex strings so that a failure shows readable values.
		assertEquals(Integer.toHexString(colour), Integer.toHexString(day.backgroundColor));
	}

	@Test
	public void januaryCellsTakeTheirColoursAndYears() {
		WeekObject[] weeks = DBConverter.convertDBWeek2WeekObject(
				DBCalendarTest.grid(2027, 0, DeviceTestCase.time(2027, 0, 10, 8, 0)));
		// A previous-month cell keeps its own year (2026) and month (11). An event outranks
		// Sunday's colour, so January 10 gets the event colour while January 3 gets Sunday's.
		assertCell("2026-11-28", WeekObject.COLOR_PREVIOUS_MONTH, weeks[0].dayOfWeeks[0]);
		assertCell("2027-0-1", WeekObject.COLOR_NO_EVENT, weeks[0].dayOfWeeks[4]);
		assertCell("2027-0-3", WeekObject.COLOR_SUNDAY, weeks[0].dayOfWeeks[6]);
		assertCell("2027-0-10", WeekObject.COLOR_HAS_EVENT, weeks[1].dayOfWeeks[6]);
	}

	@Test
	public void decembersLastWeekRunsIntoTheNextYear() {
		DBCalendarTest.grid(2026, 11);
		DBCalendar.getInstance().setDayOfMonth(31);
		WeekObject week = DBConverter.convertDBWeek2WeekObject(DBCalendar.getInstance().getOneDBWeek());
		assertCell("2026-11-31", WeekObject.COLOR_NO_EVENT, week.dayOfWeeks[3]);
		assertCell("2027-0-1", WeekObject.COLOR_NEXT_MONTH, week.dayOfWeeks[4]);
	}

	@Test
	public void onlyTodayIsMarked() {
		Calendar today = Calendar.getInstance();
		int marked = 0;
		for (WeekObject week : DBConverter.convertDBWeek2WeekObject(
				DBCalendarTest.grid(today.get(Calendar.YEAR), today.get(Calendar.MONTH)))) {
			for (DayObject day : week.dayOfWeeks) {
				if (day.isToday) {
					marked++;
					// Checking the month as well catches a neighbouring month's cell that shares
					// today's day number.
					assertEquals(today.get(Calendar.DAY_OF_MONTH), day.day);
					assertEquals(today.get(Calendar.MONTH), day.month);
				}
			}
		}
		assertEquals(1, marked);
	}
}
