/*
 * Opens days of March 2026 in the day view and checks its event list and its previous and next day
 * buttons. Events are put into the calendar provider before the service starts.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupListBox;
import com.samsung.android.sdk.cup.ScupRadioButton;

import org.junit.Test;

import java.util.List;

public class DailyDialogTest extends DeviceTestCase {
	@Test
	public void listsTheDaysEventsAndStepsIntoTheNextMonth() {
		insertEvent(time(2026, 2, 31, 9, 5), "Dentist", "teeth", null);
		insertEvent(time(2026, 2, 31, 0, 0), "Day off", null, "en#holiday@group");
		insertEvent(time(2026, 2, 31, 0, 0), "Ann's birthday", null, "#contacts@group");
		showMonth(2026, 2);
		openDay(2026, 2, 31);
		List<String[]> items = widget(ScupListBox.class, 0).getItems();
		// Each item is the title, then the description or the kind (Holiday, Birthday), then the
		// start time. Holidays and birthdays have no time.
		assertArrayEquals(new String[] { "Dentist", "teeth", "9:05" }, items.get(0));
		assertArrayEquals(new String[] { "Day off", "Holiday", null }, items.get(1));
		assertArrayEquals(new String[] { "Ann's birthday", "Birthday", null }, items.get(2));
		// Button 1 goes to the next day, here across the month end to April 1. A day without
		// events shows "No Event" and no list.
		widget(ScupButton.class, 1).click();
		assertEquals("Wed, Apr 1,2026", widget(ScupLabel.class, 0).getText());
		assertEquals("No Event", widget(ScupLabel.class, 1).getText());
		assertTrue(shown(ScupListBox.class).isEmpty());
	}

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
		// Button 0 steps back from Monday, March 9, to Sunday, March 8, and moves the shared date
		// with it. The weekly option of the settings dialog therefore previews March 2 to 8, not 9
		// to 15.
		widget(ScupButton.class, 0).click();
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		widget(ScupRadioButton.class, 1).setChecked(true);
		assertEquals("Mar 2 - Mar 8", widget(ScupLabel.class, 0).getText());
	}
}
