/*
 * Preference screen for the calendar settings, with an ad banner added as a list footer. The
 * view-mode entry's summary shows the label for the stored mode, both when the screen opens and
 * whenever the user picks a new mode. The new mode reaches the watch only after the calendar is
 * reopened there, because CalendarService reads the preference in onStartCommand.
 */
package com.cydezo.calendarwingtip;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		final ListPreference listPreference = (ListPreference) getPreferenceManager()
				.findPreference(CalendarService.TAG_VIEW_MODE);
		// The stored mode string is used directly as an index into the entry labels, so value 1
		// (MODE_WEEKLY) shows the second entry.
		int viewMode = Integer.valueOf(listPreference.getValue());
		CharSequence summary = listPreference.getEntries()[viewMode];
		listPreference.setSummary(summary);
		AdView adView = new AdView(this);
		adView.setAdListener(new ToastAdListener());
		getListView().addFooterView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		listPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@SuppressWarnings("deprecation")
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						int viewMode = Integer.valueOf(newValue.toString());
						CharSequence summary = listPreference.getEntries()[viewMode];
						listPreference.setSummary(summary);
						Toast.makeText(
								getApplicationContext(),
								"You must re-open Calendar on Gear Fit for the changes to take effect !",
								Toast.LENGTH_LONG).show();
						// Returning true lets the preference store the new value.
						return true;
					}
				});
	}
}
