/*
 * Device group keyed on Build.MANUFACTURER, so any device whose manufacturer equals one of the
 * four names, ignoring case, is in the group whatever its model.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class NeedLimiterLossGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
    @Override
    public String getGroupName() {
        return getClass().getName();
    }
    @Override
    public String getCurrentDeviceInfo() {
        return Build.MANUFACTURER;
    }
    @Override
    public String[] getSpecialDeviceInfoList() {
        return new String[] { "TP-LINK", "HTC","rockchip","HP"};
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
