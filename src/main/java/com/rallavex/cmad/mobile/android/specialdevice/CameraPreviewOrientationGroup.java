/*
 * Device group with one exact model entry compared with Build.MODEL, ignoring case; returning null
 * for the partial list means no substring matching is done.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class CameraPreviewOrientationGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "KFTT" };
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
