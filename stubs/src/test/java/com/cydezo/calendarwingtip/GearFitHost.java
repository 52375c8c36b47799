package com.cydezo.calendarwingtip;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Build;
import android.os.Looper;
import android.preference.ListPreference;
import android.provider.CalendarContract.Events;

import com.android.providers.calendar.CalendarProvider;
import com.samsung.android.sdk.cup.ScupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Stand-in for the hosts that start the app (run on demand, see README): the phone's launcher
 * opens SettingsActivity; the wrist device's manager app starts CalendarService, and the device
 * shows its top dialog. Events to put in the calendar first come from the system property
 * "events": "yyyy-MM-dd HH:mm Title;...", one hour each.
 */
@RunWith(RobolectricTestRunner.class)
public class GearFitHost {
	@Test
	public void start() throws Exception {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ListPreference viewMode = (ListPreference) settings.getPreferenceManager()
				.findPreference(CalendarService.TAG_VIEW_MODE);
		System.out.println("Phone: " + viewMode.getTitle() + ": " + viewMode.getSummary());

		ShadowBuild.setManufacturer("samsung");
		CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class,
				"com.android.calendar");
		String events = System.getProperty("events", "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (String event : events.split(";")) {
			if (event.trim().isEmpty()) {
				continue;
			}
			String[] parts = event.trim().split(" ", 3);
			long start = format.parse(parts[0] + " " + parts[1]).getTime();
			ContentValues values = new ContentValues();
			values.put(Events.CALENDAR_ID, 1);
			values.put(Events.TITLE, parts.length > 2 ? parts[2] : "");
			values.put(Events.DTSTART, start);
			values.put(Events.DTEND, start + 3600000L);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI,
					values);
		}
		Robolectric.buildService(CalendarService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		List<ScupDialog> open = ScupDialog.getOpenDialogs();
		System.out.println("Device: " + (open.isEmpty() ? "(nothing shown)" : open.get(open.size() - 1)));
		calendar.shutdown();
	}
}
