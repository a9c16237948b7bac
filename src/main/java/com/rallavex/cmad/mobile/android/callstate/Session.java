/*
 * Tracks the state and media details of one call. Events passed to fireCmadEvent drive it, and
 * they are dispatched by their message text. Create-call and dial-terminal responses move an
 * outgoing call to dialing or tear it down, and connected or disconnected terminal events set
 * CONNECTED or ask the main service to destroy the call. Other events update per-SSRC caches of
 * resolutions, layout and channel status. Mute and video-mute are static, so every session shares
 * them, while everything else belongs to the instance. close() saves the call record and marks the
 * session DISCONNECTED, and getSessionData copies the fields into a SessionData snapshot for other
 * components.
 */
package com.rallavex.cmad.mobile.android.callstate;

import android.util.SparseArray;

import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallDirection;
import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.CallRecord;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.CallUtil;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.DialTerminalFailReason;
import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.call.data.SvcVideoChannelParam;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.data.TerminalStatus;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.events.AudioOnlyFlagChangedEvent;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CallControlEvent;
import com.rallavex.cmad.call.events.ResolutionChangedEvent;
import com.rallavex.cmad.call.events.SVCRefreshChannelStatusEvent;
import com.rallavex.cmad.call.events.SVCRefreshLayoutEvent;
import com.rallavex.cmad.call.events.SetFeccFlag2UIEvent;
import com.rallavex.cmad.call.events.TerminalStatusChangedEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.DialTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.user.RemoteUserManager;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Session {

    private static final Logger LOGGER = Logger.getLogger(Session.class.getName());
    /**
     * Shared counter that gives each Session a distinct id, starting at 0; the id appears only in
     * logs and toString.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * Static, so the value outlives any one session; processConnected re-sends it to the
     * controller when a later call connects.
     */
    private static volatile boolean MUTE = false;
    /**
     * Static video-mute flag; applyCameraConfig reads it to choose the muted or unmuted input
     * name.
     */
    private static volatile boolean VIDEO_MUTE;
    private volatile boolean SPEAKER_ENABLED = true;
    private volatile boolean feccFlag;
    private final int id = COUNT.getAndIncrement();
    private volatile State state;
    private volatile CallType callType = CallType.H323;
    private volatile int callRate;
    private volatile boolean audioOnly = false;
    /**
     * Camera selector used by applyCameraConfig: 0 and 1 map to inputs, and any other value leaves
     * the input untouched. close() puts it back to 1.
     */
    private volatile int currentCamera = 1;
    private volatile ContentStatus contentStatus = ContentStatus.UN_SUPPORTED;
    /**
     * Set directly by processCreateCallResponse for outgoing calls; otherwise getCallRecord
     * fetches it lazily from CallRecordManager.
     */
    private volatile CallRecord callRecord;
    /**
     * Latest ResolutionChangedEvent per remote SSRC. Each new layout clears it, because the cached
     * entries belong to the old layout.
     */
    private volatile SparseArray<ResolutionChangedEvent> cachedResolutionChangedEvents = new SparseArray<ResolutionChangedEvent>();

    /**
     * Adjusted display resolution per remote SSRC, derived through Size's calculator and cleared
     * together with the event cache.
     */
    private volatile SparseArray<Resolution> peopleResolutions = new SparseArray<Resolution>();

    private volatile Size peopleSize;
    private volatile Resolution contentResolution;
    /**
     * Most recent layout event, kept so it can be read later through getCachedRefreshLayoutEvent.
     */
    private volatile SVCRefreshLayoutEvent cachedRefreshLayoutEvent = null;
    /**
     * Channel status events waiting for the next layout, keyed by SSRC; processRefreshLayoutEvent
     * uses them for display names and then empties the array.
     */
    private volatile SparseArray<SVCRefreshChannelStatusEvent> cachedRefreshChannelStatusEvents = new SparseArray<SVCRefreshChannelStatusEvent>();
    private final Direction direction;
    private volatile CallInfo callInfo = new CallInfo();
    private volatile TerminalInfo terminalInfo = new TerminalInfo(TerminalStatus.IDLE);
    /**
     * Time this Session object was created, not the time the call connected.
     */
    private final Date callDate = new Date();

    /**
     * An incoming session starts in INCOMING_CONNECTING; any other direction starts in
     * CREATING_CALL and waits for CreateCallResp.
     */
    public Session(Direction direction) {
        this.direction = direction;
        if (direction == Direction.INCOMING) {
            this.state = State.INCOMING_CONNECTING;
        } else {
            this.state = State.CREATING_CALL;
        }
    }

    public static boolean isMute() {
        return MUTE;
    }

    /**
     * Convenience form that always forwards the new mute state to the call controller.
     */
    public static void setMute(boolean mute) {
        setMute(mute, true);
    }

    /**
     * Sets the global mute flag and, if requested, forwards it to the call
     * controller.
     */
    public static void setMute(boolean mute, boolean notifyCall) {
        // The flag is stored even when notifyCall is false, so processConnected can still apply it
        // once a call connects.
        MUTE = mute;
        if (notifyCall) {
            MainService.getInstance().getCallControllerWrapper().muteCall(mute);
        }
    }

    public static boolean isVideoMute() {
        return VIDEO_MUTE;
    }

    public static void setVideoMute(boolean videoMute) {
        VIDEO_MUTE = videoMute;
    }

    public boolean isSpeakerEnabled() {
        return SPEAKER_ENABLED;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        SPEAKER_ENABLED = speakerEnabled;
    }

    /**
     * Lazy lookup: the manager is asked only while the field is null, and later changes to the
     * manager's current record are not picked up.
     */
    private CallRecord getCallRecord() {
        if (callRecord == null) {
            callRecord = CallRecordManager.getInstance().getCurrentRecord();
        }
        return callRecord;
    }

    /**
     * The record is created first and marked outgoing and FAILED, so a call that never connects is
     * saved as failed; only processConnected raises it to CONNECTED.
     */
    private void processCreateCallResponse(CallControlEvent callControlEvent) {
        callRecord = CallRecordManager.getInstance().initCallRecord();
        callRecord.setCallDirection(CallDirection.OUT);
        callRecord.setCallStatus(CallStatus.FAILED);
        callRecord.callRate = this.getCallRate();
        callRecord.callType = this.getCallType();

        // The response result is the new call id as a String; null means call creation failed.
        final String callId = (String) callControlEvent.getResult();
        if (callId != null) {
            // success.
            if (RemoteUserManager.instance().mRemoteUser == null) {
                // Without a remote user nothing is dialed and the session stays in CREATING_CALL.
                return;
            }
            if (this.callInfo == null) {
                this.callInfo = new CallInfo();
            }
            this.callInfo.setCallId(callId);
            // Call type and address are captured here on the event thread, while the call rate is
            // read inside the worker thread when it runs.
            final CallType callType = this.getCallType();
            final String address = RemoteUserManager.instance().mRemoteUser.mUserName;
            final CallAddressType addressType = CallUtil.addressTypeCheck(address, callType);
            // dialTerminal runs off the calling thread; its outcome comes back later as a
            // DialTerminalResp event handled by processDialTerminalResponse.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainService
                            .getInstance()
                            .getCallControllerWrapper()
                            .dialTerminal(
                                    new DialTerminalParams(callId, address, addressType, Session.this.getCallRate(),
                                            callType));
                }
            }).start();
        } else {
            // fail.
            MainService.getInstance().destroyCall();
        }
    }

    /**
     * Succeeds only when a terminal id came back and DialTerminalFailReason finds no error message
     * for it. For example, a non-null id that still maps to a message marks the record ERROR and
     * destroys the call. A null id also ends the call through the controller before taking the
     * same failure path.
     */
    private void processDialTerminalResponse(CallControlEvent callControlEvent) {
        final String terminalId = (String) callControlEvent.getResult();
        CallControllerWrapper callControllerWrapper = MainService.getInstance().getCallControllerWrapper();
        if (terminalId == null) {
            LOGGER.info("[performance check point] system hang up call");
            callControllerWrapper.endCall();
        }
        Object message = DialTerminalFailReason.getDialTerminalErrorMsg(terminalId);
        boolean isSuccess = terminalId != null && message == null ? true : false;
        if (!isSuccess) {
            LOGGER.severe("DialTerminal fails, terminalId:" + terminalId + ", error msg:"
                    + (message == null ? "null" : message));
            callRecord.setCallStatus(CallStatus.ERROR);
            MainService.getInstance().destroyCall();
        } else {
            this.state = State.DIALING_TERMINAL;
        }
    }

    /**
     * A Connected event that arrives after the session is DISCONNECTED is ignored, so a closed
     * session is never revived. Otherwise the negotiated call rate is taken from the terminal
     * info, the start time is stamped, and a mute set before the call existed is re-sent.
     */
    private void processConnected(TerminalStatusChangedEvent terminalStatusChangedEvent) {
        LOGGER.info("[performance check point] Call connection complete ");
        if (this.state != State.DISCONNECTED) {
            this.state = State.CONNECTED;
            this.setCallRate(terminalStatusChangedEvent.getTermInfo().getCallRate());
            this.getCallRecord().setCallStartTime();
            this.getCallRecord().setCallStatus(CallStatus.CONNECTED);
            if (Session.isMute()) {
                MainService.getInstance().getCallControllerWrapper().muteCall(true);
            }
        } else {
            LOGGER.warning("When the Session(" + this.id
                    + ") is disconnected , it receives connected terminalstatuschangedevent. We ignore that event");
        }
    }

    /**
     * Stamps the end time on this session's record, then has the manager persist its record;
     * close() calls it before setting DISCONNECTED.
     */
    private void saveCallLog() {
        this.getCallRecord().setCallEndTime();
        CallRecordManager.getInstance().saveCallRecord();
    }

    /**
     * Only asks the main service to destroy the call; the state itself becomes DISCONNECTED in
     * close(), not here.
     */
    private void processDisconnected(TerminalStatusChangedEvent terminalStatusChangedEvent) {
        LOGGER.info("[performance check point] call disconnection complete");
        MainService.getInstance().destroyCall();
    }

    /**
     * Maps the camera id and the global video-mute flag to one of four input names; for example,
     * camera 1 with video mute on selects "Front_camera_Mute". Any other camera id sends nothing.
     */
    public void applyCameraConfig() {
        MediaControllerWrapper mediaControllerWrapper = MainService.getInstance().getMediaControllerWrapper();
        boolean isVideoMuted = Session.isVideoMute();
        int cameraID = this.getCurrentCamera();
        if (cameraID == 0) {
            if (isVideoMuted) {
                mediaControllerWrapper.setVideoInput("Primary_camera_Mute");
            } else {
                mediaControllerWrapper.setVideoInput("Primary_camera");
            }
        } else if (cameraID == 1) {
            if (isVideoMuted) {
                mediaControllerWrapper.setVideoInput("Front_camera_Mute");
            } else {
                mediaControllerWrapper.setVideoInput("Front_camera");
            }
        }
    }

    /**
     * Remote video caches the event and stores an adjusted resolution per SSRC, while peopleSize
     * keeps only the last computed size. Content computes its own adjusted resolution and marks
     * content as receiving. Local video is ignored.
     */
    private void processResolutionChangedEvent(ResolutionChangedEvent resolutionChangedEvent) {
        WindowId windowId = resolutionChangedEvent.getWindowId();
        int height = resolutionChangedEvent.getHeight();
        int width = resolutionChangedEvent.getWidth();
        LOGGER.info("windowId=" + windowId + ",height= " + height + ",width=" + width);
        switch (windowId) {
        case REMOTE_VIDEO: {
            cachedResolutionChangedEvents.put(resolutionChangedEvent.getSsrc(), resolutionChangedEvent);
            LOGGER.info("cached " + resolutionChangedEvent);
            this.peopleSize = Size.adjustPeopeleViewSize(width, height);
            Resolution resolution = new Resolution(peopleSize.adjustWidth, peopleSize.adjustHeight);
            peopleResolutions.put(resolutionChangedEvent.getSsrc(), resolution);
            break;
        }
        case LOCAL_VIDEO: {
            // do nothing
            break;
        }
        case CONTENT: {
            Size contentSize = Size.adjustContentViewSize(width, height);
            this.contentResolution = new Resolution(contentSize.adjustWidth, contentSize.adjustHeight);
            this.setContentStatus(ContentStatus.IS_RECEIVING);
            break;
        }
        default: {
            if (LOGGER.isLoggable(Level.WARNING)) {
                LOGGER.log(Level.WARNING, "wrong windows? " + windowId);
            }
        }
        }

    }

    /**
     * The old layout's resolution caches are dropped, and pending display names are copied into
     * matching channel params of the incoming event itself. Pending statuses are then cleared, so
     * each status is applied to at most one layout. A status whose SSRC is missing from the layout
     * is discarded.
     */
    private void processRefreshLayoutEvent(SVCRefreshLayoutEvent svcRefreshLayoutEvent) {
        cachedRefreshLayoutEvent = svcRefreshLayoutEvent;
        cachedResolutionChangedEvents.clear();
        peopleResolutions.clear();
        // apply display names from cached channel status events to the new layout
        if (cachedRefreshChannelStatusEvents.size() > 0 && svcRefreshLayoutEvent.getSvcVideoChanParamList() != null) {
            for (int i = 0; i < svcRefreshLayoutEvent.getSvcVideoChanParamList().size(); i++) {
                SvcVideoChannelParam param = (SvcVideoChannelParam) svcRefreshLayoutEvent.getSvcVideoChanParamList()
                        .get(i);
                SVCRefreshChannelStatusEvent channelStatusEvent = cachedRefreshChannelStatusEvents.get(param.getSsrc());
                if (channelStatusEvent != null) {
                    param.setDisplayName(channelStatusEvent.getDisplayName());
                    LOGGER.info("processRefreshLayoutEvent setDisplayName by cached event, name:"
                            + channelStatusEvent.getDisplayName());
                }
            }
        }
        cachedRefreshChannelStatusEvents.clear();
    }

    private void processRefreshChannelStatusEvent(SVCRefreshChannelStatusEvent svcRefreshChannelStatusEvent) {
        // SparseArray.append falls back to put when the key is not larger than the last key, so a
        // second status for the same SSRC replaces the first.
        cachedRefreshChannelStatusEvents.append(svcRefreshChannelStatusEvent.getSsrc(), svcRefreshChannelStatusEvent);
    }

    /**
     * The first matching event type is handled and the method returns; events matching none of
     * these types are ignored.
     */
    private void processOtherCmadEvents(CMADEvent cmadEvent) {
        // special handling
        if (cmadEvent instanceof ResolutionChangedEvent) {
            // cache the resolutionChangedEvent first
            processResolutionChangedEvent((ResolutionChangedEvent) cmadEvent);
            return;
        }
        if (cmadEvent instanceof SVCRefreshLayoutEvent) {
            // cache the svcRefreshlayoutEvent first
            processRefreshLayoutEvent((SVCRefreshLayoutEvent) cmadEvent);
            return;
        }
        if (cmadEvent instanceof SVCRefreshChannelStatusEvent) {
            processRefreshChannelStatusEvent((SVCRefreshChannelStatusEvent) cmadEvent);
            return;
        }
        if (cmadEvent instanceof AudioOnlyFlagChangedEvent) {
            AudioOnlyFlagChangedEvent event = (AudioOnlyFlagChangedEvent) cmadEvent;
            Session.this.setAudioOnly(event.isAudioOnlyFlag());
            return;
        }

        if (cmadEvent instanceof SetFeccFlag2UIEvent) {
            SetFeccFlag2UIEvent event = (SetFeccFlag2UIEvent) cmadEvent;
            Session.this.setFeccFlag(event.getFlag());
            return;
        }
    }

    /**
     * Routing uses the message string, and each cast assumes the matching event class, so an event
     * with one of these messages but another class throws ClassCastException.
     */
    public void fireCmadEvent(CMADEvent cmadEvent) {
        LOGGER.info(Session.class.getSimpleName() + "(" + id + ") fires cmad event:" + cmadEvent.getClass());
        String eventMessage = cmadEvent.getMessage();
        if ("CreateCallResp".equals(eventMessage)) {
            processCreateCallResponse((CallControlEvent) cmadEvent);
        } else if ("DialTerminalResp".equals(eventMessage)) {
            processDialTerminalResponse((CallControlEvent) cmadEvent);
        } else if ("Connected".equals(eventMessage)) {
            processConnected((TerminalStatusChangedEvent) cmadEvent);
        } else if ("Disconnected".equals(eventMessage)) {
            processDisconnected((TerminalStatusChangedEvent) cmadEvent);
        } else {
            processOtherCmadEvents(cmadEvent);
        }
    }

    public boolean isActive() {
        // True in every state except DISCONNECTED, including CREATING_CALL and
        // INCOMING_CONNECTING.
        return this.state != State.DISCONNECTED;
    }

    /**
     * Close this Call session. The call log is saved and the Session status
     * will be set to DISCONNECTED.
     */
    public void close() {
        // The log is saved before the state changes, and the camera returns to 1, which
        // applyCameraConfig treats as the front camera.
        saveCallLog();
        this.state = State.DISCONNECTED;
        this.currentCamera = 1;
    }

    public ContentStatus getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(ContentStatus contentStatus) {
        this.contentStatus = contentStatus;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public int getCallRate() {
        return callRate;
    }

    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public int getCurrentCamera() {
        return currentCamera;
    }

    public void setCurrentCamera(int currentCamera) {
        this.currentCamera = currentCamera;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Returns null for an SSRC with no resolution yet, or after a new layout has cleared the
     * array.
     */
    public Resolution getPeopleResolution(int ssrc) {
        return peopleResolutions.get(ssrc);
    }

    public Size getPeopleSize() {
        return peopleSize;
    }

    public Resolution getContentResolution() {
        return contentResolution;
    }

    public Direction getDirection() {
        return direction;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public Date getCallDate() {
        return callDate;
    }

    /**
     * Returns the live array, so callers see later puts and clears.
     */
    public SparseArray<ResolutionChangedEvent> getCachedResolutionChangedEvents() {
        return cachedResolutionChangedEvents;
    }

    public SVCRefreshLayoutEvent getCachedRefreshLayoutEvent() {
        return cachedRefreshLayoutEvent;
    }

    public boolean isFeccFlag() {
        return feccFlag;
    }

    /**
     * Used for FECC
     */
    public void setFeccFlag(boolean feccFlag) {
        this.feccFlag = feccFlag;
    }

    @Override
    public String toString() {
        // Lists the two static flags alongside the per-session fields.
        StringBuilder sb = new StringBuilder();
        sb.append(Session.class.getSimpleName()).append("[");
        sb.append("Global ").append("MUTE").append("=").append(MUTE);
        sb.append(",GLOBAL ").append("VIDEO_MUTE").append("=").append(VIDEO_MUTE);
        sb.append(",id").append("=").append(id);
        sb.append(",state").append("=").append(state);
        sb.append(",callType").append("=").append(callType);
        sb.append(",callRate").append("=").append(callRate);
        sb.append(",audioOnly").append("=").append(audioOnly);
        sb.append(",contentStatus").append("=").append(contentStatus);
        sb.append(",currentCamera").append("=").append(currentCamera);
        sb.append(",direction").append("=").append(direction);
        sb.append(",peopleResolution").append("=").append(peopleResolutions);
        sb.append(",peopleSize").append("=").append(peopleSize);
        sb.append(",contentResolution").append("=").append(contentResolution);
        sb.append(",callInfo").append("=").append(callInfo);
        sb.append(",terminalInfo").append("=").append(terminalInfo);
        sb.append(",feccflag").append(" = ").append(feccFlag);
        sb.append("]");
        return sb.toString();
    }

    /**
     * The resolution array, call info and terminal info are shared with this session rather than
     * copied, so a later layout clear shows in the snapshot until it is serialized.
     */
    public synchronized SessionData getSessionData() {
        SessionData data = new SessionData();
        data.m_bMute = Session.MUTE;
        data.m_bVideoMute = Session.VIDEO_MUTE;
        data.m_bSpeakerEnabled = this.SPEAKER_ENABLED;
        data.m_bAudioOnly = this.audioOnly;
        data.m_nCallRate = this.callRate;
        data.m_nCurrentCamera = this.currentCamera;
        data.m_state = this.state;
        data.m_callType = this.callType;
        data.m_contentStatus = this.contentStatus;
        data.m_peopleSize = this.peopleSize;
        data.m_peopleResolutions = this.peopleResolutions;
        data.m_contentResolution = this.contentResolution;
        data.m_direction = this.direction;
        data.m_callInfo = this.callInfo;
        data.m_terminalInfo = this.terminalInfo;
        data.m_callDate = this.callDate;
        data.m_feccFlag = this.feccFlag;
        return data;
    }
}
