/*
 * Blacklist consulted by SpecialDeviceManager.isDeviceSupport720p after the whitelist, matching
 * four whole model names and one substring entry against Build.MODEL.
 */
package com.rallavex.cmad.mobile.android.specialdevice;

import android.os.Build;

public class Support720pDeviceGroupBlackList implements SpecialDeviceManager.ISpecialDeviceGroup {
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
        return new String[] {"Nexus 6P", "Nexus 5X", "Nexus 9", "Nexus 6"};
    }

    @Override
    public String[] getSpecialDevicePaticialInfoList() {
        // This is a substring entry, so models such as "GT-I9505" or "GT-I9500" are caught.
        return new String[] { "GT-I950" };
    }
}
