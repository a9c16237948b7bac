/*
 * Builds the diagnostics settings page and gives the send_log entry a DiagnosticsClickListener
 * that holds this fragment.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.preference.Preference;

import app.preference.listeners.DiagnosticsClickListener;
import app.preference.listeners.SummaryPreferenceFragment;

import com.rallavex.cmad.mobile.android.R;

public class DiagnosticsFragment extends SummaryPreferenceFragment {
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_diagnostics);
        Preference pref = findPreference("send_log");
        pref.setOnPreferenceClickListener(new DiagnosticsClickListener(this));
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		//enable send log again
		Preference pref = findPreference("send_log");
		// onResume runs each time the fragment returns to the foreground, so send_log is turned
		// back on whatever state it was left in.
		pref.setEnabled(true);
	}
}
