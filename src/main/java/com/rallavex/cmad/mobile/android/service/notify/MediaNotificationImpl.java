/*
 * Turns media notifications into CMADEvent objects and hands each one to processEvent with a
 * numeric type code, leaving delivery to a subclass. Ten callbacks build an event and forward it.
 * The rest have empty bodies, so those notifications produce nothing, and MP2UI answers null.
 * Terminal ids received by the forwarding callbacks are never copied into the events they build.
 */
package com.rallavex.cmad.mobile.android.service.notify;

import com.rallavex.cmad.call.events.AudioInputChangedEvent;
import com.rallavex.cmad.call.events.AudioOutputChangedEvent;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CallWindowEvent;
import com.rallavex.cmad.call.events.FarSiteMuteStatusChangedEvent;
import com.rallavex.cmad.call.events.MPResetEvent;
import com.rallavex.cmad.call.events.ResolutionChangedEvent;
import com.rallavex.cmad.call.events.SVCRefreshAvtiveSpeakerEvent;
import com.rallavex.cmad.call.events.SVCRefreshChannelStatusEvent;
import com.rallavex.cmad.call.events.SVCRefreshLayoutEvent;
import com.rallavex.cmad.call.events.VideoInputChangedEvent;
import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.xml.schema.AECStatus;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;
import com.rallavex.cmad.mobile.android.xml.schema.Monitor;
import com.rallavex.cmad.mobile.android.xml.schema.SvcLayoutModeType;
import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;
import com.rallavex.cmad.mobile.android.xml.schema.SystemMuteDevice;
import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.util.TypeConvertorX2L;

import java.util.List;

public abstract class MediaNotificationImpl implements MediaNotification {
    /**
     * Receives every event built here, with a type from 0 to 9 and one fixed code per forwarding
     * callback. Each event also carries its callback's name as its first constructor argument, so
     * a subclass can key on either the code or the name.
     */
    protected abstract void processEvent(int type, CMADEvent data);

    @Override
    public void AudioInputChanged(List<AudioInputDevice> audioInputDevice) {
        // Code 0; the device list goes into the event exactly as received, with no copy or null
        // check at this level.
        processEvent(0,new AudioInputChangedEvent(
                "AudioInputChanged", audioInputDevice));
    }

    @Override
    public void AudioOutputChanged(List<AudioOutputDevice> audioOutputDevice) {
        AudioOutputChangedEvent cARatiARMonitorEvent = new AudioOutputChangedEvent(
                "AudioOutputChanged", audioOutputDevice);
        // Code 1. The codes do not follow declaration order: video input uses 2 and the media
        // processor reset uses 3.
        processEvent(1,cARatiARMonitorEvent);
    }

    /**
     * Empty body: a microphone mute change yields no event and never reaches processEvent.
     */
    @Override
    public void MicMuteChanged(boolean mute) {

    }

    @Override
    public void MpReset() {
        MPResetEvent mpResetEvent = new MPResetEvent("MPReset");
        processEvent(3,mpResetEvent);
    }

    @Override
    public void ResolutionChanged(String terminalId, WindowId windowId,
            int imageSize, int width, int height) {
        // Code 4. The window id is converted by the shared TypeConvertorX2L instance before it
        // goes into the event. Image size, width and height pass through unchanged, and terminalId
        // is not used.
        ResolutionChangedEvent resolutionChangedEvent = new ResolutionChangedEvent(
                "ResolutionChanged", TypeConvertorX2L.getInstance().decodeWindowId(
                windowId), imageSize, width, height);
        processEvent(4,resolutionChangedEvent);
    }

    @Override
    public void VideoInputChanged(List<VideoInputDevice> videoInputDevice) {
        VideoInputChangedEvent videoInputChangedEvent = new VideoInputChangedEvent(
                "VideoInputChanged", videoInputDevice);
        processEvent(2,videoInputChangedEvent);
    }

    @Override
    public void VolumeChange(int vol) {
        // Code 5. Volume travels as a generic CallWindowEvent named VolumeChange, so consumers
        // must tell it apart by name or code rather than by class.
        CallWindowEvent callWindowEvent = new CallWindowEvent(
                "VolumeChange", vol);
        processEvent(5,callWindowEvent);
    }

    @Override
    public void FarSiteMuteChanged(String terminalId, int iMute) {
        boolean isMute = false;
        // Only exactly 1 counts as muted: for example 0, 2 or -1 all leave isMute false.
        if (iMute == 1) {
            isMute = true;
        }
        FarSiteMuteStatusChangedEvent farSiteMuteChangedEvent = new FarSiteMuteStatusChangedEvent(
                "FarSiteMuteStatusChanged", isMute);
        processEvent(6,farSiteMuteChangedEvent);
    }

    @Override
    public void TalkingIndicate(String terminalId, int windowIndex, int status) {

    }

    @Override
    public void SVCRefreshActiveSpeaker(int index, boolean bUpdate,
            String terminalId) {
        // Code 7; the event holds the speaker index and the update flag but not the terminal id.
        SVCRefreshAvtiveSpeakerEvent evt = new SVCRefreshAvtiveSpeakerEvent(
                "SVCRefreshActiveSpeaker", index, bUpdate);
        processEvent(7,evt);
    }

    @Override
    public void SVCRefreshLayout(SvcLayoutModeType svcLayoutType,
            int iPicWidth, int iPicHeight,
            List<SvcVideoChannelParam> listParams, String TerminalId) {
        // Code 8; the layout type, picture size and channel list go through untouched.
        SVCRefreshLayoutEvent evt = new SVCRefreshLayoutEvent(
                "SVCRefreshLayout", svcLayoutType, iPicWidth,
                iPicHeight, listParams);
        processEvent(8,evt);
    }

    @Override
    public void ChannelStatusChanged(SvcVideoChannelParam coverage,
            String terminalId) {
        // Code 9. The event is named SVCRefreshChannelStatus rather than after this callback, so
        // matching on the callback name would miss it.
        SVCRefreshChannelStatusEvent evt = new SVCRefreshChannelStatusEvent(
                "SVCRefreshChannelStatus", coverage);
        processEvent(9,evt);
    }

    @Override
    public void SystemMuteStatusChanged(SystemMuteDevice device, boolean bMute) {

    }

    @Override
    public void ButtonClick(ComponentId componentId) {
        
    }
    
    
    @Override
    public void VideoRenderInfoChanged(int frameRate, int kbps, int packetLoss,
            WindowId windowId, int channel, String monitorId) {
        
    }

    @Override
    public void AppContentClosed() {
        
    }

    @Override
    public void TrialNotification(int remainDays) {
        
    }

    @Override
    public String MP2UI(String reserva) {
        // Gives null for every input, so whatever calls MP2UI gets no reply text from this class.
        return null;
    }

    @Override
    public void AppContentLayeredStatusChanged(boolean bMinimized) {
    
    }

    @Override
    public void CallWindowClose() {
    }

    @Override
    public void EnterActiveStatus(boolean bActive) {
    }

    @Override
    public void CallWindowMinimize() {

    }

    @Override
    public void OnMonitorInputsChanged(List<Monitor> monitorDevice) {

    }

    @Override
    public void SystemDisplaySettingChanged(int systemDisplaySetting,
            int systemDisplaySettingMod) {

    }

    @Override
    public void AECStatusChanged(AECStatus status) {
    }

    @Override
    public void CameraStatusNotification(String sty, int status) {
        
    }
}
