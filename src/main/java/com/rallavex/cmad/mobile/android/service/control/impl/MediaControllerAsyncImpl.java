/*
 * Implements the media controller interface without blocking the caller. Six operations place
 * their single argument in a Message whose what comes from MediaControlHandler.Messages and send
 * it to the handler supplied at construction. That handler performs the real stub call later on
 * its own thread, so these methods return before the work is done, and no result or error reaches
 * the caller. Messages run in the order they were sent. The other methods write a severe log entry
 * and return; getLogLevel returns null.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import android.os.Handler;
import android.os.Message;

import com.rallavex.cmad.call.data.CallWindowMode;
import com.rallavex.cmad.call.data.ComponentId;
import com.rallavex.cmad.call.data.ComponentStatus;
import com.rallavex.cmad.call.data.FECCAction;
import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.call.data.QoSStruct;
import com.rallavex.cmad.call.data.SpeakerType;
import com.rallavex.cmad.call.data.ViewInfo;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.WindowState;
import com.rallavex.cmad.call.events.UI2MPEvent;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.List;
import java.util.logging.Logger;

/**
 * Async Impl for MP.
 * <ul>
 * <li>MPASync will post the msg to the handler.</li>
 * <li>MPSync will hear the msg from the handler and invoke the stub.</li>
 * </ul>
 */
public class MediaControllerAsyncImpl implements MediaControllerWrapper {
    private static final Logger LOGGER = Logger.getLogger(CallControllerAsyncImpl.class.getName());
    /**
     * All posted work goes through this handler, which must dispatch the
     * MediaControlHandler.Messages codes, as MediaControlHandler does.
     */
    private Handler mHandler;

    public MediaControllerAsyncImpl(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void processUIEvent(UI2MPEvent uIEventType) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void activeMonitorControl(int monitorId) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void attachWindow(WindowId windowId, String windowInfo) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void closeCallWindow() {
        // There is no argument, so an empty message with just the code is enough; the handler
        // calls closeCallWindow.
        mHandler.sendEmptyMessage(MediaControlHandler.Messages.MP_CLOSE_CALL_WINDOW);
    }

    @Override
    public void detachWindow(String windowInfo, WindowId windowState) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void doActivate(String registerEnabled, String SIPServerAddr, String H323Addr) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void enableMicTest(boolean isEnable) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void enableSpeaker(SpeakerType type, boolean enable, int value, boolean mute) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getAudioInputs() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getAudioOutputs() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getCPUInfo() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getCurrentMicVolume() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getNetworkStatus() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getProvisioningServerAddress() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void getVideoInputs() {
        LOGGER.severe("not implement.");
    }

    @Override
    public void openCallWindow(CallWindowMode windowID) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void sendFECCKey(FECCKey key) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void sendFECCKey(String key, FECCKey action, FECCAction actionId) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setAudioInput(AudioInputDevice audioInputDevice) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setAudioOutput(AudioOutputDevice audioOutputDevice) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setFullScreen(WindowId windowState, boolean windowOpt) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setPIPMode(boolean enable) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setStatus(ComponentId id, ComponentStatus status) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setValue(ComponentId id, int value) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setVideoInput(String videoInputDevice) {
        // obtainMessage takes a Message from Android's pool, targets it at mHandler, and stores
        // the device string in obj, which the handler casts back to String.
        Message msg = mHandler
        .obtainMessage(MediaControlHandler.Messages.MP_SET_VIDEO_INPUT,
                videoInputDevice);
        mHandler.sendMessage(msg);
    }

    @Override
    public void setVolume(int newVolume) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void setWindowState(WindowId windowId, WindowState windowState) {
        LOGGER.severe("not implement.");
    }

    @Override
    public void startLicenseModule() {
        LOGGER.severe("not implement.");
    }

    @Override
    public LogLevel getLogLevel() {
        LOGGER.severe("not implement.");
        return null;
    }

    @Override
    public void setLogLevel(LogLevel logLevel) {
        // The level travels in obj and is cast back to LogLevel on the handler thread.
        Message msg = mHandler.obtainMessage(MediaControlHandler.Messages.MP_SET_LOG_LEVEL, logLevel);
        mHandler.sendMessage(msg); 
    }

    @Override
    public void SetVideoLayout(List<ViewInfo> messageElements) {
        // The list reference itself is placed in obj, so changes made to it before the handler
        // runs are what the sync controller sees.
        Message msg = mHandler.obtainMessage(MediaControlHandler.Messages.MP_SET_LAYOUT, messageElements);
        mHandler.sendMessage(msg); 
    }

    @Override
    public void setQosEnable(boolean flag) {
        // The boolean is autoboxed to Boolean to fit in obj; the handler unboxes it again.
        Message msg = mHandler.obtainMessage(
                MediaControlHandler.Messages.MP_QOS_ENABLE, flag);
        mHandler.sendMessage(msg);
    }

    @Override
    public void SetQoSValue(QoSStruct value) {
        // The QoSStruct reference travels in obj and is cast back on the handler thread.
        Message msg = mHandler.obtainMessage(
                MediaControlHandler.Messages.MP_SET_QOS_VALUE, value);
        mHandler.sendMessage(msg);
    }

    @Override
    public void GetSVCMediaStatistics(String callId) {
        LOGGER.severe("not implement.");
        
    }

    @Override
    public void SetSvcRemoteChannel(String action, LayoutStyle layoutstyle,
            int position, List sourceIds) {
        LOGGER.severe("not implement.");
    }
}//class MediaControllerAsyncImpl
