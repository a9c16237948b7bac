/*
 * Replaces the serial suffix with the telephony device ID, so the MD5 input becomes machine ID +
 * device ID + "RP_MOBILE" while the output format stays the same.
 */
package com.rallavex.cmad.mobile.android.prov;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.rallavex.cmad.bean.BeanFactory;

/**
 * This is Phone(not Tablet) support.
 * 
 */
public class PhoneSerialGenerator extends DefaultSerialGenerator {

    @Override
    public String getSuffix() {
        TelephonyManager telManager =
                (TelephonyManager) BeanFactory.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telManager.getDeviceId();
        // String concatenation turns a null device ID into the text "null" instead of throwing.
        return deviceId + DEVICE_TYPE;
    }

}
