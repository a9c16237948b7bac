/*
 * Device group with one exact model entry compared with Build.MODEL, ignoring case; "SC-01D" is
 * also in UseBuildInAECGroup, so such a device is in both groups.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class UseDoubleAECGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "SC-01D" };
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
