package app.preference.listeners;

import android.preference.Preference;

import app.notification.NotificationCenter;
import app.notify.NotificationHelper;

public final class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object trigger) {
        boolean notify = ((Boolean) trigger).booleanValue();

        if (notify) {
            NotificationCenter.instance.showNotification();
        } else {
            NotificationHelper helper = NotificationHelper.instance;
            // Only id 1 is cancelled, so the notification must have been posted under that id to
            // disappear.
            int noteid = 1;
            NotificationHelper.logger.info("Canceling notification: " + Integer.valueOf(noteid));
            helper.notificationManager.cancel(noteid);
        }

        return true;
    }
}
