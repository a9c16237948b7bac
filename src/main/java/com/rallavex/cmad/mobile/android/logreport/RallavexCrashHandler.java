/*
 * Turns a crash into a deferred report. Each handler fills a Bundle with type, description or
 * stack, and handleCrash logs it and schedules an alarm that starts the report activity with that
 * Bundle one second later. After an OutOfMemoryError, handleAndroidRuntimeCrash also logs memory
 * figures. handleJniSignalCrash exits the process once the alarm is set. All paths need AppState
 * to supply a Context.
 */
package com.rallavex.cmad.mobile.android.logreport;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import app.state.AppState;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public class RallavexCrashHandler {
	public static final Logger logger = Logger.getLogger(RallavexCrashHandler.class.getName());

	/**
	 * Keys missing from the Bundle are logged as null. The Bundle then reaches the report activity
	 * through a one-shot, immutable PendingIntent.
	 */
	public static void handleCrash(Bundle bundle) {
		logger.severe("handleCrash");
		logger.severe("Crash Type :" + bundle.getString("type"));
		logger.severe("Description:" + bundle.getString("description"));
		logger.severe("Stack:" + bundle.getString("stack"));

		Context context = AppState.getContext();
		Intent intent = new Intent("com.rallavex.cmad.REPORT_CRASH");
		// NEW_TASK is needed because the activity is started from outside any activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		int pendingIntentId = 192837;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// One second from now, when the crashed process is gone.
		mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000L, pendingIntent);
	}
	/**
	 * Handle Android crash case
	 */
	public static void handleAndroidRuntimeCrash(Thread thread, Throwable ex) {
		Bundle bundle = new Bundle();
		// The stack text gathers the thread, the message and the full printed trace, with each
		// part ended by CRLF. No description key is set, so handleCrash logs it as null.
		String stack = "Thread: \t" + thread.toString() + " \r\n";
		stack += "Exception: \t" + ex.getMessage() + " \r\n";
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		stack += "Stack: \r\n" + writer.toString() + " \r\n";

		bundle.putString("stack", stack);
		bundle.putString("type", "Android Runtime");
		
		handleCrash(bundle);
		// Memory details are logged only after the report is scheduled. Figures are in megabytes,
		// e.g. 268435456 bytes / 1024 / 1024 = 256.
		if (ex instanceof OutOfMemoryError) {
			ActivityManager activityManager = (ActivityManager) AppState.getContext().getSystemService(
					Context.ACTIVITY_SERVICE);
			int largeHeapSize= activityManager.getLargeMemoryClass();
			int heapSize= activityManager.getMemoryClass();
			ActivityManager.MemoryInfo info=new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(info);
			logger.info("largeMemoryClass = " + largeHeapSize);
			logger.info("memoryClass = " + heapSize);
			logger.info("availMem = " + info.availMem/1024/1024+" totalMem = " + info.totalMem/1024/1024+"isLowMemory"+info.lowMemory);
			logger.info("freeMemory = " + Runtime.getRuntime().freeMemory()/1024/1024+" totalMem="+Runtime.getRuntime().totalMemory()/1024/1024+" maxMem = " + Runtime.getRuntime().maxMemory()/1024/1024);
		}

	}
	
	/**
	 * Handle Jni signal crash case
	 */
	public static void handleJniSignalCrash(int sig) {
		// The signal number goes only into the description; this case has no stack.
		Bundle bundle = new Bundle();
		bundle.putString("type", "Jni Signal");
		bundle.putString("description", "android_sigaction signal = " + sig);
		
		handleCrash(bundle);
		
		// Exit right after scheduling the crash report
		System.exit(0);
	}
}
