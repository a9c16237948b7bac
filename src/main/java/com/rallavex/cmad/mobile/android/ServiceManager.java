/*
 * Starts MainService and LogService at most once per process, guarded by unsynchronised static
 * flags.
 */
package com.rallavex.cmad.mobile.android;

import android.content.Context;

import com.rallavex.cmad.mobile.android.service.LogService;

public class ServiceManager {

    private static boolean serviceStarted = false;
    private static boolean logServiceStarted = false;
    private static boolean mainServiceStarted = false;

    /**
     * Each method checks and sets only its own flag. For example, after this method runs,
     * startLogServiceDirectly still calls LogService.startService once.
     */
    public static void startAllServicesDirectly(Context context) {
        if (!serviceStarted) {
            MainService.startService(context);
            LogService.startService(context);
            serviceStarted = true;
        }
    }

    public static void startMainServiceDirectly(Context context) {
        if (!mainServiceStarted) {
            MainService.startService(context);
            mainServiceStarted = true;
        }
    }

    public static void startLogServiceDirectly(Context context) {
        if (!logServiceStarted) {
            LogService.startService(context);
            logServiceStarted = true;
        }
    }
}
