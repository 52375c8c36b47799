/*
 * Opens an event from the day view of March 10, 2026 and checks the event detail dialog's labels
 * and reminder spinners. It also checks that the action button replaces the stored reminders and
 * sets hasAlarm, except for holidays.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.cydezo.calendarwingtip.gearfit.EventDetailDialog;
import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupListBox;
import com.samsung.android.sdk.cup.ScupSpinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EventDetailDialogTest extends DeviceTestCase {
	/**
	 * Id of the event openEvent inserted, matched against the reminder rows' event_id.
	 */
	private long id;

	/** An event with reminders 15 and 60, opened from its day. */
	private void openEvent(String organizer) {
		id = insertEvent(time(2026, 2, 10, 9, 5), "Dentist", "teeth", organizer);
		ContentValues values = new ContentValues();
		// insertEvent leaves hasAlarm at 0 and sets no location, so both are set here for the
		// event to show with reminders.
		values.put(Events.HAS_ALARM, 1);
		values.put(Events.EVENT_LOCATION, "Main St");
		RuntimeEnvironment.getApplication().getContentResolver().update(Events.CONTENT_URI, values,
				"_id = ?", new String[] { String.valueOf(id) });
		for (int minutes : new int[] { 15, 60 }) {
			values = new ContentValues();
			values.put(Reminders.EVENT_ID, id);
			values.put(Reminders.MINUTES, minutes);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Reminders.CONTENT_URI, values);
		}
		showMonth(2026, 2);
		openDay(2026, 2, 10);
		// Item 0 is the only event that day, and idle() lets the detail dialog open.
		widget(ScupListBox.class, 0).clickItem(0, false);
		idle();
	}

	private static List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (ScupLabel label : shown(ScupLabel.class)) {
			texts.add(label.getText());
		}
		return texts;
	}

	@Test
	public void showsTheEventAndReplacesItsReminders() {
		openEvent(null);
		assertEquals(Arrays.asList("Dentist", "At Main St", "9:05 Mar 10, 2026", "10:05 Mar 10, 2026",
				"Content:\nteeth", "Reminder"), labels());
		// Each spinner's current item id is its reminder's minutes.
		assertEquals(15, widget(ScupSpinner.class, 0).getCurrentItemId());
		assertEquals(60, widget(ScupSpinner.class, 1).getCurrentItemId());
		widget(ScupButton.class, 1).click();
		widget(ScupSpinner.class, 0).setCurrentItem(120);
		top().pressActionButton();
		// Removing one row and setting the other to 120 leaves one stored reminder: the earlier
		// rows are deleted, not kept beside it.
		assertEquals(Arrays.asList(id + ",120"), rows(Reminders.CONTENT_URI, "event_id,minutes", null));
		assertEquals(Arrays.asList("1"), rows(Events.CONTENT_URI, "hasAlarm", null));
	}

	@Test
	public void savingWithoutRemindersClearsTheAlarm() {
		openEvent(null);
		widget(ScupButton.class, 1).click();
		widget(ScupButton.class, 1).click();
		top().pressActionButton();
		assertEquals(Collections.emptyList(), rows(Reminders.CONTENT_URI, "_id", null));
		// With both rows removed, saving deletes every reminder and sets hasAlarm back to 0.
		assertEquals(Arrays.asList("0"), rows(Events.CONTENT_URI, "hasAlarm", null));
	}

	@Test
	public void aHolidayShowsItsDateOnly() {
		openEvent("en#holiday@group");
		// A holiday shows only its title and date. Its action button keeps the dialog open and
		// leaves both reminders in place.
		assertEquals(Arrays.asList("Dentist", "On Mar 10, 2026"), labels());
		top().pressActionButton();
		assertTrue(top() instanceof EventDetailDialog);
		assertEquals(2, rows(Reminders.CONTENT_URI, "_id", null).size());
	}
}
