/*
 * Enables or disables the StartupReceiver component through the PackageManager when a boolean
 * preference changes. It uses the application context of the fragment's activity, and the change
 * is always accepted.
 */
package app.preference.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.rallavex.cmad.mobile.android.StartupReceiver;
import com.rallavex.cmad.mobile.android.tablet.setting.GeneralFragment;

public final class StartupReceiverToggleListener implements Preference.OnPreferenceChangeListener {
    public final GeneralFragment fragment;
    public StartupReceiverToggleListener(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object val) {
        // getActivity() must be non-null here, so the fragment has to be attached when the change
        // arrives.
        Context context = this.fragment.getActivity().getApplicationContext();
        ComponentName component = new ComponentName(context, StartupReceiver.class);

        PackageManager pkgmgr = context.getPackageManager();
        // True passes state 1 and false passes state 2, with the flags argument 1 on both paths.
        pkgmgr.setComponentEnabledSetting(component, ((Boolean) val).booleanValue() ? 1 : 2, 1);
        return true;
    }
}
