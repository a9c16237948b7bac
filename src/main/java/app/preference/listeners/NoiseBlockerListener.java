/*
 * Passes the new boolean value of a preference to JNICollection.enableNoiseBlocker and always
 * accepts the change.
 */
package app.preference.listeners;

import android.preference.Preference;

import com.rallavex.cmad.mobile.android.JNICollection;

public final class NoiseBlockerListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object val) {
        JNICollection.enableNoiseBlocker((Boolean) val);
        return true;
    }
}
