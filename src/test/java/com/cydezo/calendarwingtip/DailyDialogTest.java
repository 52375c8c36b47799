package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupListBox;
import com.samsung.android.sdk.cup.ScupRadioButton;

import org.junit.Test;

public class DailyDialogTest extends DeviceTestCase {
	@Test
	public void eventAtMidnightIsListedOnItsOwnDay() {
		insertEvent(time(2026, 2, 10, 0, 0), "Party", "night", null);
		showMonth(2026, 2);
		openDay(2026, 2, 10);
		assertEquals("Party", widget(ScupListBox.class, 0).getItems().get(0)[0]);
		widget(ScupButton.class, 0).click();
		assertTrue(shown(ScupListBox.class).isEmpty());
	}

	@Test
	public void steppingBackMovesTheCalendarsDate() {
		showMonth(2026, 2);
		openDay(2026, 2, 9);
		widget(ScupButton.class, 0).click();
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		widget(ScupRadioButton.class, 1).setChecked(true);
		assertEquals("Mar 2 - Mar 8", widget(ScupLabel.class, 0).getText());
	}
}
