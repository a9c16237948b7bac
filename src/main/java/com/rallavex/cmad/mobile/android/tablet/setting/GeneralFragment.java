/*
 * Builds the general settings page and fits it to the device. On dual-core machines the three
 * auto-answer entries are removed. On other machines the two mute entries stay on screen only
 * while auto_answer is checked, and both mute entries are handed to a GeneralOptionsToggleListener
 * on auto_answer. Listeners are then attached to the startup, notification and periodic wake-up
 * checkboxes. Summaries are bound for the display name and the startup page.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.text.InputFilter;

import app.preference.listeners.AlarmToggleListener;
import app.preference.listeners.GeneralOptionsToggleListener;
import app.preference.listeners.NotificationToggleListener;
import app.preference.listeners.StartupReceiverToggleListener;
import app.preference.listeners.SummaryPreferenceFragment;

import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.R;

public class GeneralFragment extends SummaryPreferenceFragment {
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_general);
        if(MachineDetector.getInstance().isDualCore()) {
        	// These removals attach no listener, so on dual-core machines auto_answer has no
        	// change handling at all.
        	getPreferenceScreen().removePreference(findPreference("auto_answer"));
        	getPreferenceScreen().removePreference(findPreference("mute_video_auto_answer"));
        	getPreferenceScreen().removePreference(findPreference("mute_audio_auto_answer"));
        	
        } else {
        	CheckBoxPreference mainOption = (CheckBoxPreference) findPreference("auto_answer");
        	CheckBoxPreference videoMute = (CheckBoxPreference) findPreference("mute_video_auto_answer");
        	CheckBoxPreference audioMute = (CheckBoxPreference) findPreference("mute_audio_auto_answer");
        	// The mute entries always come in with the XML, so the stored auto_answer state
        	// decides here whether they stay on the screen.
        	if(mainOption.isChecked()) { //add back if need to
        		getPreferenceScreen().addPreference(videoMute);
        		getPreferenceScreen().addPreference(audioMute);
        	} else {
        		// The removed entries are still held in local variables and passed to the listener
        		// below, which keeps them reachable after removal.
        		getPreferenceScreen().removePreference(videoMute);
        		getPreferenceScreen().removePreference(audioMute);
        	}
        	mainOption.setOnPreferenceChangeListener(new GeneralOptionsToggleListener(this, videoMute, audioMute));        	
        }
        CheckBoxPreference pref = (CheckBoxPreference)findPreference("enable_auto_startup");
        pref.setOnPreferenceChangeListener(new StartupReceiverToggleListener(this));
        pref = (CheckBoxPreference)findPreference("auto_popup_notification");
        pref.setOnPreferenceChangeListener(new NotificationToggleListener());
        pref = (CheckBoxPreference)findPreference("wakeup_periodically");
        pref.setOnPreferenceChangeListener(new AlarmToggleListener());
        
        // The display name summary gets no prefix, and the next statement limits its edit box to
        // 32 characters.
        bindTextSummary(this, "cmad_display_name" , "", true);
        ((EditTextPreference)findPreference("cmad_display_name")).getEditText().
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        
        bindListSummary(this, "startup_page" , true);
    }
}
