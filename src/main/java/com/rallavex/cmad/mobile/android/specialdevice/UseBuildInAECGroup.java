/*
 * Device group matched against Build.MODEL; its exact model names always apply, while its model
 * prefixes apply only on some Samsung devices, depending on the running system.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class UseBuildInAECGroup implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] { "SHV-E140S","gt-p5100","ASUS TRANSFORMER PAD TF300T","SC-01D","sm-g9200" , "Pixel", "SM-N950F", "SM-G9600"};
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        // On Android P or later with brand "samsung" (any case), any model containing "SM-N" or
        // "SM-G", such as "SM-G973F", joins; on older releases only the exact names count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.BRAND.equalsIgnoreCase("samsung")) {
            return new String[]{"SM-N", "SM-G"};
        } else {
            return null;
        }
    }
}
