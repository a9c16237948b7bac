/*
 * Builds the network page and fills the Wi-Fi and 3G lists from resource arrays chosen by device.
 * When cpuType is 1, one array pair is used with 720p support and another without it. Otherwise
 * Wi-Fi and 3G each get their own arrays. A list with no stored value gets a default counted from
 * the end of its entry values. Summaries are then bound, and a last pass resets any list whose
 * stored value matches none of its current entries.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.preference.ListPreference;

import app.preference.listeners.SummaryPreferenceFragment;

import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;

public class NetworkFragment extends SummaryPreferenceFragment {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.addPreferencesFromResource(R.xml.setting_network);

		if (MachineDetector.getInstance().cpuType == 1) {
			if (SpecialDeviceManager.isDeviceSupport720p()) {
				ListPreference listPref = (ListPreference) findPreference("network_wifi");
		        listPref.setEntries(R.array.network_soft_codec_720p_sel);
		        listPref.setEntryValues(R.array.network_soft_codec_values_720p_sel);
		        if (listPref.getValue() == null) {
		            // Wi-Fi defaults to the last entry value; with 5 values that is index 4.
		            listPref.setValueIndex(listPref.getEntryValues().length - 1);
		        }
		        listPref = (ListPreference) findPreference("network_3g");
		        listPref.setEntries(R.array.network_soft_codec_720p_sel);
		        listPref.setEntryValues(R.array.network_soft_codec_values_720p_sel);
		        if (listPref.getValue() == null) {
		            // With 720p support, 3G defaults to the second-to-last value; with 5 values
		            // that is index 3.
		            listPref.setValueIndex(listPref.getEntryValues().length - 2);
		        }
		    } else {
		    	ListPreference listPref = (ListPreference) findPreference("network_wifi");
		        listPref.setEntries(R.array.network_soft_codec_sel);
		        listPref.setEntryValues(R.array.network_soft_codec_values_sel);
		        if (listPref.getValue() == null) {
		            listPref.setValueIndex(listPref.getEntryValues().length - 1);
		        }
		        listPref = (ListPreference) findPreference("network_3g");
		        listPref.setEntries(R.array.network_soft_codec_sel);
		        listPref.setEntryValues(R.array.network_soft_codec_values_sel);
		        if (listPref.getValue() == null) {
		            // Without 720p support, 3G defaults to the third-from-last value; with 5
		            // values that is index 2.
		            listPref.setValueIndex(listPref.getEntryValues().length - 3);
		        }
		    }
		} else {
			ListPreference listPref = (ListPreference) findPreference("network_wifi");
	        listPref.setEntries(R.array.network_embedcodec_wifi_sel);
	        listPref.setEntryValues(R.array.network_embedcodec_wifi_values_sel);
	        if (listPref.getValue() == null) {
	            listPref.setValueIndex(listPref.getEntryValues().length - 1);
	        }
	        listPref = (ListPreference) findPreference("network_3g");
	        listPref.setEntries(R.array.network_embedcodec_3g_sel);
	        listPref.setEntryValues(R.array.network_embedcodec_3g_values_sel);
	        if (listPref.getValue() == null) {
	            // The embedded-codec 3G list also defaults to its third-from-last value, while
	            // Wi-Fi above takes the last.
	            listPref.setValueIndex(listPref.getEntryValues().length - 3);
	        }
		}
	    bindListSummary(this, "network_wifi", true);
	    bindListSummary(this, "network_3g", true);

	    ListPreference listPref = (ListPreference) findPreference("network_wifi");
	    // getEntry returns null when the stored value matches none of the current entry values,
	    // for example a value saved under another array set. The value is then reset to index 3,
	    // and that entry's text is copied straight into the summary.
	    if(listPref.getEntry() == null) {
	    	CharSequence[] values = listPref.getEntries();
	        listPref.setValue(listPref.getEntryValues()[3].toString());
	        listPref.setSummary(values[3].toString());
	    }

	    listPref = (ListPreference) findPreference("network_3g");
	    // Same reset for 3G, falling back to index 1.
	    if(listPref.getEntry() == null) {
	    	CharSequence[] values = listPref.getEntries();
	        listPref.setValue(listPref.getEntryValues()[1].toString());
	        listPref.setSummary(values[1].toString());
	    }
	}
}
