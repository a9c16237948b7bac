/*
 * Device group holding two exact model names that SpecialDeviceManager.deviceIsInGroup compares
 * with Build.MODEL, ignoring case; because it is created by reflection, it relies on its implicit
 * public no-argument constructor.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class CPULowLevelCapabilityGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "GT-P5100","GT-P3110"};
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
