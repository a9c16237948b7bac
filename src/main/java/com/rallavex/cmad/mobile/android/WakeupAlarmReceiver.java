/*
 * Each time a broadcast with ACTION_NAME arrives, the receiver takes a partial wake lock that
 * releases itself after seven seconds. This keeps the CPU running briefly while the screen may
 * stay off.
 */
package com.rallavex.cmad.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.logging.Logger;

/**
 * This class listens to WakeupAlarm and acquires a "partial" WakeLock
 * for a short time.
 * 
 */
public class WakeupAlarmReceiver extends BroadcastReceiver {
    public static final Logger logger = Logger.getLogger(WakeupAlarmReceiver.class.getName());

    /**
     * Must equal the action of the intent the alarm fires, since the receiver is registered for
     * this action.
     */
    public static final String ACTION_NAME = "com.rallavex.cmad.mobile.android.intent.ALARM";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("WakeupAlarmReceiver receives the alarm event.");
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakeupAlarmReceiver.class.getName());
        // The timed form releases the lock by itself after 7000 ms, so no release call is needed.
        wl.acquire(7 * 1000);
        logger.info("WakeupAlarmReceiver acquires the WakeLock.");
    }
}
