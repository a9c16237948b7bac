/*
 * Bridges UI requests to the call engine by three routes: reading or writing the current
 * CallSession held by MainService, request/response exchanges over a socket client, and plain
 * delegation to singletons for app mode, provisioning, settings and contacts. Call-side requests
 * use the CommandSocketClient of the CallController in callController, while media and window
 * requests use the LogSocketClient of the VideoInputController in roomController. Each exchange
 * takes a fresh id, registers the expected reply class under it, writes and flushes the request,
 * then blocks on the reader's responseLock until that id's reply arrives. Several exchanges then
 * post a UI event tagged with the reply's name.
 */
package app.ui.callcontrol;

import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.xml.schema.DTMFKey;
import com.rallavex.cmad.mobile.android.xml.schema.FECCAction;
import com.rallavex.cmad.mobile.android.xml.schema.FECCKey;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.SpeakerType;
import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.mobile.android.xml.schema.WindowState;

import app.call.CallCommand;
import call.DtmfInput;
import app.call.EventType;
import call.FeccActionCodec;
import call.FeccKeyCodec;
import call.MediaSource;
import call.WindowIdCodec;
import call.WindowStateCodec;
import callstate.CallEvent;
import callstate.CallSession;
import callstate.CallStateInfo;
import codec.PatternCodec;
import codec.StatisticsConverter;
import config.AccountProfile;
import config.ManagedConfig;
import app.socket.CommandSocketClient;
import app.socket.LogSocketClient;
import control.CallControlApi;
import control.VideoControlApi;
import app.call2.CallController;
import app.call2.VideoInputController;
import enums.EnumOrdinals;
import app.mode.AppModeManager;
import app.mode.AppModeNames;
import app.notification.RegistrationStatus;
import protocol.MessageWriter;
import protocol.RequestIds;
import provision.ProvisionObserver;
import provision.ProvisionRegistry;
import provision.ProvisionService;
import app.service.BaseCallService;
import app.settings.SettingsManager;
import app.settings.SettingsService;

import xml.request.CreateCallRequest;
import request.EnableSpeakerRequest;
import request.GetCallStatisticsRequest;
import request.GetContactsRequest;
import request.GetSVCMediaStatisticsRequest;
import xml.request.LogoutProvisionServerRequest;
import request.SendContentRequest;
import request.SendDTMFKeyRequest;
import request.SendFECCKeyRequest;
import request.SendRoomControlRequest;
import xml.request.SetSvcRemoteChannelRequest;
import xml.request.SetVolumeRequest;
import xml.request.SetWindowStateRequest;
import request.StopContentRequest;

import xml.response.CreateCallResp;
import response.EnableSpeakerResp;
import xml.response.GetCallStatisticsResp;
import xml.response.GetContactsResp;
import xml.response.GetSVCMediaStatisticsResp;
import xml.response.LogoutProvisionServerResp;
import xml.response.SendContentResp;
import xml.response.SendDTMFKeyResp;
import xml.response.SendFECCKeyResp;
import response.SendRoomControlResp;
import xml.response.SetSvcRemoteChannelResp;
import xml.response.SetVolumeResp;
import xml.response.SetWindowStateResp;
import response.StopContentResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Nothing in this class assigns callController, roomController or contactController, so they must
 * hold a CallController, a VideoInputController and a SettingsService before the methods that use
 * them run, since those methods cast or dereference them without checks.
 */
public final class CallUiBridge extends BaseCallService.MessengerRegistry {

    /**
     * Cast to CallController by each method that uses it; any other CallControlApi implementation
     * makes those casts throw ClassCastException.
     */
    public CallControlApi callController;
    /**
     * Cast to VideoInputController by each method that uses it, and that controller's
     * LogSocketClient session carries the media and window requests.
     */
    public VideoControlApi roomController;
    /**
     * Backing store for the contact accessors, each of which forwards one call to it with its
     * arguments unchanged.
     */
    public SettingsService contactController;
    /**
     * Written by setStandbyMode and read by getStandbyMode and isReadyToCall, where true refuses
     * calling whatever MainService reports.
     */
    public boolean standbyMode;

    @Override
    public final ManagedConfig getSettings() {
        // Returns the managed configuration kept by the AppModeManager singleton, not any state of
        // this bridge.
        return AppModeManager.INSTANCE.getManagedConfig();
    }

    @Override
    public final void markCallEnded(int rid) {
        // The current session is read once; with no session the call does nothing.
        CallSession session = MainService.getInstance().currentSession;
        if (session != null) {
            // Writes the fixed codes 5 for state and 1 for callMode, which readCallInfo later
            // copies out unchanged and hangUp maps through EnumOrdinals.
            session.state = 5;
            session.callMode = 1;
        }
    }

