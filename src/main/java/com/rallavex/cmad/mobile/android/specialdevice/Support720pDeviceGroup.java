/*
 * Whitelist for SpecialDeviceManager.isDeviceSupport720p that matches by substring only: the exact
 * list is null, so membership comes from the partial entries tested against Build.MODEL.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class Support720pDeviceGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
    @Override
    public String getGroupName() {
        return getClass().getName();
    }

    @Override
    public String getCurrentDeviceInfo() {
        return Build.MODEL;
    }

    @Override
    public String[] getSpecialDeviceInfoList() {
        return null;
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        // Any model containing an entry qualifies, ignoring case; for example, "SM-G930F" contains
        // "SM-G930".
        return new String[] { "SM-G900", "SM-T32", "SM-N910", "SM-P90", "SM-T80", "SM-T70", "SM-T81", "SM-T71",
                "SM-G906", "SM-G920", "SM-G925", "SM-G928", "SM-N920", "SM-G930", "SM-G935", "SM-T82" };
    }
}
