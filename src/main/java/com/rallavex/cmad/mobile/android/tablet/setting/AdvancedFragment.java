/*
 * Builds the advanced settings page from its XML resource, then attaches a NoiseBlockerListener as
 * the change listener of the noise_blocker checkbox, so every toggle of that option is passed to
 * the listener.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import app.preference.listeners.NoiseBlockerListener;
import app.preference.listeners.SummaryPreferenceFragment;

import com.rallavex.cmad.mobile.android.R;

public class AdvancedFragment extends SummaryPreferenceFragment {
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_advanced);
        CheckBoxPreference pref = (CheckBoxPreference)findPreference("noise_blocker");
        pref.setOnPreferenceChangeListener(new NoiseBlockerListener());
    }
}
