/*
 * Checks CalendarEvent's time formatting and its holiday and birthday rules on a plain JVM,
 * without Robolectric, by filling its public fields directly.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydezo.calendarwingtip.object.CalendarEvent;

import org.junit.Test;

public class CalendarEventTest {
	@Test
	public void timesPadTheMinutesOnly() {
		CalendarEvent event = new CalendarEvent();
		event.dtstart = DeviceTestCase.time(2026, 2, 10, 9, 5);
		event.dtend = DeviceTestCase.time(2026, 2, 11, 14, 30);
		// Hours are not padded (9:05) but minutes are. Months are 0-based, so 2 is March.
		assertEquals("9:05 Mar 10, 2026", event.getStartTime() + " " + event.getStartDate());
		assertEquals("14:30 Mar 11, 2026", event.getEndTime() + " " + event.getEndDate());
	}

	@Test
	public void holidayAndBirthdayRules() {
		CalendarEvent event = new CalendarEvent();
		event.title = "Ann's birthday";
		assertFalse(event.isHoliday() || event.isBirthDay());
		event.organizer = "en#holiday@group";
		// The organizer decides the kind, since a title mentioning a birthday is not enough on its
		// own. The title check is case-sensitive: "Birthday" fails where "birthday" passes.
		assertTrue(event.isHoliday());
		assertFalse(event.isBirthDay());
		event.organizer = "#contacts@group";
		assertTrue(event.isBirthDay());
		event.title = "Ann's Birthday";
		assertFalse(event.isBirthDay());
	}
}
