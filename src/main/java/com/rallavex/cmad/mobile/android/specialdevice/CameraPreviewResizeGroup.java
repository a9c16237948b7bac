/*
 * Device group listing three exact model names; SpecialDeviceManager.deviceIsInGroup returns true
 * on the first that equals Build.MODEL, ignoring case, and does no substring check.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class CameraPreviewResizeGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] {"LG-F240L", "MI 2S", "GT-I9200"}; 
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