    @Override
    public final void startAutoDiscovery(String destAddress, String destPort, String userID,
                                         String destUser) {
        CallController controller = ((CallController) callController);
        CallController.logger.info("CallController :: Auto discovery");
        // Builds a semicolon-separated key=value text with Locale.US formatting; for example
        // destPort "5060" and userID "u1" appear as destPort=5060 and userID=u1 between the
        // destAddress and destUser pairs.
        String message = String.format(Locale.US,
                "MessageType=startAutoDiscovery;destAddress=%s;destPort=%s;userID=%s;destUser=%s",
                destAddress, destPort, userID, destUser);
        CallController.logger.info("setAutoDiscovery:" + message);
        controller.session.sendTextRequest(message);
        // The UI2CCResp event with an empty payload is posted as soon as the text is handed to
        // sendTextRequest, without waiting for any reply.
        CallController.sendUiEvent("", "UI2CCResp");
    }

    @Override
    public final void setVideoRotation(int rotation, String terminalId) {
        CallController controller = ((CallController) callController);
        // Only right-angle rotations are forwarded.
        if (rotation % 90 == 0) {
            // For terminal t1 and rotation 270 the text is
            // TerminalId=t1;MessageType=RotationEvent;RotationAngle=270; because Java's remainder
            // keeps the sign, -90 and 450 also pass the check above, while 45 sends nothing and
            // posts no UI event.
            String message = String.format(Locale.US, "TerminalId=%s;MessageType=RotationEvent;RotationAngle=%d",
                    terminalId, rotation);
            CallController.logger.info("setVideoRotationAngle:" + message);
            controller.session.sendTextRequest(message);
            CallController.sendUiEvent("", "UI2CCResp");
        }
    }

    @Override
    public final void setMediaSource(int rid, MediaSource mediaSource) {
        CallSession session = MainService.getInstance().currentSession;
        if (session != null) {
            // The source is stored on the session object and later copied out by readCallInfo.
            session.mediaSource = mediaSource;
        }
    }

    @Override
    public final void setStandbyMode(boolean flag) {
        standbyMode = flag;
    }

    @Override
    public final void sendDtmfKey(String uiDTMFKey, String terminalId) {
        // Enum valueOf throws IllegalArgumentException for a name that is not a DtmfInput constant
        // and NullPointerException for null, both before anything is written and outside the try,
        // so they reach the caller.
        DtmfInput input = DtmfInput.valueOf(uiDTMFKey);
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send SendDTMFKeyReq:" + input.toString());
        CommandSocketClient socket = controller.session;
        DTMFKey dTMFKey;
        // Maps the DtmfInput position to the wire key: positions 0 to 9 give ZERO to NINE, 10
        // gives STAR and 11 gives POUND; for example the constant at position 7 sends SEVEN.
        switch (input.ordinal()) {
            case 0:
                dTMFKey = DTMFKey.ZERO;
                break;
            case 1:
                dTMFKey = DTMFKey.ONE;
                break;
            case 2:
                dTMFKey = DTMFKey.TWO;
                break;
            case 3:
                dTMFKey = DTMFKey.THREE;
                break;
            case 4:
                dTMFKey = DTMFKey.FOUR;
                break;
            case 5:
                dTMFKey = DTMFKey.FIVE;
                break;
            case 6:
                dTMFKey = DTMFKey.SIX;
                break;
            case 7:
                dTMFKey = DTMFKey.SEVEN;
                break;
            case 8:
                dTMFKey = DTMFKey.EIGHT;
                break;
            case 9:
                dTMFKey = DTMFKey.NINE;
                break;
            case 10:
                dTMFKey = DTMFKey.STAR;
                break;
            case 11:
                dTMFKey = DTMFKey.POUND;
                break;
            default:
                // Reached only if DtmfInput has more than twelve constants; this throw is also
                // outside the try and reaches the caller.
                throw new IllegalArgumentException("uiDTMFKey is null");
        }
        try {
            // These checks only log and none of them returns, so a missing socket or reader shows
            // up as an exception in the lines that follow, which the catch below logs.
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            // Each exchange takes its own id from RequestIds so the reader can hand this reply to
            // this caller and not to another one waiting on the same lock.
            int xid = RequestIds.nextId();
            SendDTMFKeyRequest sendDTMFKeyRequest = new SendDTMFKeyRequest();
            sendDTMFKeyRequest.setKey(dTMFKey);
            sendDTMFKeyRequest.setTerminalId(terminalId);
            // The expected reply class is registered under the id before the request is written,
            // so the registration already exists when any reply for this id can come back.
            socket.reader.expect(SendDTMFKeyResp.class, xid);
            MessageWriter.write(sendDTMFKeyRequest, xid, socket.socket.getOutputStream());
            // Flushing sends any buffered bytes now, so the wait below is not left pending on a
            // request still held in a buffer.
            socket.socket.getOutputStream().flush();
            SendDTMFKeyResp sendDTMFKeyResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                // take returns null until the reply for this id is there; wait releases
                // responseLock until a wake-up, and the loop re-checks after every wake-up, so
                // notifications meant for other ids or spurious wake-ups simply lead back to
                // waiting. There is no timeout.
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                sendDTMFKeyResp = (SendDTMFKeyResp) taken;
            }
        } catch (Exception e) {
            // Any failure, including an interrupted wait or a reply of the wrong class in the
            // cast, is only logged, and the method then returns normally to the UI caller.
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
    }

