/*
 * Builds the SIP settings page once the service is bound, either from onCreate or from
 * onConnected, using the provisioned layout when CMA login is enabled. The sipConfigEnabled field
 * mirrors the config_sip checkbox. Through updateTransport it decides whether sip_transport offers
 * the full transport arrays or the settings_sip_free_transport arrays. updateTransport runs on
 * load, when config_sip changes and when SIP is switched on. Turning SIP off calls confirmDisable
 * when H.323 is unsupported, and four text fields are capped at 64 characters.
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

public class SIPFragment extends SummaryPreferenceFragment {
	
    /**
     * Copied from config_sip at load and updated in its change listener. The enable_sip listener
     * reads it, so turning SIP on reapplies the current transport list.
     */
    public boolean sipConfigEnabled = false;
    
    @Override
    public final void onConnected() {
		loadPreferences();
	}
	
    /**
     * Swaps the transport list's entries and values. For the free list it first compares the
     * stored value with the third full value. If they are equal, value and summary are moved to
     * the second full value and entry before the swap.
     */
    public final void updateTransport(boolean sipConfig) {
        ListPreference lp = (ListPreference) findPreference(resolveKey("sip_transport"));
        if (sipConfig) {
            lp.setEntries(R.array.settings_sip_transport_sel);
            lp.setEntryValues(R.array.settings_sip_transport_values_sel);
        } else {
            // The stored value is read before setEntries replaces the list.
            CharSequence value = lp.getValue();
            CharSequence[] entries = getResources().getTextArray(R.array.settings_sip_transport_sel);
            CharSequence[] values = getResources().getTextArray(R.array.settings_sip_transport_values_sel);
            if (values[2].toString().equals(value)){
                lp.setSummary(entries[1]);
                lp.setValue(values[1].toString());
            }
            lp.setEntries(R.array.settings_sip_free_transport_sel);
            lp.setEntryValues(R.array.settings_sip_free_transport_values_sel);
        }
    }
    
    public final void loadPreferences() {
    	boolean cmaEnabled = SettingsManager.isCmaLoginEnabled();
        addPreferencesFromResource(cmaEnabled ? R.xml.setting_sip_prov : R.xml.setting_sip);

        final CheckBoxPreference pref = (CheckBoxPreference) findPreference(resolveKey("enable_sip"));
        final CheckBoxPreference sipProxyPref = (CheckBoxPreference) findPreference(resolveKey("config_sip"));
        // Read before any listener is attached, so the updateTransport call at the end of this
        // method uses the stored checkbox state.
        sipConfigEnabled = sipProxyPref.isChecked();
        
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enabled = (Boolean) newValue;
                if (!enabled) {
                    if (!SettingsManager.isH323Supported()) {
                        confirmDisable((CheckBoxPreference) preference);
                    }
                } else {
                    // Turning SIP on reapplies the transport list from the last recorded
                    // config_sip state.
                    updateTransport(sipConfigEnabled);
                }
                return true;
            }
        });
       
        sipProxyPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                // The field is updated before updateTransport so the enable_sip listener later
                // sees the same state. Returning true lets the checkbox store the new value.
                sipConfigEnabled = (Boolean) newValue;
                updateTransport(sipConfigEnabled);
                return true;
            }
        });

        bindTextSummary(this, "sip_username" , "", false);
        bindTextSummary(this, "sip_domain" , "", false);
        bindTextSummary(this, "sip_authorizationname", "",false);
        bindTextSummary(this, "sip_proxy_server", "", false);
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(64)};
        ((EditTextPreference)findPreference(resolveKey("sip_username"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("sip_domain"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("sip_authorizationname"))).getEditText().setFilters(filters);
        ((EditTextPreference)findPreference(resolveKey("sip_proxy_server"))).getEditText().setFilters(filters);

        // Bound before updateTransport, which can change both value and summary when config_sip is
        // off.
        bindListSummary(this, "sip_transport" , false);
        updateTransport(sipConfigEnabled);
    }
        
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(serviceConnector.getService() != null) {
			loadPreferences();
		}
	}
}
