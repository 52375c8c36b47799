/*
 * Checks the month view's arrows, day taps and title tap, and its redraw after an event is added
 * from a day view.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.gearfit.MonthlyDialog;
import com.cydezo.calendarwingtip.gearfit.SettingDialog;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;

import org.junit.Test;

public class MonthlyDialogTest extends DeviceTestCase {
	@Test
	public void arrowsMoveAMonthAcrossTheYearEnd() {
		showMonth(2026, 11);
		assertEquals("December - 2026", widget(ScupLabel.class, 0).getText());
		widget(ScupButton.class, 1).click();
		assertEquals("January - 2027", widget(ScupLabel.class, 0).getText());
		// The arrows move the shared DBCalendar too, across the year end.
		assertEquals(2027, DBCalendar.getInstance().getYear());
		widget(ScupButton.class, 0).click();
		widget(ScupButton.class, 0).click();
		assertEquals("November - 2026", widget(ScupLabel.class, 0).getText());
	}

	@Test
	public void tappingADayOpensItReplacingTheOpenOne() {
		showMonth(2026, 11);
		openDay(2026, 11, 16);
		ScupDialog first = top();
		assertEquals("Wed, Dec 16,2026", widget(ScupLabel.class, 0).getText());
		first.back();
		openDay(2026, 11, 17);
		assertSame(service.mDailyDialog, top());
		assertEquals("Thu, Dec 17,2026", widget(ScupLabel.class, 0).getText());
		// After going back from December 16, tapping December 17 reuses service.mDailyDialog. That
		// leaves two dialogs: the month view and one day view.
		assertEquals(2, ScupDialog.getOpenDialogs().size());
	}

	@Test
	public void tappingTheTitleOpensTheViewModeDialog() {
		start("0");
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		assertTrue(top() instanceof SettingDialog);
	}

	@Test
	public void returningAfterAnEventWasAddedRedrawsIt() {
		showMonth(2026, 11);
		openDay(2026, 11, 16);
		// The day view's action button opens the add dialog, whose action button saves the default
		// event on December 16.
		top().pressActionButton();
		idle();
		top().pressActionButton();
		// Row 2, column 2 is Wednesday, December 16. It is marked only once the month view is back
		// on top, after which needRefreshMonthly is clear again.
		assertFalse(DBCalendar.getInstance().getDBWeek()[2].event[2]);
		top().back();
		assertTrue(top() instanceof MonthlyDialog);
		assertTrue(DBCalendar.getInstance().getDBWeek()[2].event[2]);
		assertFalse(service.needRefreshMonthly);
	}
}
