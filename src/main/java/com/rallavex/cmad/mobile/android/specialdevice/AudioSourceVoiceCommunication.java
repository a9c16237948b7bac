/*
 * Device group matched on Build.MANUFACTURER rather than model, so every device from a listed
 * maker belongs to it.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class AudioSourceVoiceCommunication implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        // A manufacturer reported as "samsung" still matches, because deviceIsInGroup compares
        // with equalsIgnoreCase.
        return new String[] { "SAMSUNG", "HTC" };
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
