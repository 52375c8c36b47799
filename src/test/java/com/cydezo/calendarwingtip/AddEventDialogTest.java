/*
 * Drives the add-event dialog of a day view: each test opens March 10, 2026 in the month view and
 * presses the day view's action button to reach the dialog. It then sets the dialog's widgets and
 * presses its action button to save. Finally it reads the events and reminders tables back through
 * the content resolver. Widgets are found by kind and index on the top dialog, so a new reminder's
 * spinner is taken as the last one shown.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.cydezo.calendarwingtip.gearfit.AddEventDialog;
import com.cydezo.calendarwingtip.gearfit.DailyDialog;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupSpinner;
import com.samsung.android.sdk.cup.ScupTimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class AddEventDialogTest extends DeviceTestCase {
	private void openAddDialog() {
		showMonth(2026, 2);
		openDay(2026, 2, 10);
		top().pressActionButton();
		idle();
	}

	@Test
	public void savesTheEventWithItsRemindersOnTheShownDay() {
		openAddDialog();
		// Spinner 0 holds the title. Item 3 is expected to save as "Party", while the untouched
		// default saves as "Birthday" in anEndBeforeTheStartIsRefused.
		widget(ScupSpinner.class, 0).setCurrentItem(3);
		widget(ScupTimePicker.class, 0).setCurrentTime(10, 30, false);
		// Moving the start to 10:30 is expected to carry the end picker's minute along with it.
		assertEquals(30, widget(ScupTimePicker.class, 1).getCurrentMinute());
		widget(ScupTimePicker.class, 1).setCurrentTime(11, 15, false);
		// Three rows are added with 30, 30 and 5 minutes, yet only two reminder rows, 30 and then
		// 5, are expected below: the repeated 30 is stored once.
		for (int minutes : new int[] { 30, 30, 5 }) {
			widget(ScupButton.class, 0).click();
			widget(ScupSpinner.class, shown(ScupSpinner.class).size() - 1).setCurrentItem(minutes);
		}
		top().pressActionButton();
		String id = rows(Events.CONTENT_URI, "_id", null).get(0);
		assertEquals(Arrays.asList("Party," + time(2026, 2, 10, 10, 30) + "," + time(2026, 2, 10, 11, 15) + ",1"),
				rows(Events.CONTENT_URI, "title,dtstart,dtend,hasAlarm", null));
		// Ordering by _id gives insert order, and each row points at the one saved event and uses
		// the alert method.
		assertEquals(Arrays.asList(id + ",30," + Reminders.METHOD_ALERT, id + ",5," + Reminders.METHOD_ALERT),
				rows(Reminders.CONTENT_URI, "event_id,minutes,method", "_id"));
		assertTrue(top() instanceof DailyDialog);
	}

	@Test
	public void anEndBeforeTheStartIsRefused() {
		openAddDialog();
		widget(ScupTimePicker.class, 1).setCurrentTime(7, 59, false);
		top().pressActionButton();
		// A refused save shows the toast, writes nothing and leaves the add dialog open. Since
		// 8:00 is then accepted, the limit lies between 7:59 and 8:00.
		assertEquals("Invalid end time", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), rows(Events.CONTENT_URI, "_id", null));
		assertTrue(top() instanceof AddEventDialog);
		widget(ScupTimePicker.class, 1).setCurrentTime(8, 0, false);
		top().pressActionButton();
		// No reminder rows were added, so hasAlarm is 0 and the reminders table stays empty.
		assertEquals(Arrays.asList("Birthday,0"), rows(Events.CONTENT_URI, "title,hasAlarm", null));
		assertEquals(Collections.emptyList(), rows(Reminders.CONTENT_URI, "_id", null));
	}

	@Test
	public void theFifthReminderDisablesAdding() {
		openAddDialog();
		ScupButton add = widget(ScupButton.class, 0);
		for (int i = 0; i < 5; i++) {
			add.click();
		}
		// Five clicks reach the limit. Removing a row through button 1 enables adding again and
		// leaves five spinners: the title's and four reminders'.
		assertFalse(add.isEnabled());
		widget(ScupButton.class, 1).click();
		assertTrue(add.isEnabled());
		assertEquals(5, shown(ScupSpinner.class).size());
	}
}
