/*
 * Checks the Monday-first week rows DBCalendar builds for a month, without the content provider.
 * grid() hands DBCalendar a bare CalendarService holding only event start times, runs create,
 * setDate and close, then reads the rows. DBCalendar is one shared instance, so each test sets its
 * own date before reading.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.database.DBWeek;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.cydezo.calendarwingtip.object.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBCalendarTest {
	/** The grid of that month, for a service holding events at the given times. */
	static DBWeek[] grid(int year, int month, long... eventTimes) {
		CalendarService service = new CalendarService();
		service.events = new ArrayList<Event>();
		for (long time : eventTimes) {
			CalendarEvent event = new CalendarEvent();
			event.dtstart = time;
			service.events.add(event);
		}
		DBCalendar.getInstance().create(service);
		DBCalendar.getInstance().setDate(year, month, 1);
		// The rows are read after close(), the same order used after setMonth below.
		DBCalendar.getInstance().close();
		return DBCalendar.getInstance().getDBWeek();
	}

	private static String days(DBWeek week) {
		return Arrays.toString(week.day);
	}

	@Test
	public void monthStartingOnMonday() {
		DBWeek[] weeks = grid(2026, 5);
		assertEquals("[1, 2, 3, 4, 5, 6, 7]", days(weeks[0]));
		assertFalse(weeks[0].isPreMonth[0]);
		// June 2026 starts on Monday, so it has no previous-month days. The grid still has six
		// rows, the last wholly in July.
		assertEquals("[29, 30, 1, 2, 3, 4, 5]", days(weeks[4]));
		assertTrue(weeks[4].isNextMonth[2] && !weeks[4].isNextMonth[1]);
		assertEquals("[6, 7, 8, 9, 10, 11, 12]", days(weeks[5]));
	}

	@Test
	public void monthStartingOnSundayWithItsEvents() {
		DBWeek[] weeks = grid(2026, 1, DeviceTestCase.time(2026, 0, 31, 9, 0),
				DeviceTestCase.time(2026, 1, 10, 0, 0), DeviceTestCase.time(2026, 2, 1, 23, 59));
		assertEquals("[26, 27, 28, 29, 30, 31, 1]", days(weeks[0]));
		// February 2026 starts on Sunday, so row 0 begins January 26. Events at 00:00, at 23:59
		// and in neighbouring months each mark their own cells.
		assertTrue(weeks[0].isPreMonth[5] && !weeks[0].isPreMonth[6] && !weeks[0].isDiffYear);
		assertEquals("[false, false, false, false, false, true, false]", Arrays.toString(weeks[0].event));
		assertEquals("[false, true, false, false, false, false, false]", Arrays.toString(weeks[2].event));
		assertEquals("[23, 24, 25, 26, 27, 28, 1]", days(weeks[4]));
		assertTrue(weeks[4].event[6]);
	}

	@Test
	public void neighbouringMonthsAcrossTheYearEnd() {
		DBWeek[] january = grid(2027, 0, DeviceTestCase.time(2026, 11, 30, 12, 0));
		assertEquals("[28, 29, 30, 31, 1, 2, 3]", days(january[0]));
		assertTrue(january[0].isDiffYear && january[0].event[2]);
		DBWeek[] december = grid(2026, 11, DeviceTestCase.time(2027, 0, 2, 12, 0));
		assertEquals("[28, 29, 30, 31, 1, 2, 3]", days(december[4]));
		// December 2026 starts on Tuesday. Row 4 runs December 28 to January 3, so January 2 is
		// column 5, and row 5 falls wholly in 2027.
		assertTrue(december[4].isDiffYear && december[5].isDiffYear && december[4].event[5]);
	}

	@Test
	public void setDayOfMonthPastEitherEnd() {
		DBCalendar cal = DBCalendar.getInstance();
		// Each case is a date, the day of month to set and the expected date, with 0-based months.
		// Setting 0 gives the previous month's last day; January 3 with -4 gives December 27,
		// 2025; 35 in a 28-day February gives March 7.
		int[][] cases = { { 2026, 2, 1, 0, 2026, 1, 28 }, { 2026, 0, 3, -4, 2025, 11, 27 },
				{ 2026, 1, 28, 35, 2026, 2, 7 }, { 2026, 11, 31, 38, 2027, 0, 7 } };
		for (int[] c : cases) {
			cal.setDate(c[0], c[1], c[2]);
			cal.setDayOfMonth(c[3]);
			assertEquals(Arrays.toString(Arrays.copyOfRange(c, 4, 7)),
					Arrays.toString(new int[] { cal.getYear(), cal.getMonth(), cal.getDayOfMonth() }));
		}
	}

	@Test
	public void shownDayPastTheEndOfTheNewMonth() {
		grid(2026, 0);
		DBCalendar cal = DBCalendar.getInstance();
		cal.setDate(2026, 0, 31);
		cal.setMonth(10);
		cal.close();
		// November has no 31st, yet the grid is November's, starting October 26. A week on from
		// there is expected to be December 8.
		assertEquals("[26, 27, 28, 29, 30, 31, 1]", days(cal.getDBWeek()[0]));
		cal.setDayOfMonth(cal.getDayOfMonth() + 7);
		assertEquals("[2026, 11, 8]",
				Arrays.toString(new int[] { cal.getYear(), cal.getMonth(), cal.getDayOfMonth() }));
	}

	@Test
	public void oneWeekOfRowsMixingTwoMonths() {
		DBWeek[] weeks = grid(2026, 1);
		DBCalendar cal = DBCalendar.getInstance();
		assertSame(weeks[0], cal.getOneDBWeek());
		cal.setDayOfMonth(10);
		// getOneDBWeek returns the grid's own row holding the day, not a copy; February 28 is in
		// row 4, which ends on March 1.
		assertSame(weeks[2], cal.getOneDBWeek());
		cal.setDayOfMonth(28);
		assertSame(weeks[4], cal.getOneDBWeek());
	}
}
