package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertTrue;

import com.cydezo.calendarwingtip.database.DBCalendar;
import com.cydezo.calendarwingtip.gearfit.WeeklyDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupRadioButton;

import org.junit.Test;

import java.util.Calendar;

public class SettingDialogTest extends DeviceTestCase {
	@Test
	public void weekViewShowsAnEventAddedInTheDayView() {
		start("2");
		top().pressActionButton();
		idle();
		top().pressActionButton();
		idle();
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		widget(ScupRadioButton.class, 1).setChecked(true);
		top().pressActionButton();
		idle();
		assertTrue(top() instanceof WeeklyDialog);
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertTrue(DBCalendar.getInstance().getOneDBWeek().event[today]);
	}
}
