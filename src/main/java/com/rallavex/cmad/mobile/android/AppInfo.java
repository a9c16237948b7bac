package com.rallavex.cmad.mobile.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.logging.Logger;

/**
 * Version of the installed app, as the PackageManager reports it from the manifest.
 */
public final class AppInfo {

    private static final Logger LOGGER = Logger.getLogger(AppInfo.class.getName());

    private AppInfo() {
    }

    /**
     * Returns -1 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : -1;
    }

    /**
     * Returns null if the package cannot be found.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.warning("Package " + context.getPackageName() + " not found: " + e);
            return null;
        }
    }
}
