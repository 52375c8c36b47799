/*
 * Base for tests that run the whole app under Robolectric on a Samsung maker, with
 * CalendarProvider registered under the calendar authority. After each test it finishes every open
 * dialog and shuts the provider. Helpers start CalendarService, move the month view and tap day
 * cells, and find widgets by kind and index on the top open dialog. Others write events and read
 * rows through the content resolver.
 */
package com.cydezo.calendarwingtip;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract.Events;

import com.android.providers.calendar.CalendarProvider;
import com.cydezo.calendarwingtip.database.DBCalendar;
import com.samsung.android.sdk.cup.ScupDialog;
import com.samsung.android.sdk.cup.ScupLabel;
import com.samsung.android.sdk.cup.ScupWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Starts the app as the device's manager app does, with the calendar stand-in registered. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTestCase {
	protected CalendarProvider calendar;
	protected CalendarService service;

	@Before
	public void registerCalendar() {
		// CalendarService stops itself on any other maker, as CalendarServiceTest checks.
		ShadowBuild.setManufacturer("samsung");
		calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
	}

	@After
	public void closeDevice() {
		// Finishes whatever a test left open, since top() and shown() read ScupDialog's list of
		// open dialogs.
		for (ScupDialog dialog : ScupDialog.getOpenDialogs()) {
			dialog.finish();
		}
		calendar.shutdown();
	}

	/** Starts CalendarService with the stored view mode (null: none stored) and shows its dialog. */
	protected CalendarService start(String mode) {
		if (mode != null) {
			// The mode is stored before the service is built, so its start already sees it.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
					.edit().putString(CalendarService.TAG_VIEW_MODE, mode).commit();
		}
		// idle() runs what was posted to the main looper, so the service's dialog is on top when
		// start returns.
		service = Robolectric.buildService(CalendarService.class).create().startCommand(0, 1).get();
		idle();
		return service;
	}

	/** Starts in the month view and moves it to that month: the view resumes from the settings. */
	protected void showMonth(int year, int month) {
		start("0");
		DBCalendar.getInstance().setDate(year, month, 1);
		widget(ScupLabel.class, 0).tap(50, 50);
		idle();
		top().back();
	}

	/** Taps the day in the month view on top, which shows that day's month. */
	protected static void openDay(int year, int month, int day) {
		Calendar first = Calendar.getInstance();
		first.clear();
		first.set(year, month, 1);
		// Cells count Monday-first. March 2026 starts on Sunday (offset 6), so day 10 is cell 15:
		// week label 2 + 15 / 7 = 4, column 1. It is tapped at x = 100 / 7 + 7 ≈ 21.3, near the
		// middle of that seventh.
		int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
		widget(ScupLabel.class, 2 + cell / 7).tap((cell % 7) * 100f / 7 + 7, 50);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static ScupDialog top() {
		List<ScupDialog> open = ScupDialog.getOpenDialogs();
		return open.isEmpty() ? null : open.get(open.size() - 1);
	}

	/** The index-th shown widget of that kind on the top dialog. */
	protected static <T extends ScupWidget> T widget(Class<T> kind, int index) {
		return shown(kind).get(index);
	}

	protected static <T extends ScupWidget> List<T> shown(Class<T> kind) {
		List<T> found = new ArrayList<T>();
		// Order is kept, so an index counts only the widgets of that kind on the top dialog.
		for (ScupWidget widget : top().getShownWidgets()) {
			if (kind.isInstance(widget)) {
				found.add(kind.cast(widget));
			}
		}
		return found;
	}

	protected static long time(int year, int month, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, giving an exact minute in the default time
		// zone. The month is 0-based.
		cal.clear();
		cal.set(year, month, day, hour, minute);
		return cal.getTimeInMillis();
	}

	/** Puts an event of one hour in the calendar; organizer may be null. */
	protected static long insertEvent(long start, String title, String description, String organizer) {
		ContentValues values = new ContentValues();
		values.put(Events.CALENDAR_ID, 1);
		values.put(Events.TITLE, title);
		values.put(Events.DESCRIPTION, description);
		values.put(Events.ORGANIZER, organizer);
		values.put(Events.DTSTART, start);
		// One hour is 3,600,000 ms. The new id is the last path segment of the returned URI.
		values.put(Events.DTEND, start + 3600000L);
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Events.CONTENT_URI, values).getLastPathSegment());
	}

	/** The rows of a calendar table, each as its columns joined by ",". */
	protected static List<String> rows(android.net.Uri uri, String columns, String order) {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, columns.split(","), null, null, order);
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// getString gives every column as text, so a number reads as "1". A null order
				// leaves the row order to the provider.
				row.append(i == 0 ? "" : ",").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}
}
