/*
 * Checks the week view's arrows and day taps, starting from a week view with the shared date set
 * to December 24, 2026.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupLabel;

import org.junit.Test;

public class WeeklyDialogTest extends DeviceTestCase {
	@Test
	public void arrowsMoveAWeekAcrossTheYearEnd() {
		start(null);
		DBCalendar.getInstance().setDate(2026, 11, 24);
		ScupButton prev = widget(ScupButton.class, 0), next = widget(ScupButton.class, 1);
		ScupLabel title = widget(ScupLabel.class, 0);
		next.click();
		// Weeks run Monday to Sunday with no year in the title, so the week after December 24
		// spans the year end.
		assertEquals("Dec 28 - Jan 3", title.getText());
		next.click();
		assertEquals("Jan 4 - Jan 10", title.getText());
		prev.click();
		assertEquals("Dec 28 - Jan 3", title.getText());
		prev.click();
		assertEquals("Dec 21 - Dec 27", title.getText());
	}

	@Test
	public void tappingADayOpensIt() {
		start(null);
		DBCalendar.getInstance().setDate(2026, 11, 24);
		widget(ScupButton.class, 1).click();
		widget(ScupLabel.class, 2).tap(50, 50);
		idle();
		// Label 2 tapped at its middle is expected to open Thursday, December 31.
		assertEquals("Thu, Dec 31,2026", widget(ScupLabel.class, 0).getText());
	}
}
