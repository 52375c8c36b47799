package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Test
	public void opensWithTheStoredModeAsSummary() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		ListPreference viewMode = (ListPreference) activity.getPreferenceManager()
				.findPreference(CalendarService.TAG_VIEW_MODE);
		assertEquals("Weekly", viewMode.getSummary());
	}

	@Test
	public void adFailsToLoadWithNoFill() {
		Robolectric.setupActivity(SettingsActivity.class);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("onAdFailedToLoad")) {
				assertEquals("onAdFailedToLoad(No fill)", item.msg);
				return;
			}
		}
		fail("no ad was loaded");
	}
}
