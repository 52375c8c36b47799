/*
 * Checks SettingsActivity's view-mode list preference, whose summary shows the chosen entry. Also
 * checks the log lines ToastAdListener writes for ad load failures.
 */
package com.cydezo.calendarwingtip;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private static ListPreference viewMode() {
		return (ListPreference) Robolectric.setupActivity(SettingsActivity.class)
				.getPreferenceManager().findPreference(CalendarService.TAG_VIEW_MODE);
	}

	@Test
	public void choosingAModeStoresItAndShowsItsEntry() {
		ListPreference viewMode = viewMode();
		// With no stored mode the summary is "Weekly".
		assertEquals("Weekly", viewMode.getSummary());
		// what the list's dialog does when Monthly is picked
		if (viewMode.getOnPreferenceChangeListener().onPreferenceChange(viewMode, "0")) {
			viewMode.setValue("0");
		}
		// Picking "0" makes the summary the Monthly entry and shows a toast saying the change
		// needs the app reopened.
		assertEquals("Monthly", viewMode.getSummary());
		assertEquals("You must re-open Calendar on Gear Fit for the changes to take effect !",
				ShadowToast.getTextOfLatestToast());
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(CalendarService.TAG_VIEW_MODE, null));
		// A fresh activity reads the stored value back, so its summary is also "Monthly".
		assertEquals("Monthly", viewMode().getSummary());
	}

	@Test
	public void adFailuresAreLoggedWithTheirReason() {
		Robolectric.setupActivity(SettingsActivity.class);
		ToastAdListener listener = new ToastAdListener();
		// Codes 0 to 4 are fed in order. Only log lines starting with onAdFailedToLoad are kept,
		// in logging order, and compared with the six expected.
		for (int code = 0; code <= 4; code++) {
			listener.onAdFailedToLoad(code);
		}
		List<String> failures = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("onAdFailedToLoad")) {
				failures.add(item.msg);
			}
		}
		assertEquals(Arrays.asList("onAdFailedToLoad(No fill)", "onAdFailedToLoad(Internal error)",
				"onAdFailedToLoad(Invalid request)", "onAdFailedToLoad(Network Error)",
				"onAdFailedToLoad(No fill)", "onAdFailedToLoad()"), failures);
	}
}
