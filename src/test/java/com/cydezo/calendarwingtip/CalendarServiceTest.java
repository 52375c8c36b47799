/*
 * Starts CalendarService through DeviceTestCase and checks which dialog opens for each stored view
 * mode, the refusal on a non-Samsung maker, and binding. It also checks how events read from the
 * calendar provider are windowed by day and trimmed. Expected labels are built from the current
 * clock in the US locale, so they hold on whatever day the tests run.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydezo.calendarwingtip.gearfit.DailyDialog;
import com.cydezo.calendarwingtip.gearfit.MonthlyDialog;
import com.cydezo.calendarwingtip.gearfit.WeeklyDialog;
import com.cydezo.calendarwingtip.object.CalendarEvent;
import com.cydezo.calendarwingtip.object.Event;
import com.samsung.android.sdk.cup.ScupLabel;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarServiceTest extends DeviceTestCase {
	@Test
	public void startShowsThisWeek() {
		start(null);
		assertTrue(top() instanceof WeeklyDialog);
		Calendar monday = Calendar.getInstance();
		// (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Sunday (1) gives 6 and Monday (2)
		// gives 0. This steps back to the week's Monday, so the label spans Monday to Sunday.
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
		String first = format.format(monday.getTime());
		monday.add(Calendar.DATE, 6);
		assertEquals(first + " - " + format.format(monday.getTime()),
				widget(ScupLabel.class, 0).getText());
	}

	@Test
	public void storedMonthlyModeOpensThisMonth() {
		start("0");
		assertTrue(top() instanceof MonthlyDialog);
		assertEquals(new SimpleDateFormat("MMMM - yyyy", Locale.US).format(Calendar.getInstance().getTime()),
				widget(ScupLabel.class, 0).getText());
	}

	@Test
	public void storedDailyModeOpensToday() {
		start("2");
		assertSame(service.mDailyDialog, top());
		// The daily format has no space after the comma, as in "Tue, Mar 10,2026".
		assertEquals(new SimpleDateFormat("EEE, MMM d,yyyy", Locale.US).format(Calendar.getInstance().getTime()),
				widget(ScupLabel.class, 0).getText());
	}

	@Test
	public void anotherMakersPhoneStopsTheService() {
		ShadowBuild.setManufacturer("Acme");
		start(null);
		assertEquals("Your device is not Samsung device.", ShadowToast.getTextOfLatestToast());
		// On another maker the service stops itself before loading events or showing any dialog.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(service.events);
		assertNull(top());
	}

	@Test
	public void bindingGivesTheService() {
		start(null);
		assertSame(service, ((CalendarService.MyBinder) service.onBind(new Intent())).getService());
	}

	@Test
	public void dayWindowIsHalfOpen() {
		// The events sit one minute either side of the day's two midnights. The window is expected
		// to include 00:00 of the day and exclude 00:00 of the next.
		insertEvent(time(2026, 2, 9, 23, 59), "before", null, null);
		insertEvent(time(2026, 2, 10, 0, 0), "first", null, null);
		insertEvent(time(2026, 2, 10, 23, 59), "last", null, null);
		insertEvent(time(2026, 2, 11, 0, 0), "after", null, null);
		start(null);
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time(2026, 2, 10, 0, 0));
		List<String> titles = new ArrayList<String>();
		for (Event event : service.getEventsByDay(day)) {
			titles.add(event.getTitle());
		}
		assertEquals(Arrays.asList("first", "last"), titles);
	}

	@Test
	public void longDescriptionsAreCut() {
		char[] text = new char[1001];
		Arrays.fill(text, 'a');
		insertEvent(time(2026, 2, 10, 9, 0), "long", new String(text), null);
		insertEvent(time(2026, 2, 10, 9, 0), "whole", new String(text, 0, 1000), null);
		start(null);
		// The 1001 characters are cut to the first 980 plus "...", 983 in all, while exactly 1000
		// stays whole. So only text over 1000 characters is cut.
		String cut = ((CalendarEvent) service.events.get(0)).description;
		assertEquals(new String(text, 0, 980) + "...", cut);
		assertEquals(1000, ((CalendarEvent) service.events.get(1)).description.length());
	}
}
