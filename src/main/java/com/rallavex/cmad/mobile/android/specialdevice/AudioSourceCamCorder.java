/*
 * Device group whose single exact entry is compared with Build.MODEL, ignoring case, by
 * SpecialDeviceManager.deviceIsInGroup; it has no partial entries.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class AudioSourceCamCorder implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "HTC VLE_U" };
    }
    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        // Returning null makes deviceIsInGroup skip the substring pass.
        return null;
    }
}
