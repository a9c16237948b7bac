/*
 * Supplies platform details to the provisioning code. It loads the native libraries for the chosen
 * decoder type, starts CPU feature detection, and returns version, device type and model strings.
 */
package com.rallavex.cmad.mobile.android.prov;

import android.os.Build;
import android.util.Log;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.DecoderType;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.base.R;

public class MachineDelegate implements IMachineDelegate {

    private static final String TAG = "IMachineDelegate";

    @Override
    public void loadLib(String decType) {
        // decType is matched against the enum names; any other value loads nothing, and a null
        // decType throws.
        if (decType.equals(DecoderType.HARDWARE.toString())) {
            Log.i(TAG, " loadLib:  VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            // The hardware path needs one library; the software path below loads seven, in the
            // order listed.
            System.loadLibrary("polyutils_hw");
        } else if (decType.equals(DecoderType.SOFTWARE.toString())) {
            Log.i(TAG, "Loading libraries");
            System.loadLibrary("svcd_neon");
            System.loadLibrary("svce_neon");
            System.loadLibrary("decoder");
            System.loadLibrary("encoder");
            System.loadLibrary("picturebuffer");
            System.loadLibrary("contentsend");
            System.loadLibrary("polyutils_sw");
        }

    }

    @Override
    public void detectMechine() {
        Log.i(TAG, "Getting CPU Features from Android NDK");
        // Detection itself happens in the MachineDetector singleton.
        MachineDetector.getInstance().initCPUFeatures();
    }

    @Override
    public String getAppVersion() {
        String version = BeanFactory.getContext().getString(R.string.VERSION);
        // If the version resource still holds the literal "${VERSION}" placeholder, the version is
        // reported as "trunk".
        if (version.equals("${VERSION}")) {
            version = "trunk";
        }
        return version;
    }

    @Override
    public String getDeviceType() {
        // This is the same constant that ends the serial suffix, so the reported device type
        // matches the hashed input.
        return DefaultSerialGenerator.DEVICE_TYPE;
    }

    @Override
    public String getModel() {
        // Fixed text, returned whatever the actual device is.
        return "RealPresence Mobile - Android tablet";
    }

}
