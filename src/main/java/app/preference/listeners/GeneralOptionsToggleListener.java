/*
 * Shows or hides two checkbox preferences on a general settings screen according to a boolean
 * preference. True adds both to the fragment's preference screen and false removes both, and the
 * change is always accepted.
 */
package app.preference.listeners;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.rallavex.cmad.mobile.android.tablet.setting.GeneralFragment;

public final class GeneralOptionsToggleListener implements Preference.OnPreferenceChangeListener {
    public final GeneralFragment fragment;
    /**
     * Both checkboxes are held by this listener, so they outlive their removal from the screen and
     * the same instances are added back when the value turns true.
     */
    public final CheckBoxPreference advancedPref;
    public final CheckBoxPreference debugPref;

    public GeneralOptionsToggleListener(GeneralFragment generalfragment, CheckBoxPreference prefA, CheckBoxPreference prefB) {
        this.fragment = generalfragment;
        this.advancedPref = prefA;
        this.debugPref = prefB;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object val) {
        boolean show = ((Boolean) val).booleanValue();
        if (show) {
            this.fragment.getPreferenceScreen().addPreference(this.advancedPref);
            this.fragment.getPreferenceScreen().addPreference(this.debugPref);
        } else {
            this.fragment.getPreferenceScreen().removePreference(this.advancedPref);
            this.fragment.getPreferenceScreen().removePreference(this.debugPref);
        }
        return true;
    }
}
