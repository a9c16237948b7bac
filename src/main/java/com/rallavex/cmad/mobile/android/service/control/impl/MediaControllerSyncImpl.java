/*
 * Forwards media-control requests to a MediaControlStub as synchronous calls and reports their
 * outcomes as events. Most methods first log the request, then convert call-layer types into
 * schema types with TypeConvertorL2X, then call the stub. Query methods hand the stub's return
 * value to processEvent under a label ending in "Resp", which passes it to the MainService
 * singleton. Many setters post their "Resp" event right after the stub call returns, with
 * NO_ERROR_VALUE as the payload, because the call has already completed. Other setters and the
 * log-level and QoS calls post no event at all.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import com.rallavex.cmad.call.data.CallWindowMode;
import com.rallavex.cmad.call.data.ComponentId;
import com.rallavex.cmad.call.data.ComponentStatus;
import com.rallavex.cmad.call.data.FECCAction;
import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.call.data.QoSStruct;
import com.rallavex.cmad.call.data.SpeakerType;
import com.rallavex.cmad.call.data.Statistics;
import com.rallavex.cmad.call.data.ViewInfo;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.WindowState;
import com.rallavex.cmad.call.events.MediaControlEvent;
import com.rallavex.cmad.call.events.UI2MPEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutUnit;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;
import com.rallavex.cmad.util.TypeConvertorL2X;
import com.rallavex.cmad.util.TypeConvertorX2L;

import java.util.List;
import java.util.logging.Logger;

public class MediaControllerSyncImpl implements MediaControllerWrapper {

    private static final Logger LOGGER = Logger.getLogger(MediaControllerSyncImpl.class 
            .getName());
    
    /**
     * Shared encoder for the instance-method conversions; SetVideoLayout and SetQoSValue use
     * static TypeConvertorL2X methods instead.
     */
    private final TypeConvertorL2X typeConvertorL2X = TypeConvertorL2X.getInstance();
    
    /**
     * Fixed payload for acknowledgement events of setters that get no result back from the stub;
     * it is the same for every such event and carries no outcome.
     */
    private final static String NO_ERROR_VALUE = "";
    /**
     * Every request goes through this stub; it is set once in the constructor.
     */
    private final MediaControlStub mediaControlStub;

    /**
     * The label is the only thing that tells listeners which request the event answers, so each
     * caller's label must match what they expect. Because events are posted only after the stub
     * call returns, a response event always follows the completed request.
     */
    private void processEvent(String eventLabel, Object eventData) {
        MediaControlEvent event = new MediaControlEvent(eventLabel, eventData);
        MainService.getInstance().processEvent(event);
    }
    
    public MediaControllerSyncImpl(MediaControlStub stub) {
        this.mediaControlStub = stub;
    }
    
    /**
     * Send FECC key request to MCU-- point to point only
     *
     * @param sessionID
     * @param feccKey
     * @param feccAction
     */
    public void sendFECCKey(String sessionID, FECCKey feccKey, FECCAction feccAction) {
        
        LOGGER.info("Send SendFECCKeyReq:" + feccKey);
        // Both enums are encoded before the call, so the stub receives schema values together with
        // the raw session id.
        this.mediaControlStub.SendFECCKey(sessionID, typeConvertorL2X.encodeFECCKey(feccKey), 
                typeConvertorL2X.encodeFECCAction(feccAction));
        
    }

    /**
     * Send FECC key request to point to point session.
     *
     * @param key
     */
    @Override
    public void sendFECCKey(FECCKey key) {
        // No operation for sync impl
    }

    /**
     * Send playback volume setting to mp
     */
    public void setVolume(int percentage) {
        // Only the upper bound is checked: 150 sends nothing and posts no event, while 80 calls
        // SetVolume(80) and any value at or below 100 passes unchanged.
        if (percentage <= 100) {
            LOGGER.info("Send SetVolumeReq to MP (volume: " + percentage + ")");
            this.mediaControlStub.SetVolume(percentage);
        }
    }
    
    @Override
    public void setFullScreen(WindowId windowId, boolean fullScreeen) {
        LOGGER.info("Send setFullScreenReq");
        mediaControlStub.SetFullScreen(typeConvertorL2X.encodeWindowId(windowId), fullScreeen);
    }
    
    /**
     * Get video input
     */
    public void getVideoInputs() {
        LOGGER.info("Send GetVideoInputsReq.");
        // The stub's return value becomes the event payload as is, with no conversion or null
        // check, so listeners receive exactly what the stub produced.
        processEvent("GetVideoInputsResp",this.mediaControlStub.GetVideoInputs());
    }
    
    /**
     * Set video input
     */
    public void setVideoInput(String input) {
        LOGGER.info("Send SetVideoInputReq.");
        // Only one string is available, so it is used as both the device id and its name.
        VideoInputDevice videoInputDevice = new VideoInputDevice();
        videoInputDevice.setId(input);
        videoInputDevice.setName(input);
        this.mediaControlStub.SetVideoInput(videoInputDevice);
    }
    
    /**
     * Get audio input
     */
    public void getAudioInputs() {
        LOGGER.info("Send GetAudioInputReq.");
        // Like the video query, the raw stub result is forwarded with no conversion.
        processEvent("GetAudioInputsResp",this.mediaControlStub.GetAudioInputs());
    }
    
    /**
     * Set audio input
     */
    public void setAudioInput(AudioInputDevice input) {
        LOGGER.info("Send SetAudioInputReq.");
        this.mediaControlStub.SetAudioInput(input);
    }
    
    /**
     * Get AudioOutputs
     */
    public void getAudioOutputs() {
        LOGGER.info("Send GetAudioOutputsReq.");
        processEvent("GetAudioOutputsResp",this.mediaControlStub.GetAudioOutputs());
    }
    
    /**
     * Set AudioOutput
     */
    public void setAudioOutput(AudioOutputDevice output) {
        LOGGER.info("Send SetAudioOutputReq.");
        this.mediaControlStub.SetAudioOutput(output);
    }
    
    /**
     * Set Pip mode
     * @param pipMode
     */
    public void setPIPMode(boolean pipMode) {
        LOGGER.info("Send SetPIPModeReq.");
        this.mediaControlStub.SetPIPMode(pipMode);
    }
    
    /**
     * Active monitor for ActiveMonitorControlReq
     * @param monitor
     */
    public void activeMonitorControl(int monitor) {
        LOGGER.info("Send ActiveMonitorControlReq.");
        this.mediaControlStub.ActiveMonitorControl(monitor);
    }
    
    /**
     * Get cpu info
     */
    public void getCPUInfo() {
        LOGGER.info("Send GetCUPInfoReq.");
        processEvent("GetCPUInfoResp",this.mediaControlStub.GetCPUInfo());
    }
    
    /**
     * Enable mic test
     * @param enable
     */
    public void enableMicTest(boolean enable) {
        LOGGER.info("Send EnableMicTestReq.");
        this.mediaControlStub.EnableMicTest(enable);
        // The acknowledgement is posted unconditionally once EnableMicTest returns; it says
        // nothing about whether the test started.
        processEvent("EnableMicTestResp",NO_ERROR_VALUE);
    }
    
    /**
     * Get current Mic volume
     */
    public void getCurrentMicVolume() {
        LOGGER.info("Send GetCurrentMicVolumeReq.");
        // Listeners must match the label "GetCurrentVolumeResp", which differs from the request
        // name.
        processEvent("GetCurrentVolumeResp",this.mediaControlStub.GetCurrentMicVolume());
    }
    
    /**
     * Get network status
     */
    public void getNetworkStatus() {
        LOGGER.info("Send GetProvisioningServerAddressReq for getNetworkStatus.");
        // The stub's provisioning-address query is called with "local", and its result is posted
        // under the network-status label rather than the provisioning label.
        processEvent("GetNetworkStatusResp",this.mediaControlStub.GetProvisioningServerAddress("local"));    
    }
    
    /**
     * Get provisioning server address
     */
    public void getProvisioningServerAddress() {
        LOGGER.info("Send GetProvisioningServerAddressReq.");
        // Uses the same stub query as getNetworkStatus but with an empty argument and the
        // provisioning label, so the two are told apart only by argument and label.
        processEvent("GetProvisioningServerAddressResp",
        		this.mediaControlStub.GetProvisioningServerAddress(""));
    }
    
    /**
     * Enable speaker
     * @param speakerType
     * @param enable
     */
    public void enableSpeaker(SpeakerType speakerType, boolean enable, int videoLevel, 
            boolean isConferencePlayerWorking) {
        LOGGER.info("Send EnableSpeakerReq.");
        // Only the speaker type is encoded; the other three arguments pass through unchanged.
        this.mediaControlStub.EnableSpeaker(typeConvertorL2X.encodeSpeakerType(speakerType),
                enable, videoLevel, isConferencePlayerWorking);
        processEvent("EnableSpeakerResp", NO_ERROR_VALUE);
    }
    
    /**
     * Open call window
     * @param callWindowMode
     */
    public void openCallWindow(CallWindowMode callWindowMode) {
        LOGGER.info("Send OpenCallWindowReq.");
        this.mediaControlStub.OpenCallWindow(typeConvertorL2X.encodeCallWindowMode(callWindowMode));
        processEvent("OpenCallWindowResp", NO_ERROR_VALUE);
    }
    
    /**
     * Close call window
     */
    public void closeCallWindow() {
        LOGGER.info("Send CloseCallWindowReq.");
        this.mediaControlStub.CloseCallWindow();
        processEvent("CloseCallWindowResp", NO_ERROR_VALUE);
    }
    
    /**
     * Set status
     * @param componentId
     * @param ComponentStatus
     */
    public void setStatus(ComponentId componentId,ComponentStatus ComponentStatus) {
        LOGGER.info("Send SetStatusReq.");
        this.mediaControlStub.SetStatus(typeConvertorL2X.encodeComponentId(componentId),
                typeConvertorL2X.encodeComponentStatus(ComponentStatus));
        // As in the other setters, this acknowledgement is posted only after the stub call
        // returns, whatever it did.
        processEvent("SetStatusResp", NO_ERROR_VALUE);
    }
    
    /**
     * Set value
     * @param componentId
     * @param value
     */
    public void setValue(ComponentId componentId,int value) {
        LOGGER.info("Send SetValueReq.");
        this.mediaControlStub.SetValue(typeConvertorL2X.encodeComponentId(componentId), value);
        processEvent("SetValueResp", NO_ERROR_VALUE);
    }
    
    /**
     * Set window state
     * @param windowId
     * @param windowState
     */
    public void setWindowState(WindowId windowId, WindowState windowState) {
        LOGGER.info("Send SetWindowStateReq.");
        this.mediaControlStub.SetWindowState(typeConvertorL2X.encodeWindowId(windowId), 
                typeConvertorL2X.encodeWindowState(windowState));
                // The window state acknowledgement follows the same rule: it is posted only after
                // SetWindowState returns.
                processEvent("SetWindowStateResp", NO_ERROR_VALUE);
    }
    
    /**
     * Set attach window
     * @param windowId
     * @param sessionId
     */
    public void attachWindow(WindowId windowId, String sessionId) {
        LOGGER.info("Send AttachWindowReq.");
        this.mediaControlStub.AttachWindow(typeConvertorL2X.encodeWindowId(windowId), sessionId);
        processEvent("AttachWindowResp", NO_ERROR_VALUE);
    }
 
    /**
     * Detach window
     * @param callId
     * @param windowId
     */
    public void detachWindow(String callId, WindowId windowId) {
        LOGGER.info("Send DetachWindowReq");
        // The argument order differs from attachWindow: here the call id comes first and the
        // window id second.
        this.mediaControlStub.DetachWindow(callId, typeConvertorL2X.encodeWindowId(windowId));
        processEvent("DetachWindowResp", NO_ERROR_VALUE);
    }

    @Override
    public void startLicenseModule() {
        LOGGER.info("Start license module");
        // The license start result is delivered only as an event, never returned to the caller.
        processEvent("StartLicenseModuleResp",
                this.mediaControlStub.StartLicenseModule());

    }

    @Override
    public void doActivate(String key, String licenseText, String productKey) {
        LOGGER.info("Do activate");
        // The activation result likewise travels only through the "DoActivateResp" event.
        processEvent("DoActivateResp", 
                this.mediaControlStub.DoActivate(key, licenseText, productKey));
    }

    @Override
    public LogLevel getLogLevel() {
        // Unlike the other queries, this one returns the stub's value directly and posts no event.
        return mediaControlStub.GetMPLogLevel();
    }

    @Override
    public void setLogLevel(LogLevel mediaLogLevel) {
         mediaControlStub.SetMPLogLevel(mediaLogLevel);
    }

    @Override
    public void SetVideoLayout(List<ViewInfo> layoutInfo) {
        // Exactly three entries are required; null or any other size throws before the stub is
        // touched, so no partial layout is sent for those inputs.
        if(layoutInfo == null || layoutInfo.size() != 3){
            throw new IllegalArgumentException("Layout info is null or empty.");
        }
        // The window id comes from list position: the first entry is encoded for window 0, the
        // second for 1 and the third for 2.
        int windowID = 0;
        for (ViewInfo viewInfo : layoutInfo) {
            LayoutUnit unit  = TypeConvertorL2X.encodeLayout(viewInfo, windowID);
            // Each unit is sent in its own stub call, so if a later call throws, the earlier
            // windows have already been updated.
            this.mediaControlStub.SetVideoLayout(unit);
            windowID++;
        }
    }

    @Override
    public void setQosEnable(boolean enabled) {
        mediaControlStub.SetQosEnable(enabled);
    }

    @Override
    public void SetQoSValue(QoSStruct qosStruct) {
        // The QoS structure is converted with the static encoder and sent with no event or
        // acknowledgement.
        mediaControlStub.SetQoSValue(TypeConvertorL2X.encodeQosStruct(qosStruct));
    }
    @Override
    public void GetSVCMediaStatistics(String param) {
        LOGGER.info("Send GetSVCMediaStatisticsReq");
        
        // The second argument is always an empty string; only the caller's parameter varies.
        List<MediaStatistics> mediaStatisticsInfo = mediaControlStub.GetSVCMediaStatistics(param, "");
        // Stays null when the stub returns null, and that null is still posted, so listeners must
        // treat a null payload as failure.
        List<Statistics> statistList = null;
        if (mediaStatisticsInfo != null) {
            LOGGER.info("Get GetCallStatisticsResp.");
            statistList = TypeConvertorX2L.getInstance().decodeMediaStatistics(mediaStatisticsInfo);
        } else {
            LOGGER.warning("Get call statistic failed.");
        }
        
        processEvent("GetSVCMediaStatisticsResp", statistList);
    }

    @Override
    public void SetSvcRemoteChannel(String eventSessionId, LayoutStyle uiAction, int uiHighActiveWeigth, List layoutInfos) {
        // Every argument is forwarded as is, including the raw list, with no conversion.
        mediaControlStub.SetSvcRemoteChannel(eventSessionId,  uiAction,  uiHighActiveWeigth, layoutInfos);
    }

    @Override
    public void processUIEvent(UI2MPEvent event) {
        
    }
}
