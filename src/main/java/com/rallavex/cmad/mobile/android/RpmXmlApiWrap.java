/*
 * Brings up the native media engine and call control, then connects to them over probed ports.
 * startMPCC starts the engine, sets a machine type, starts call control, creates notification
 * skeletons and control stubs, sets their log levels and configures the wake-up alarm, pausing 200
 * ms between stages. The stubs it stores are returned by the getters, so those return null until
 * startMPCC has reached them. Notification handlers are passed straight to the request-processor
 * singletons and are not kept here.
 */
package com.rallavex.cmad.mobile.android;

import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.service.skeleton.CallNotificationRequestProcessor;
import com.rallavex.cmad.mobile.android.service.skeleton.CallNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.skeleton.MediaNotificationRequestProcessor;
import com.rallavex.cmad.mobile.android.service.skeleton.MediaNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.service.xmlapi.IXmlApiWrap;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RpmXmlApiWrap implements IXmlApiWrap {

    private CallNotificationSkeleton ccSkeleton = null;
    private MediaNotificationSkeleton mpSkeleton = null;
    private CallControlStub ccStub = null;
    private MediaControlStub mpStub = null;

    @Override
    public boolean startMPCC() {
        DecoderType decoderType = MachineDetector.getInstance().decoderType;
        // HARDWARE passes 1 to the engine; any other decoder type passes 0.
        if (decoderType == DecoderType.HARDWARE) {
            JNICollection.MPEngineStart(1);
        } else {
            JNICollection.MPEngineStart(0);
        }
        try {
            // An interrupt at any of the three pauses returns false and leaves the stages already
            // started running.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return false;
        }

        // The low-CPU group is checked first, so a software-decoding device that is in that group
        // and also supports 720p gets "pt5100", not "hiRes". All other cases use the decoder
        // type's string form.
        if ((decoderType == DecoderType.SOFTWARE)
                && SpecialDeviceManager
                        .deviceIsInGroup(SpecialDeviceManager.CPU_LOW_LEVEL_CAPABILITY_GROUP)) {
            JNICollection.setMachineType("pt5100");
        } else if (decoderType == DecoderType.SOFTWARE && SpecialDeviceManager.isDeviceSupport720p()) {
            JNICollection.setMachineType("hiRes");
        } else {
            JNICollection.setMachineType(decoderType.toString());
        }
        JNICollection.callControlStart();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return false;
        }

        // The skeletons listen on ports probed from the native layer, such as "CallControlToUi". A
        // failure in start() is only printed, so setup goes on and the stubs are still created.
        ccSkeleton = CallNotificationSkeleton.getInstance(String.valueOf(JNICollection.getProbedPort("CallControlToUi")));
        try {
            ccSkeleton.start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ccStub = CallControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToCallControl")));

        mpSkeleton = MediaNotificationSkeleton.getInstance(String.valueOf(JNICollection.getProbedPort("MpToUi")));
        try {
            mpSkeleton.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mpStub = MediaControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToMp")));

        // This repeats the "hiRes" condition but without the low-CPU check, so a low-CPU device
        // that supports 720p also gets multithreaded encoding.
        if (decoderType == DecoderType.SOFTWARE &&
                SpecialDeviceManager.isDeviceSupport720p()) {
            mpStub.UI2MP("setEncoderMultithread");
        }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return false;
        }

        LogLevel globalLoggingLevel = getGlobalLoggingLevel();

        // Call control always logs at debug level; only the media engine follows the global
        // logging level.
        ccStub.SetControlLogLevel(LogLevel.LOG_DEBUG);
        mpStub.SetMPLogLevel(globalLoggingLevel);

        // Configure the WakeUp Alarm.
        WakeupAlarmManager.getInstance().configureAlarmReceiverOnStart();
        // Reached only when none of the three pauses was interrupted.
        return true;

    }

    /**
     * Maps the root logger's level (the parent of "global") to a native level. FINE, FINER and
     * FINEST give LOG_DEBUG, INFO gives LOG_INFO, and WARNING gives LOG_WARNING. Everything else
     * gives LOG_ERROR, including SEVERE, CONFIG, OFF and a null level. For example, CONFIG yields
     * LOG_ERROR.
     */
    private LogLevel getGlobalLoggingLevel() {

        Level globalLoggingLevel = Logger.getLogger("global").getParent().getLevel();
        LogLevel logLevel = null;

        if (Level.FINE.equals(globalLoggingLevel) || Level.FINER.equals(globalLoggingLevel)
                || Level.FINEST.equals(globalLoggingLevel)) {
            logLevel = LogLevel.LOG_DEBUG;
        } else if (Level.INFO.equals(globalLoggingLevel)) {
            logLevel = LogLevel.LOG_INFO;
        } else if (Level.WARNING.equals(globalLoggingLevel)) {
            logLevel = LogLevel.LOG_WARNING;
        } else {
            logLevel = LogLevel.LOG_ERROR;
        }
        return logLevel;
    }

    @Override
    public MediaControlStub getMediaControlStub() {
        return mpStub;
    }

    @Override
    public CallControlStub getCallControlStub() {
        return ccStub;
    }

    @Override
    public void setCallNotification(CallNotification callControlImpl) {
        CallNotificationRequestProcessor.getInstance().setControl(callControlImpl);

    }

    @Override
    public void setMediaNotificaton(MediaNotification mediaNotifi) {
        MediaNotificationRequestProcessor.getInstance().setControl(mediaNotifi);

    }

}
