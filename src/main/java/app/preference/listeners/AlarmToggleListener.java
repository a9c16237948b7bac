package app.preference.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import app.state.AppState;
import app.ui.callcontrol.WakeupAlarmManager;
import app.ui.callcontrol.WakeupAlarmReceiver;

public final class AlarmToggleListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object evt) {
        if (((Boolean) evt).booleanValue()) {
            WakeupAlarmManager alarm = WakeupAlarmManager.instance;
            alarm.start();
        } else {
            WakeupAlarmManager alarm = WakeupAlarmManager.instance;
            // Holds the manager's lock so cancelling cannot interleave with other work
            // synchronized on it.
            synchronized(alarm) {
                WakeupAlarmManager.logger.info("Cancel alarm manager. WakeupAlarmReceiver is disabled.");
                Context context = AppState.getContext();
                AlarmManager alarmmgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // Cancel only removes an alarm whose PendingIntent matches this action and request
                // code 0.
                Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.ALARM");
                PendingIntent pintent;
                // From API 31 a PendingIntent must carry a mutability flag or creation throws.
                if (Build.VERSION.SDK_INT >= 31) {
                    // FLAG_UPDATE_CURRENT | FLAG_MUTABLE
                    pintent = PendingIntent.getBroadcast(context, 0, intent, 167772160);
                } else {
                    pintent = PendingIntent.getBroadcast(context, 0, intent, 0);
                }
                alarmmgr.cancel(pintent);
                if (alarm.receiver == null) {
                    alarm.receiver = new WakeupAlarmReceiver();
                }
                context.unregisterReceiver(alarm.receiver);
            }
        }
        return true;
    }
}
