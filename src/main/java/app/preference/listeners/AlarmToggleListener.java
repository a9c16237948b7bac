/*
 * Turns the wakeup alarm on or off to match a boolean preference, and returns true so the
 * preference keeps its new value.
 */
package app.preference.listeners;

import android.preference.Preference;

import com.rallavex.cmad.mobile.android.WakeupAlarmManager;

public final class AlarmToggleListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object evt) {
        // The new value must be a Boolean; any other type throws ClassCastException here.
        if (((Boolean) evt).booleanValue()) {
            WakeupAlarmManager.getInstance().enableAlarm();
        } else {
            WakeupAlarmManager.getInstance().disableAlarm();
        }
        return true;
    }
}
