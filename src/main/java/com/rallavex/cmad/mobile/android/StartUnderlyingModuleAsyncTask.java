/*
 * Brings up the native media engine and call control on a background thread, choosing the engine
 * mode and machine type from the detected decoder type. It then connects the UI-side notification
 * skeletons and control stubs on ports probed from native code, and sets their log levels. Finally
 * it marks services as started, configures the wakeup alarm, optionally starts sonic discovery and
 * may post a registration form. Each native start is followed by a 200 ms pause before the next
 * step uses it. After the background work returns, onPostExecute provisions settings and
 * initializes the stack on the UI thread.
 */
package com.rallavex.cmad.mobile.android;

import android.os.AsyncTask;
import android.os.Build;

import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.service.skeleton.CallNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.skeleton.MediaNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.util.Post;

import java.util.logging.Level;
import java.util.logging.Logger;

class StartUnderlyingModuleAsyncTask extends
        AsyncTask<Void, Void, Void> {
    
    /**
     * Maps the level of the global logger's parent onto LogLevel. FINE, FINER and FINEST give
     * debug, INFO gives info and WARNING gives warning. Every other value, including SEVERE,
     * CONFIG, ALL, OFF or an unset null level, falls through to LOG_ERROR.
     */
    private LogLevel getGlobalLoggingLevel() {
        Level parentLogLevel = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME).getParent().getLevel();
        if (Level.FINE.equals(parentLogLevel) || Level.FINER.equals(parentLogLevel)
                || Level.FINEST.equals(parentLogLevel)) {
            return LogLevel.LOG_DEBUG;
        } else if (Level.INFO.equals(parentLogLevel)) {
            return LogLevel.LOG_INFO;
        } else if (Level.WARNING.equals(parentLogLevel)) {
            return LogLevel.LOG_WARNING;
        } else {
            return LogLevel.LOG_ERROR;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        String decoderType = MachineDetector.getInstance().decoderType.toString();
        // Only the hardware decoder starts the media engine with 1; any other decoder type string
        // starts it with 0.
        if (decoderType.equals(DecoderType.HARDWARE.toString())) {
            JNICollection.MPEngineStart(1);
        } else {
            JNICollection.MPEngineStart(0);
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt during any pause returns at once, so the later steps, including
            // setAllServiceStarted(true), are skipped.
            return null;
        }
        
        // Software decoding on a device in the low CPU-capability group reports machine type
        // "pt5100"; otherwise the decoder type string itself is passed to native code.
        if (decoderType.equals(DecoderType.SOFTWARE.toString()) && SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.CPU_LOW_LEVEL_CAPABILITY_GROUP)) {
            JNICollection.setMachineType("pt5100");
        } else {
            JNICollection.setMachineType(decoderType);
        }
        JNICollection.callControlStart();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return null;
        }
        // The port names pair each direction with its endpoint: skeletons receive on
        // CallControlToUi and MpToUi and are started, while stubs are only obtained for
        // UiToCallControl and UiToMp.
        CallNotificationSkeleton.getInstance(String.valueOf(JNICollection.getProbedPort("CallControlToUi")))
                .start();
        CallControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToCallControl")));
        MediaNotificationSkeleton.getInstance(String.valueOf(JNICollection.getProbedPort("MpToUi"))).start();
        MediaControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToMp")));
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return null;
        }
        LogLevel logLevel = getGlobalLoggingLevel();
        // Call control always gets LOG_DEBUG, while the media engine gets the level derived from
        // the Java logger above.
        CallControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToCallControl")))
                .SetControlLogLevel(LogLevel.LOG_DEBUG);
        MediaControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToMp"))).SetMPLogLevel(
                logLevel);

        // The started flag is set only after every stub is wired and its log level sent.
        CmadApplication.getInstance().setAllServiceStarted(true);
        WakeupAlarmManager.getInstance().configureAlarmReceiverOnStart();
        if (SettingUtil.getSonicAutoDiscover()) {
            CmadApplication.getInstance().getCallControllerWrapper().startSonicDiscover();
        }
        checkPlcmRegistry();
        return null;
    }

    /**
     * Returns early when the user has not agreed to registration or the saved mode is SignedOut.
     * It also skips when the OS release string equals the last registered version and registration
     * is recorded. Otherwise it posts the form, so an OS upgrade triggers a new post.
     */
    private void checkPlcmRegistry() {
        ApplicationMode appMode = SettingUtil.getSavedProvisionMode();
        if (!SettingUtil.isAgreeRegisterToPlcm() || appMode == ApplicationMode.SignedOut) {
            return;
        }
        if (Build.VERSION.RELEASE.equalsIgnoreCase(SettingUtil.getLastRegisteredVersion())
                && SettingUtil.isRegisteredToPlcm()) {
            return;
        }
        Post.postForm(appMode);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread once doInBackground returns normally, so stack provisioning
        // follows native startup.
        StackManager.getInstance().provisionSettingAndInitStack();
    }

}
