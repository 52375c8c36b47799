package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydezo.calendarwingtip.gearfit.WeeklyDialog;
import com.samsung.android.sdk.cup.ScupLabel;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarServiceTest extends DeviceTestCase {
	@Test
	public void startShowsThisWeek() {
		start(null);
		assertTrue(top() instanceof WeeklyDialog);
		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
		String first = format.format(monday.getTime());
		monday.add(Calendar.DATE, 6);
		assertEquals(first + " - " + format.format(monday.getTime()),
				widget(ScupLabel.class, 0).getText());
	}
}
