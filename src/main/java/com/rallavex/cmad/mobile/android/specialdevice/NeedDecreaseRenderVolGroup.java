/*
 * Device group of exact model names compared with Build.MODEL by
 * SpecialDeviceManager.deviceIsInGroup.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class NeedDecreaseRenderVolGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        // Mixed case does not matter because matching uses equalsIgnoreCase, so "xoom" also
        // matches a model reported as "Xoom".
        return new String[] { "xoom", "gt-n8000", "shw-m480k", "ASUS TRANSFORMER PAD TF300T", "gt-p5100" };
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        return null;
    }
}