    @Override
    public final void sendRoomControl(String command, String value) {
        CallController controller = ((CallController) callController);
        // When command is "password" the logged value is replaced by six asterisks, so only that
        // command's value stays out of the log; command must not be null because equals is called
        // on it.
        CallController.logger.info("send room control " + CallCommand.class.getSimpleName() +
                ":{" +
                "command: " +
                command +
                ", value: " +
                (command.equals("password") ? "******" : value) +
                "}");
        // Room control goes over the call controller's command socket.
        CommandSocketClient socket = controller.session;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            SendRoomControlRequest sendRoomControlRequest = new SendRoomControlRequest();
            sendRoomControlRequest.setCommand(command);
            sendRoomControlRequest.setValue(value);
            // Same id, expect, write, flush and wait sequence as sendDtmfKey, carrying the command
            // and value pair.
            socket.reader.expect(SendRoomControlResp.class, xid);
            MessageWriter.write(sendRoomControlRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            SendRoomControlResp sendRoomControlResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                sendRoomControlResp = (SendRoomControlResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
    }

    @Override
    public final void sendFeccKey(String terminalId, String feccKey, String feccAction) {
        // FeccKeyCodec and FeccActionCodec turn both strings into int codes before anything else;
        // a code of 0 for either is rejected below.
        int uiFECCKey = FeccKeyCodec.parse(feccKey);
        int uiFECCAction = FeccActionCodec.parse(feccAction);
        VideoInputController controller = (VideoInputController) roomController;
        VideoInputController.logger.info("Send SendFECCKeyReq:" + FeccKeyCodec.nameOf(uiFECCKey));
        // FECC keys go over the VideoInputController's LogSocketClient, not the call controller's
        // command socket.
        LogSocketClient socket = controller.session;
        // A zero code and any position without a case both throw outside the try, so they reach
        // the caller instead of being logged.
        if (uiFECCKey == 0) {
            throw new IllegalArgumentException("uiFECCKey is null");
        }
        FECCKey fECCKey;
        // EnumOrdinals.ordinal turns the key code into a switch position: 0 to 3 give LEFT, RIGHT,
        // UP and DOWN, 4 gives ZOOMIN and 5 gives ZOOMOUT.
        switch (EnumOrdinals.ordinal(uiFECCKey)) {
            case 0:
                fECCKey = FECCKey.LEFT;
                break;
            case 1:
                fECCKey = FECCKey.RIGHT;
                break;
            case 2:
                fECCKey = FECCKey.UP;
                break;
            case 3:
                fECCKey = FECCKey.DOWN;
                break;
            case 4:
                fECCKey = FECCKey.ZOOMIN;
                break;
            case 5:
                fECCKey = FECCKey.ZOOMOUT;
                break;
            default:
                throw new IllegalArgumentException("uiFECCKey is null");
        }
        if (uiFECCAction == 0) {
            throw new IllegalArgumentException("uiFECCAction is null");
        }
        FECCAction fECCAction;
        // Positions 0, 1 and 2 select START, CONTINUE and STOP; any other position throws.
        switch (EnumOrdinals.ordinal(uiFECCAction)) {
            case 0:
                fECCAction = FECCAction.START;
                break;
            case 1:
                fECCAction = FECCAction.CONTINUE;
                break;
            case 2:
                fECCAction = FECCAction.STOP;
                break;
            default:
                throw new IllegalArgumentException("uiFECCAction is null");
        }
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            SendFECCKeyRequest sendFECCKeyRequest = new SendFECCKeyRequest();
            sendFECCKeyRequest.setTerminalId(terminalId);
            sendFECCKeyRequest.setKey(fECCKey);
            sendFECCKeyRequest.setAction(fECCAction);
            // Terminal id, key and action are all set before the reply class is registered and the
            // request written.
            socket.reader.expect(SendFECCKeyResp.class, xid);
            MessageWriter.write(sendFECCKeyRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            SendFECCKeyResp sendFECCKeyResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                sendFECCKeyResp = (SendFECCKeyResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
    }

    @Override
    public final void setOptionFlag(int code, boolean flag) {
        // AppModeNames.toCode converts the incoming int before AppModeManager applies it together
        // with the flag.
        AppModeManager.INSTANCE.setAppMode(AppModeNames.toCode(code), flag);
    }

    @Override
    public final int getRegistrationState() {
        // Reports the app mode as its EnumOrdinals position rather than its raw value.
        return EnumOrdinals.ordinal(AppModeManager.INSTANCE.appMode);
    }

    @Override
    public final void setVideoSendEnabled(int rid, boolean flag) {
        MainService mainService = MainService.getInstance();
        // Nothing changes without a current session; when one exists the flag is stored in a
        // static on CallSession, shared by every session and copied by readCallInfo, and only then
        // is sendMuteCall issued with the same flag.
        if (mainService.currentSession != null) {
            CallSession.videoSendEnabled = flag;
            ((CallController) MainService.getInstance().getCallController()).sendMuteCall(flag);
        }
    }

    @Override
    public final void sendStopContent(String terminalId) {
        // Stopping content goes over the call controller's command socket and carries only the
        // terminal id.
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send StopContentReq.");
        CommandSocketClient socket = controller.session;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            StopContentRequest stopContentRequest = new StopContentRequest();
            stopContentRequest.setTerminalId(terminalId);
            socket.reader.expect(StopContentResp.class, xid);
            MessageWriter.write(stopContentRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            StopContentResp stopContentResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                stopContentResp = (StopContentResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
        // Posted with an empty payload after the exchange, whether it succeeded or the catch
        // logged a failure.
        CallController.sendUiEvent("", "StopContentResp");
    }

    @Override
    public final void sendGetContacts(String group, String type, String pattern) {
        // The pattern is encoded before it is logged and sent, so both the log line and the
        // request carry the encoded form.
        pattern = PatternCodec.encode(pattern);
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send GetContactslReq(group=" + group + ",type=" + type + ",pattern=" + pattern + ")");
        CommandSocketClient socket = controller.session;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            GetContactsRequest getContactsRequest = new GetContactsRequest();
            getContactsRequest.setGroup(group);
            getContactsRequest.setType(type);
            getContactsRequest.setPattern(pattern);
            // finish is called after group, type and pattern are set and before the request is
            // written.
            getContactsRequest.finish();
            socket.reader.expect(GetContactsResp.class, xid);
            MessageWriter.write(getContactsRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            GetContactsResp getContactsResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                getContactsResp = (GetContactsResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
    }

    @Override
    public final boolean getStandbyMode() {
        return standbyMode;
    }

    @Override
    public final void stopDiscovery() {
        // Delegates straight to the ProvisionService singleton.
        ProvisionService.INSTANCE.stopDiscovery();
    }

    @Override
    public final void sendEnableSpeaker(String uiSpeakerType, boolean enable, int dc, boolean muted) {
        // EventType.parseEventType maps the speaker name to an int code; 0 is rejected below with
        // an exception that reaches the caller.
        int uiSpeaker = EventType.parseEventType(uiSpeakerType);
        VideoInputController controller = ((VideoInputController) roomController);
        VideoInputController.logger.info("Send EnableSpeakerReq.");
        LogSocketClient socket = controller.session;
        if (uiSpeaker == 0) {
            throw new IllegalArgumentException("uiSpeakerType is null");
        }
        SpeakerType speakerType;
        // Positions 0 to 7 select RING_BACK, INCOMING_CALL, INCOMING_IM, CONTACT_OFFLINE,
        // ADDED_ME, CONTACT_ONLINE, AUDIO_CALL_TEST and EARLY_MEDIA; any other position throws
        // before the try.
        switch (EnumOrdinals.ordinal(uiSpeaker)) {
            case 0:
                speakerType = SpeakerType.RING_BACK;
                break;
            case 1:
                speakerType = SpeakerType.INCOMING_CALL;
                break;
            case 2:
                speakerType = SpeakerType.INCOMING_IM;
                break;
            case 3:
                speakerType = SpeakerType.CONTACT_OFFLINE;
                break;
            case 4:
                speakerType = SpeakerType.ADDED_ME;
                break;
            case 5:
                speakerType = SpeakerType.CONTACT_ONLINE;
                break;
            case 6:
                speakerType = SpeakerType.AUDIO_CALL_TEST;
                break;
            case 7:
                speakerType = SpeakerType.EARLY_MEDIA;
                break;
            default:
                throw new IllegalArgumentException("uiSpeakerType is null");
        }
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            EnableSpeakerRequest enableSpeakerRequest = new EnableSpeakerRequest();
            enableSpeakerRequest.setSpeakerType(speakerType);
            enableSpeakerRequest.setEnabled(enable);
            // The dc argument becomes the request's volume.
            enableSpeakerRequest.setVolume(dc);
            enableSpeakerRequest.setMuted(muted);
            socket.reader.expect(EnableSpeakerResp.class, xid);
            MessageWriter.write(enableSpeakerRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            EnableSpeakerResp enableSpeakerResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                enableSpeakerResp = (EnableSpeakerResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
        // The EnableSpeakerResp UI event is posted even when the exchange failed.
        VideoInputController.sendUiEvent("", "EnableSpeakerResp");
    }

    @Override
    public final void setVolume(int uiVolume) {
        VideoInputController controller = ((VideoInputController) roomController);
        // Only values of 100 or less are sent; for example 150 sends nothing, logs nothing and
        // returns, while negative values are not filtered here.
        if (uiVolume <= 100) {
            VideoInputController.logger.info("Send SetVolumeReq to MP (volume: " + uiVolume + ")");
            LogSocketClient socket = controller.session;
            try {
                if (socket.socket == null) {
                    socket.LOG.severe("socket is null");
                }
                if (socket.socket.getOutputStream() == null) {
                    socket.LOG.severe("socket.getOutputStream() is null");
                }
                if (socket.reader == null) {
                    socket.LOG.severe("listener is null");
                }
                int xid = RequestIds.nextId();
                SetVolumeRequest setVolumeRequest = new SetVolumeRequest();
                setVolumeRequest.setVolume(uiVolume);
                socket.reader.expect(SetVolumeResp.class, xid);
                MessageWriter.write(setVolumeRequest, xid, socket.socket.getOutputStream());
                socket.socket.getOutputStream().flush();
                SetVolumeResp setVolumeResp;
                // Block until the reader delivers the response with this id.
                synchronized (socket.reader.responseLock) {
                    Object taken;
                    while (true) {
                        taken = socket.reader.take(xid);
                        if (taken != null) {
                            break;
                        }
                        socket.reader.responseLock.wait();
                    }
                    setVolumeResp = (SetVolumeResp) taken;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
            }
        }
    }

    @Override
    public final void sendLayout(String terminalId, String layoutMode, int channel, ArrayList newList) {
        // LayoutStyle.valueOf throws for an unknown name before the try, so that failure reaches
        // the caller.
        LayoutStyle mode = LayoutStyle.valueOf(layoutMode);
        VideoInputController controller = ((VideoInputController) roomController);
        LogSocketClient socket = controller.session;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            SetSvcRemoteChannelRequest setSvcRemoteChannelRequest = new SetSvcRemoteChannelRequest();
            setSvcRemoteChannelRequest.setTerminalId(terminalId);
            setSvcRemoteChannelRequest.setLayoutStyle(mode);
            setSvcRemoteChannelRequest.setChannelNumber(channel);
            // The list is passed as the forced SSRC list along with the layout style and channel
            // number.
            setSvcRemoteChannelRequest.setForcedSsrcs(newList);
            socket.reader.expect(SetSvcRemoteChannelResp.class, xid);
            MessageWriter.write(setSvcRemoteChannelRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            SetSvcRemoteChannelResp setSvcRemoteChannelResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                setSvcRemoteChannelResp = (SetSvcRemoteChannelResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
    }

    @Override
    public final void setVideoMirror(int rid, boolean flag) {
        MainService mainService = MainService.getInstance();
        if (mainService.currentSession != null) {
            // Stored in a static CallSession field, so the value is shared rather than per
            // session; with no session nothing changes.
            CallSession.videoMirror = flag;
        }
    }

    @Override
    public final CallStateInfo getCallInfo() {
        // Same snapshot as readCallInfo, including null when no call session exists.
        return readCallInfo();
    }

    @Override
    public final void setCallMode(int rid, int callMode) {
        CallSession session = MainService.getInstance().currentSession;
        // callMode is written as given; only the presence of a session is tested.
        if (session != null) {
            session.callMode = callMode;
        }
    }

    public final CallStateInfo readCallInfo() {
        // Copies the session's field values into a new CallStateInfo, or returns null when no
        // session exists.
        CallSession session = MainService.getInstance().currentSession;
        if (session != null) {
            CallStateInfo callStateInfo;
            // Holding the session's monitor keeps the thirteen fields from being copied while
            // other code synchronized on the session is changing them.
            synchronized (session) {
                callStateInfo = new CallStateInfo();
                // videoSendEnabled and videoMirror come from statics on CallSession; every other
                // field comes from the current session instance.
                callStateInfo.videoSendEnabled = CallSession.videoSendEnabled;
                callStateInfo.videoMirror = CallSession.videoMirror;
                callStateInfo.cameraOn = session.cameraOn;
                callStateInfo.callDirection = session.callDirection;
                callStateInfo.callMode = session.callMode;
                callStateInfo.state = session.state;
                callStateInfo.audioMuted = session.audioMuted;
                callStateInfo.mediaSource = session.mediaSource;
                callStateInfo.remoteVideoOn = session.remoteVideoOn;
                callStateInfo.callTimer = session.callTimer;
                callStateInfo.callEnded = session.callEnded;
                callStateInfo.bandwidth = session.bandwidth;
                callStateInfo.privacy = session.privacy;
            }
            return callStateInfo;
        }
        return null;
    }

    @Override
    public final void updateContacts(String chatId, ArrayList payloadData) {
        // Stores the payload list under the chat id in the settings service.
        contactController.saveList(chatId, payloadData);
    }

    @Override
    public final boolean containsContact(String chatId) {
        // Answers with getBool for the chat id rather than by searching the list saved through
        // updateContacts.
        return contactController.getBool(chatId);
    }

    @Override
    public final void setContactNote(String key, String value) {
        contactController.putString(key, value);
    }

    @Override
    public final List getContactList(String sessionId) {
        return contactController.getList(sessionId);
    }

    @Override
    public final void setContactFlag(String key, boolean value) {
        contactController.putBool(key, value);
    }

    @Override
    public final int getContactRank(String chatId) {
        return contactController.getInt(chatId);
    }

    @Override
    public final void setContactSlot(int codeId, String sessionId) {
        contactController.applyCode(codeId, sessionId);
    }

    @Override
    public final String getContactLabel(String appId) {
        return contactController.getStringValue(appId);
    }

    @Override
    public final void sendGetSvcStatistics(String terminalId) {
        VideoInputController controller = ((VideoInputController) roomController);
        VideoInputController.logger.info("Send GetSVCMediaStatisticsReq");
        LogSocketClient socket = controller.session;
        // Stays null unless a statistics list arrives, and is sent to the UI either way.
        ArrayList mediaStatistics = null;
        List<MediaStatistics> list;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            GetSVCMediaStatisticsRequest getSVCMediaStatisticsRequest = new GetSVCMediaStatisticsRequest();
            getSVCMediaStatisticsRequest.setTerminalId(terminalId);
            getSVCMediaStatisticsRequest.finish();
            socket.reader.expect(GetSVCMediaStatisticsResp.class, xid);
            MessageWriter.write(getSVCMediaStatisticsRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            Object taken;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
            }
            // The reply's list is read after the lock is released; a failed exchange sets it to
            // null in the catch instead.
            list = ((GetSVCMediaStatisticsResp) taken).getMediaStatistics();
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
            list = null;
        }
        if (list != null) {
            VideoInputController.logger.info("Get GetCallStatisticsResp.");
            // StatisticsConverter turns the schema MediaStatistics list into the list the UI
            // receives.
            mediaStatistics = StatisticsConverter.convert(list);
        } else {
            VideoInputController.logger.warning("Get call statistic failed.");
        }
        // The UI always gets a GetSVCMediaStatisticsResp event, with null as payload after a
        // failure.
        VideoInputController.sendUiEvent(mediaStatistics, "GetSVCMediaStatisticsResp");
    }

    @Override
    public final void setCameraOn(int rid, boolean cameraOn) {
        CallSession session = MainService.getInstance().currentSession;
        // cameraOn is written only when a session exists and is copied out by readCallInfo.
        if (session != null) {
            session.cameraOn = cameraOn;
        }
    }

    @Override
    public final void hangUp() {
        MainService mainService = MainService.getInstance();
        MainService.logger.info("[performance check point] User hang up call");
        CallControlApi controller = mainService.getCallController();
        // The session check and the hang-up requests run under MainService.lock2, so other code
        // holding that lock cannot swap the session during the decision.
        synchronized (mainService.lock2) {
            CallSession session = mainService.currentSession;
            if (session != null) {
                // needRecall is cleared on every hang-up that finds a session, before any request
                // is sent.
                mainService.needRecall = false;
                // The state's EnumOrdinals position picks the action: 0 sends sendEndCall then
                // sendHangUp, 1 to 3 send only sendHangUp, and any other position sends nothing.
                int stateIndex = EnumOrdinals.ordinal(session.state);
                if (stateIndex != 0) {
                    if (stateIndex == 1 || stateIndex == 2 || stateIndex == 3) {
                        ((CallController) controller).sendHangUp();
                    }
                } else {
                    ((CallController) controller).sendEndCall();
                    ((CallController) controller).sendHangUp();
                }
            }
        }
    }

    @Override
    public final boolean isReadyToCall() {
        // True only when MainService allows a call and standby is off; for example canMakeCall
        // true with standbyMode true still returns false.
        return MainService.getInstance().canMakeCall() && !standbyMode;
    }

    @Override
    public final void signOut() {
        AppModeManager instance = AppModeManager.INSTANCE;
        // App mode 3 takes the provisioning sign-out path; any other mode signs out locally by
        // setting mode code 1 to false.
        if (instance.appMode != 3) {
            AppModeManager.LOG.info("signOutStandAlone.");
            instance.setAppMode(1, false);
        } else {
            ProvisionService service = ProvisionService.INSTANCE;
            // Nothing is done while provisioning is in state 2.
            if (ProvisionService.state != 2) {
                RegistrationStatus instance2 = RegistrationStatus.instance;
                ProvisionObserver observer = ProvisionService.observer;
                // The provisioning observer is removed from the registration listeners and from
                // the provisioning registry, each under its own lock, before the logout request is
                // sent.
                synchronized (instance2.lock) {
                    instance2.listeners.remove(observer);
                }
                ProvisionRegistry instance3 = ProvisionRegistry.instance;
                synchronized (instance3) {
                    instance3.observers.remove(observer);
                }
                // The logout uses the command socket of MainService's call controller, not the
                // callController field.
                CommandSocketClient socket = ((CallController) MainService
                        .getInstance().getCallController()).session;
                try {
                    if (socket.socket == null) {
                        socket.LOG.severe("socket is null");
                    }
                    if (socket.socket.getOutputStream() == null) {
                        socket.LOG.severe("socket.getOutputStream() is null");
                    }
                    if (socket.reader == null) {
                        socket.LOG.severe("listener is null");
                    }
                    int xid = RequestIds.nextId();
                    LogoutProvisionServerRequest logoutProvisionServerRequest = new LogoutProvisionServerRequest();
                    // clearKickedOff is applied to the request before it is written.
                    logoutProvisionServerRequest.clearKickedOff();
                    socket.reader.expect(LogoutProvisionServerResp.class, xid);
                    MessageWriter.write(logoutProvisionServerRequest, xid, socket.socket.getOutputStream());
                    socket.socket.getOutputStream().flush();
                    LogoutProvisionServerResp logoutProvisionServerResp;
                    // Block until the reader delivers the response with this id.
                    synchronized (socket.reader.responseLock) {
                        Object taken;
                        while (true) {
                            taken = socket.reader.take(xid);
                            if (taken != null) {
                                break;
                            }
                            socket.reader.responseLock.wait();
                        }
                        logoutProvisionServerResp = (LogoutProvisionServerResp) taken;
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
                }
                // Status 1 and a cleared pending value are set after the exchange even when the
                // catch logged a failure.
                service.setStatus(1);
                service.pending = null;
            }
        }
    }

    @Override
    public final void sendContentResp(String terminalId, String contentMode, String videoData1, boolean enabled) {
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send SendContentResp.");
        // Content sharing goes over the command socket with terminal id, enabled flag, mode and
        // data string.
        CommandSocketClient socket = controller.session;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            SendContentRequest sendContentRequest = new SendContentRequest();
            sendContentRequest.setTerminalId(terminalId);
            sendContentRequest.setEnabled(enabled);
            sendContentRequest.setMode(contentMode);
            sendContentRequest.setData(videoData1);
            socket.reader.expect(SendContentResp.class, xid);
            MessageWriter.write(sendContentRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            SendContentResp sendContentResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                sendContentResp = (SendContentResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
        // The SendContentResp UI event follows the exchange with an empty payload, whether or not
        // it succeeded.
        CallController.sendUiEvent("", "SendContentResp");
    }

    /**
     * Passes the pin to the video input controller's setVideoInput; no socket exchange happens in
     * this method.
     */
    @Override
    public final void sendRoomPin(String pin) {
        ((VideoInputController) roomController).setVideoInput(pin);
    }

    @Override
    public final boolean dispatchEvent(CallEvent callEvent) {
        // The CallEvent goes to MainService.makeCall, whose boolean result is returned unchanged.
        return MainService.getInstance().makeCall(callEvent);
    }

    @Override
    public final String getDeviceModel() {
        // Resolves the model from the CPU type reported by the MachineDetector singleton.
        return MachineTypes.resolve(MachineDetector.getInstance().cpuType);
    }

    @Override
    public final boolean hasCallStatistics(String callId) {
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send GetCallStatisticsReq.");
        CommandSocketClient socket = controller.session;
        // Holds the converted list only when a reply arrived, so the result below is false after
        // any failure.
        List statistics = null;
        List<MediaStatistics> list;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            GetCallStatisticsRequest getCallStatisticsRequest = new GetCallStatisticsRequest();
            getCallStatisticsRequest.setCallId(callId);
            getCallStatisticsRequest.finish();
            socket.reader.expect(GetCallStatisticsResp.class, xid);
            MessageWriter.write(getCallStatisticsRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            Object taken;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
            }
            list = ((GetCallStatisticsResp) taken).getMediaStatistics();
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
            list = null;
        }
        if (list != null) {
            CallController.logger.info("Get GetCallStatisticsResp.");
            statistics = StatisticsConverter.convert(list);
        } else {
            CallController.logger.warning("Get call statistic failed.");
        }
        // True only for a non-null, non-empty converted list; an empty statistics reply also gives
        // false.
        return statistics == null || statistics.size() <= 0 ? false : true;
    }

    @Override
    public final void sendCreateCall() {
        CallController controller = ((CallController) callController);
        CallController.logger.info("Send CreateCallReq.");
        CommandSocketClient socket = controller.session;
        // Holds the call id from the reply, or null when the exchange failed.
        String string;
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            CreateCallRequest createCallRequest = new CreateCallRequest();
            // No fields are set on this request before it is written; only the reply's call id is
            // used.
            socket.reader.expect(CreateCallResp.class, xid);
            MessageWriter.write(createCallRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            CreateCallResp createCallResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                createCallResp = (CreateCallResp) taken;
            }
            string = createCallResp.getCallId();
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
            string = null;
        }
        if (string != null) {
            CallController.logger.info("CallController: Received createCallResp with callId:" + string);
        } else {
            CallController.logger.warning("Create call failed.");
        }
        // The UI receives the call id, or null after a failure, under the CreateCallResp tag.
        CallController.sendUiEvent(string, "CreateCallResp");
    }

    @Override
    public final void setPrivacyFlag(int rid, boolean privacy) {
        CallSession session = MainService.getInstance().currentSession;
        // privacy is written only when a session exists and is copied out by readCallInfo.
        if (session != null) {
            session.privacy = privacy;
        }
    }

    @Override
    public final void sendSetWindowState(String uiWindowIdlocalStr, String uiWindowStateStr) {
        // Both strings are parsed to int codes first; a zero code for either throws before any
        // socket work and outside the try, so it reaches the caller.
        int uiWindowIdlocal = WindowIdCodec.parse(uiWindowIdlocalStr);
        int uiWindowState = WindowStateCodec.parse(uiWindowStateStr);
        VideoInputController controller = ((VideoInputController) roomController);
        VideoInputController.logger.info("Send SetWindowStateReq.");
        LogSocketClient socket = controller.session;
        if (uiWindowIdlocal == 0) {
            throw new IllegalArgumentException("windowIdlocal is null");
        }
        WindowId windowId;
        // Positions 0, 1 and 2 select LOCAL_VIDEO, REMOTE_VIDEO and CONTENT; any other position
        // throws.
        switch (EnumOrdinals.ordinal(uiWindowIdlocal)) {
            case 0:
                windowId = WindowId.LOCAL_VIDEO;
                break;
            case 1:
                windowId = WindowId.REMOTE_VIDEO;
                break;
            case 2:
                windowId = WindowId.CONTENT;
                break;
            default:
                throw new IllegalArgumentException("windowIdlocal is null");
        }
        if (uiWindowState == 0) {
            throw new IllegalArgumentException("uiWindowState is null");
        }
        WindowState windowState;
        // Positions 0, 1 and 2 select TOP, NORMAL and INVISIBLE; any other position throws.
        switch (EnumOrdinals.ordinal(uiWindowState)) {
            case 0:
                windowState = WindowState.TOP;
                break;
            case 1:
                windowState = WindowState.NORMAL;
                break;
            case 2:
                windowState = WindowState.INVISIBLE;
                break;
            default:
                throw new IllegalArgumentException("uiWindowState is null");
        }
        try {
            if (socket.socket == null) {
                socket.LOG.severe("socket is null");
            }
            if (socket.socket.getOutputStream() == null) {
                socket.LOG.severe("socket.getOutputStream() is null");
            }
            if (socket.reader == null) {
                socket.LOG.severe("listener is null");
            }
            int xid = RequestIds.nextId();
            SetWindowStateRequest setWindowStateRequest = new SetWindowStateRequest();
            setWindowStateRequest.setWindowId(windowId);
            setWindowStateRequest.setWindowState(windowState);
            socket.reader.expect(SetWindowStateResp.class, xid);
            MessageWriter.write(setWindowStateRequest, xid, socket.socket.getOutputStream());
            socket.socket.getOutputStream().flush();
            SetWindowStateResp setWindowStateResp;
            // Block until the reader delivers the response with this id.
            synchronized (socket.reader.responseLock) {
                Object taken;
                while (true) {
                    taken = socket.reader.take(xid);
                    if (taken != null) {
                        break;
                    }
                    socket.reader.responseLock.wait();
                }
                setWindowStateResp = (SetWindowStateResp) taken;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Catch Exception: "), socket.LOG, Level.SEVERE, e);
        }
        // SetWindowStateResp is posted with an empty payload after the exchange either way.
        VideoInputController.sendUiEvent("", "SetWindowStateResp");
    }

    @Override
    public final int getNetworkState() {
        // Reports the provisioning state as its EnumOrdinals position.
        return EnumOrdinals.ordinal(ProvisionService.currentState());
    }

    @Override
    public final AccountProfile getProfile() {
        // Returns the account configuration from SettingsManager's static accessor.
        return SettingsManager.getAccountConfig();
    }

    @Override
    public final void startSonicDiscovery() {
        CallController controller = ((CallController) callController);
        CallController.logger.info("start sonic room device discover");
        // Sends the plain start command through sendRequest, with no reply wait and no UI event in
        // this method.
        controller.session.sendRequest("start");
    }
}
