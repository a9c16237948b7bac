/*
 * Device group of exact model names checked against Build.MODEL by
 * SpecialDeviceManager.deviceIsInGroup.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class NeedIncreaseSpeakerVolumeGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        // Each entry must equal the whole model string, ignoring case: "sm-t321" matches "SM-T321"
        // but not "SM-T321X", since no partial list is given.
        return new String[] { 
                "SAMSUNG-SM-T217A",
                "sm-t321",
                "sm-p905",
                "XT1962-1",
                "SM-T720",
        };
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
