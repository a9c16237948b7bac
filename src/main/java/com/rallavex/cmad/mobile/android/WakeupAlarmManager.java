package com.rallavex.cmad.mobile.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.util.logging.Logger;

/**
 * This class manages WakeupAlarm
 * 
 */
public class WakeupAlarmManager {
    public static final Logger logger = Logger.getLogger(WakeupAlarmManager.class.getName());
    /**
     * The interval is 40 * 1000 = 40,000 ms, one alarm every 40 seconds.
     */
    public static final long WAKE_UP_INTERVAL = 40 * 1000;

    private static final WakeupAlarmManager instance = new WakeupAlarmManager();
    /**
     * The receiver is created once and reused, so unregisterReceiver gets the same instance that
     * was registered.
     */
    private WakeupAlarmReceiver wakeupReceiver;

    /**make the construct private*/
    private WakeupAlarmManager() {
    }

    private WakeupAlarmReceiver getWakeupReceiver() {
        if (wakeupReceiver == null) {
            wakeupReceiver = new WakeupAlarmReceiver();
        }

        return wakeupReceiver;
    }

    /**
     * Return the only instance of this class
     * @return the only instance of this class
     */
    public static WakeupAlarmManager getInstance() {
        return instance;
    }

    /**
     * Register AlarmManager for starting WakeupReceiver
     */
    public synchronized void enableAlarm() {
        logger.info("Register alarm manager. Start WakeupAlarmReceiver periodically.");

        Context context = BeanFactory.getContext();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = getPendingIntent(context);
        IntentFilter filter = new IntentFilter(WakeupAlarmReceiver.ACTION_NAME);
        // The alarm comes from this app alone; Android 14 wants that said.
        context.registerReceiver(getWakeupReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);

        // The first alarm fires 10 ms from now and then repeats every 40 s, waking the device if
        // it is asleep.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+10, WAKE_UP_INTERVAL, sender);
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(WakeupAlarmReceiver.ACTION_NAME);
        // The same action and request code 0 yield a matching PendingIntent, so cancel in
        // disableAlarm removes this alarm.
        // Android 12 and later take a PendingIntent only with its mutability given.
        return PendingIntent.getBroadcast(context, 0/*requestCode*/, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Cancel AlarmManager to disable WakeupReceiver
     */
    public synchronized void disableAlarm() {
        logger.info("Cancel alarm manager. WakeupAlarmReceiver is disabled.");
        Context context = BeanFactory.getContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = getPendingIntent(context);
        am.cancel(sender);

        // Call this only after enableAlarm, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(getWakeupReceiver());
    }

    public void configureAlarmReceiverOnStart() {
        // On start, the alarm is armed only when the saved wakeup setting is on.
        if (SettingUtil.isWakeupPeriodically()) {
            enableAlarm();
        }
    }
}
