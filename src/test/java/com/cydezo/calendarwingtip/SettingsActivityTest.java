package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Test
	public void opensWithTheStoredModeAsSummary() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		ListPreference viewMode = (ListPreference) activity.getPreferenceManager()
				.findPreference(CalendarService.TAG_VIEW_MODE);
		assertEquals("Weekly", viewMode.getSummary());
	}
}
