/*
 * Builds the H.323 settings page once the service connection exists. That happens in onCreate when
 * the service is already bound, or in onConnected when it arrives later. The provisioned layout is
 * used when CMA login is enabled. Turning H.323 off calls confirmDisable when SIP is not
 * supported. Gatekeeper mode gets a readable summary built from a resource array, and four text
 * fields are capped at 64 characters.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.InputFilter;

import app.preference.listeners.SummaryPreferenceFragment;
import app.settings.SettingsManager;

import com.rallavex.cmad.mobile.android.R;

import java.util.HashMap;

public class H323Fragment extends SummaryPreferenceFragment {

	@Override
	public final void onConnected() {
		loadPreferences();
	}
	
	public final void loadPreferences() {
        addPreferencesFromResource(SettingsManager.isCmaLoginEnabled() ? R.xml.setting_h323_prov : R.xml.setting_h323);

        CheckBoxPreference pref = (CheckBoxPreference) findPreference(resolveKey("enable_h323"));
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enabled = (Boolean) newValue;
                // confirmDisable is called only for the turn-off case when SIP is unsupported. The
                // listener still returns true, so the unchecked value is stored at once whatever
                // confirmDisable does afterwards.
                if (!enabled) {
                    if (!SettingsManager.isSipSupported()) {
                        confirmDisable((CheckBoxPreference) preference);
                    }
                }
                return true;
            }
        });
         
        EditTextPreference gatekeeperPref = (EditTextPreference) findPreference(resolveKey("gatekeeper_addr"));
        // The title gets a leading tab character, matching the tab prefix that bindTextSummary
        // receives for the same key below.
        gatekeeperPref.setTitle(new StringBuilder("\t").
                append(getResources().getString(R.string.GK_INTERNAL)).toString());
        
        EditTextPreference externalGatekeeperPref = (EditTextPreference) findPreference(resolveKey("external_gatekeeper_addr")); 
        externalGatekeeperPref.setTitle(new StringBuilder("\t").
                append(getResources().getString(R.string.GK_EXTERNAL)).toString());
        
        String[] gatekeeperVia = getResources().getStringArray(R.array.settings_gatekeeper_kind_selected);
        // This key is picked directly instead of through resolveKey, and findPreference may return
        // null, so the block below is guarded.
        ListPreference gatekeeperListPref = (ListPreference)
                findPreference(SettingsManager.isCmaLoginEnabled() ? "gatekeeper_kind_prov" : "gatekeeper_kind");
        if (gatekeeperListPref != null) {
            CharSequence[] values = gatekeeperListPref.getEntryValues();
            HashMap valueViaMap = new HashMap();
            // Pairs each entry value with the display string at the same index. For example, when
            // the stored value is the second entry value, the summary becomes the second string of
            // settings_gatekeeper_kind_selected.
            for (int i = 0; i < gatekeeperVia.length; i++) {
                valueViaMap.put(values[i], gatekeeperVia[i]);
            }
            // The summary is set here for the stored value; a value with no map entry gives a null
            // summary. SummaryChangeListener gets the same map, with an empty prefix, for later
            // changes.
            gatekeeperListPref.setSummary((CharSequence) valueViaMap.get(gatekeeperListPref.getValue()));
            gatekeeperListPref.setOnPreferenceChangeListener(new SummaryChangeListener("", valueViaMap));
        }
        
        bindTextSummary(this, "gatekeeper_addr" , "\t", false);
        bindTextSummary(this, "external_gatekeeper_addr" , "\t", false);
        bindTextSummary(this, "h323_name" , "", false);
        bindTextSummary(this, "h323_e164" , "", false);
        // One filter array is shared by all four fields below, limiting each to 64 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(64)};
        ((EditTextPreference)findPreference(resolveKey("h323_name"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("h323_e164"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("gatekeeper_addr"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("external_gatekeeper_addr"))).getEditText().
        setFilters(filters);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a bound service the page stays empty here and is filled when onConnected fires.
		if(serviceConnector.getService() != null) {
			loadPreferences();
		}
	}
}
