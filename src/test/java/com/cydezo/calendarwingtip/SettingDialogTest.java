/*
 * Opens the view-mode dialog by tapping a view's title. It checks the period preview for each
 * option and what confirming does to the views and the stored mode.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.gearfit.MonthlyDialog;
import com.cydezo.calendarwingtip.gearfit.WeeklyDialog;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupRadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SettingDialogTest extends DeviceTestCase {
	private void openFromWeek() {
		start(null);
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
	}

	@Test
	public void choosingMonthlyReplacesTheWeekView() {
		openFromWeek();
		ScupDialog week = service.mWeeklyDialog;
		// Set after the dialog opens. The weekly and monthly previews follow it (December 21 to
		// 27, Dec 2026), while the daily preview shows today.
		DBCalendar.getInstance().setDate(2026, 11, 24);
		ScupLabel period = widget(ScupLabel.class, 0);
		widget(ScupRadioButton.class, 2).setChecked(true);
		assertEquals(new SimpleDateFormat("MMM d,yyyy", Locale.US).format(Calendar.getInstance().getTime()),
				period.getText());
		widget(ScupRadioButton.class, 1).setChecked(true);
		assertEquals("Dec 21 - Dec 27", period.getText());
		widget(ScupRadioButton.class, 0).setChecked(true);
		assertEquals("Dec 2026", period.getText());
		top().pressActionButton();
		idle();
		// Confirming a new mode finishes the week view, opens the month view and stores "0".
		assertFalse(ScupDialog.getOpenDialogs().contains(week));
		assertTrue(top() instanceof MonthlyDialog);
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(CalendarService.TAG_VIEW_MODE, null));
	}

	@Test
	public void choosingTheSameModeKeepsItsView() {
		openFromWeek();
		ScupDialog week = service.mWeeklyDialog;
		top().pressActionButton();
		idle();
		// Confirming the mode already shown keeps the same week dialog instance.
		assertSame(week, top());
		assertSame(week, service.mWeeklyDialog);
	}

	@Test
	public void weekViewShowsAnEventAddedInTheDayView() {
		start("2");
		top().pressActionButton();
		idle();
		// From the day view, the first action opens the add dialog and the second saves its
		// default event on today.
		top().pressActionButton();
		idle();
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		widget(ScupRadioButton.class, 1).setChecked(true);
		top().pressActionButton();
		idle();
		assertTrue(top() instanceof WeeklyDialog);
		// The new week view must show the event in today's Monday-first column, as (DAY_OF_WEEK +
		// 5) % 7 gives it.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertTrue(DBCalendar.getInstance().getOneDBWeek().event[today]);
	}
}
