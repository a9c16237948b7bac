/*
 * Toggles the app notification when a boolean preference changes. True asks the notification
 * center to send it, and false cancels notification id 1 through the manager wrapper. The change
 * is always accepted.
 */
package app.preference.listeners;

import android.preference.Preference;

import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.notification.NotificationManagerWrapper;

public final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object trigger) {
        boolean notify = ((Boolean) trigger).booleanValue();

        if (notify) {
            NotificationCenter.getInstance().sendNotification();
        } else {
            int noteid = 1;
            NotificationManagerWrapper.instance.cancelNotification(noteid);
        }

        return true;
    }
}
