/*
 * Device group of three exact model names matched against Build.MODEL, ignoring case; because
 * groups are checked independently, "SM-T720" also belongs to NeedIncreaseSpeakerVolumeGroup.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class NeedIncreaseMicVolGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "GT-P5100","SM-T720" ,"SM-T860"};
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
