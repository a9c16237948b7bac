/*
 * Implements the service's remote interface by turning each incoming call into work for a small
 * set of collaborators. These are the call controller, media controller and config store injected
 * through setters, the MainService singleton and its current Session, and the provisioning,
 * app-mode and settings helpers. String arguments that name call types, windows, speakers, keys or
 * layouts are converted to typed values before they are forwarded, and grouped arguments are
 * packed into params objects for the call controller. Every method that takes a sessionId acts on
 * MainService's current session whatever id is passed, and does nothing, or returns null, when
 * there is no current session. The only state kept here is the injected collaborators and the
 * room-control flag, which MainService's own status combines with to decide whether the service
 * reports itself free.
 */
package com.rallavex.cmad.mobile.android;

import android.os.RemoteException;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.DTMFKey;
import com.rallavex.cmad.call.data.FECCAction;
import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.call.data.SpeakerType;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.WindowState;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.callstate.Session;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.notification.NotificationManagerWrapper;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.service.RealPresenceService;
import com.rallavex.cmad.mobile.android.service.control.AutoDiscoveryParams;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.DialTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.GetContactsParams;
import com.rallavex.cmad.mobile.android.service.control.HangupTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.SendDTMFKeyParams;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.util.CMASearchFromDNS;

import java.util.List;

/**
 * The three collaborator fields start null and are filled only by their setters. Those setters
 * must run before any method that delegates to the matching field, or that call throws
 * NullPointerException.
 */
public class MainServiceImpl extends RealPresenceService.RPService {

    /**
     * Takes the signalling requests: dialing, hang-up, answer, content, DTMF, directory lookups,
     * discovery and room-control commands.
     */
    private CallControllerWrapper callController;
    /**
     * Takes the media requests: video input, volume, window states, speakers, SVC statistics and
     * layout, and far-end camera keys.
     */
    private MediaControllerWrapper mediaController;
    /**
     * Key/value store behind the typed get/set config methods, and the source of the
     * try-CMA-on-failure flag that setLoginInfo reads.
     */
    private IRPConfig configServer;

    /**
     * Changed only by setInRoomControl; while it is true, isFree reports false even when
     * MainService itself is free.
     */
    private boolean inRoomControl;

    public void setCallController(CallControllerWrapper callController) {
        this.callController = callController;
    }

    public void setMediaController(MediaControllerWrapper mediaController) {
        this.mediaController = mediaController;
    }

    public void setConfigServer(IRPConfig configServer) {
        this.configServer = configServer;
    }

    @Override
    public void createCall() throws RemoteException {
        callController.createCall();
    }

    @Override
    public void dialTerminal(String number, String name, String addressType,
            int callRate, String callType) throws RemoteException {
        // The address type is converted with CallAddressType.valueOf and the call type with
        // CallType.valueFromString, so both strings must be names those types accept. The call
        // rate is passed on unchanged.
        DialTerminalParams dialStructWrapper = new DialTerminalParams(number,
                name, CallAddressType.valueOf(addressType), callRate,
                CallType.valueFromString(callType));
        callController.dialTerminal(dialStructWrapper);
    }

    @Override
    public void hangUpTerminal() throws RemoteException {
        callController.hangUpTerminal();
    }

    @Override
    public void hangupTerminal(String terminalId, String callId)
            throws RemoteException {
        // HangupTerminalParams takes the call id first and the terminal id second, the reverse of
        // this method's parameter order. Keep that order if either signature changes.
        HangupTerminalParams hangupStructWrapper = new HangupTerminalParams(
                callId, terminalId);
        callController.hangupTerminal(hangupStructWrapper);
    }

    @Override
    public void endCall() throws RemoteException {
        // Ending the call goes through MainService, not the call controller, unlike the two
        // hang-up methods above.
        MainService.getInstance().endCall();
    }

    @Override
    public void setVideoRotationAngle(String rotationAngle, int videoRatio)
            throws RemoteException {
        callController.setVideoRotationAngle(rotationAngle, videoRatio);
    }

    @Override
    public void answerTerminal() throws RemoteException {
        callController.answerTerminal();
    }

    @Override
    public void muteCall(boolean isMute) throws RemoteException {
        callController.muteCall(isMute);
    }

    @Override
    public void sendContent(String terminalId, boolean mute, String address,
            String callId) throws RemoteException {
        callController.sendContent(terminalId, mute, address, callId);
    }

    @Override
    public void stopContent(String callId) throws RemoteException {
        callController.stopContent(callId);
    }

    @Override
    public void sendDTMFKey(String key, String terminalId)
            throws RemoteException {
        // The key name becomes a DTMFKey through valueOf before it is packed with the terminal id.
        SendDTMFKeyParams dtmfStructWrapper = new SendDTMFKeyParams(
                DTMFKey.valueOf(key), terminalId);
        callController.sendDTMFKey(dtmfStructWrapper);
    }

    @Override
    public void callOver(String terminalId) throws RemoteException {
        callController.callOver(terminalId);
    }

    @Override
    public void LDAPInit(LDAPSetting ldap) throws RemoteException {
        callController.LDAPInit(ldap);
    }

    @Override
    public void Uninitialize() throws RemoteException {
        callController.Uninitialize();
    }

    @Override
    public void setConfigFilePath(String filePath) throws RemoteException {
        callController.setConfigFilePath(filePath);
    }

    @Override
    public void getContacts(String filter, String attr, String userdata)
            throws RemoteException {
        GetContactsParams contactsStructWrapper = new GetContactsParams(filter,
                attr, userdata);
        callController.getContacts(contactsStructWrapper);
    }

    @Override
    public void startSonicDiscover() throws RemoteException {
        callController.startSonicDiscover();
    }

    @Override
    public void stopSonicDiscover() throws RemoteException {
        callController.stopSonicDiscover();
    }

    @Override
    public void sendRoomControl(String name, String msg) throws RemoteException {
        // The name and message are wrapped into one command object. Sending it does not change the
        // inRoomControl flag, which only setInRoomControl sets.
        RoomControlCommand roomControlCommand = new RoomControlCommand(name,
                msg);
        callController.sendRoomControl(roomControlCommand);
    }

    @Override
    public void setVoiceMode(boolean isMute) throws RemoteException {
        callController.setVoiceMode(isMute);
    }

    @Override
    public void setVideoInput(String input) throws RemoteException {
        mediaController.setVideoInput(input);
    }

    @Override
    public void setVolume(int volume) throws RemoteException {
        mediaController.setVolume(volume);
    }

    @Override
    public void setWindowState(String winId, String state)
            throws RemoteException {
        // Both names are converted with valueOf, so winId must name a WindowId and state must name
        // a WindowState.
        mediaController.setWindowState(WindowId.valueOf(winId),
                WindowState.valueOf(state));
    }

    // following API defined for SVC begins
    @Override
    public boolean getCallStatistics(String callid) throws RemoteException {
        return callController.getCallStatistics(callid);
    }

    @Override
    public void GetSVCMediaStatistics(String callid) throws RemoteException {
        mediaController.GetSVCMediaStatistics(callid);
    }

    @Override
    public void SetSvcRemoteChannel(String callid, String s_layout_style,
            int s_scene, List videolayout_info) throws RemoteException {
        // Only the layout-style name is converted; the scene number and the raw layout list reach
        // the media controller exactly as received.
        LayoutStyle layoutStyle = LayoutStyle.valueOf(s_layout_style);

        mediaController.SetSvcRemoteChannel(callid, layoutStyle, s_scene,
                videolayout_info);
    }

    // following API defined for SVC ends

    @Override
    public void enableSpeaker(String deviceType, boolean isEnabled,
            int deviceVolume, boolean isMute) throws RemoteException {
        // deviceType must be a SpeakerType name; the enabled flag, volume and mute flag are
        // forwarded unchanged.
        mediaController.enableSpeaker(SpeakerType.valueOf(deviceType),
                isEnabled, deviceVolume, isMute);
    }

    @Override
    public void close(int sessionId) throws RemoteException {
        // Closing marks the current session DISCONNECTED and sets its current camera back to 1.
        // sessionId is not read, and with no current session nothing happens.
        Session session = MainService.getInstance().getCurrentSession();
        if (session != null) {
            session.setState(State.DISCONNECTED);
            session.setCurrentCamera(1);
        }
    }

    @Override
    public void setMute(int sessionId, boolean mute) throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            // The change goes through Session's static setMute with a fixed second argument of
            // true. The current-session check only decides whether that call runs at all.
            Session.setMute(mute, true);
        }

    }

    @Override
    public void setVideoMute(int sessionId, boolean videoMute)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            // As in setMute, the static Session.setVideoMute does the work, and only when a
            // current session exists.
            Session.setVideoMute(videoMute);
        }
    }

    @Override
    public void setAudioOnly(int sessionId, boolean isAudioOnly)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setAudioOnly(isAudioOnly);
        }
    }

    @Override
    public void setCallRate(int sessionId, int callRate)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setCallRate(callRate);
        }
    }

    @Override
    public void setCurrentCamera(int sessionId, int camera)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setCurrentCamera(camera);
        }
    }

    @Override
    public void setSpeakerEnabled(int sessionId, boolean speakerEnabled)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setSpeakerEnabled(speakerEnabled);
        }
    }

    @Override
    public boolean createOutCall(NewCallInfo call) throws RemoteException {
        return MainService.getInstance().createOutCall(call);
    }

    @Override
    public SessionData getSessionData(int sessionId) throws RemoteException {
        // Returns the current session's data whatever sessionId says, or null when MainService has
        // no current session. getActiveSessionData relies on this by passing 0.
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            SessionData sessionData = s.getSessionData();
            return sessionData;
        } else {
            return null;
        }
    }

    @Override
    public void applyCameraConfig(int sessionId) throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.applyCameraConfig();
        }
    }

    @Override
    public void setCallType(int sessionId, CallType callType)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setCallType(callType);
        }
    }

    @Override
    public void setContentStatus(int sessionId, ContentStatus contentStatus)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setContentStatus(contentStatus);
        }
    }

    @Override
    public void setTerminalInfo(int sessionId, TerminalInfo terminalInfo)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setTerminalInfo(terminalInfo);
        }
    }

    @Override
    public String getStringConfig(String key) throws RemoteException {
        // Every typed config accessor below forwards the key to configServer unchanged; nothing is
        // cached in this class.
        return configServer.getStringConfig(key);
    }

    @Override
    public void setStringConfig(String key, String value)
            throws RemoteException {
        configServer.setStringConfig(key, value);
    }

    @Override
    public int getIntConfig(String key) throws RemoteException {
        return configServer.getIntConfig(key);
    }

    @Override
    public void setIntConfig(String key, int value) throws RemoteException {
        configServer.setIntConfig(key, value);
    }

    @Override
    public boolean getBooleanConfig(String key) throws RemoteException {
        return configServer.getBooleanConfig(key);
    }

    @Override
    public void setBooleanConfig(String key, boolean value)
            throws RemoteException {
        configServer.setBooleanConfig(key, value);
    }

    @Override
    public List getListConfig(String key) throws RemoteException {
        return configServer.getListConfig(key);
    }

    @Override
    public void setListConfig(String key, List value) throws RemoteException {
        configServer.setListConfig(key, value);
    }

    @Override
    public boolean isFree() throws RemoteException {
        // Free only when MainService reports free and room control is not flagged. For example,
        // MainService free with inRoomControl true gives false.
        return MainService.getInstance().isFree() && !inRoomControl;
    }

    @Override
    public void setInRoomControl(boolean isInRoomControl)
            throws RemoteException {
        this.inRoomControl = isInRoomControl;
    }

    @Override
    public boolean isInRoomcontrol() throws RemoteException {
        return this.inRoomControl;
    }

    @Override
    public SessionData getActiveSessionData() throws RemoteException {
        // getSessionData never reads the 0, so this yields the current session's data, or null
        // without a current session.
        return getSessionData(0);
    }

    @Override
    public String getCurrentLoginServer() throws RemoteException {
        // The address comes from the provisioning manager's current login info, not from the
        // settings store that getLoginInfo reads.
        return ProvisionManager.getProvManager()
                .getCurrentLoginInfoForProvision().getServerAddress();
    }

    @Override
    public void loginProvisionServer() throws RemoteException {
        ProvisionManager.getProvManager().loginProvisionServer();
    }

    @Override
    public void logout() throws RemoteException {
        // Any mode other than Managed takes the stand-alone logout, including a null mode before
        // isAppModeInited turns true. Only Managed logs out of the provisioning server, passing
        // false.
        if (ApplicationModeManager.getInstance().getCurrentAppStatus() != ApplicationMode.Managed) {
            ApplicationModeManager.getInstance().logOutStandAlone();
        } else {
            ProvisionManager.getProvManager().logoutProvisionServer(false);
        }
    }

    @Override
    public int getProvisionMode() throws RemoteException {
        // The enum's ordinal is what crosses the remote interface, so reordering the
        // provision-mode constants changes the number that callers receive.
        return ProvisionManager.getProvManager().getAppProvisionMode()
                .ordinal();
    }

    @Override
    public void sendFECC(String channel, String command, String mode)
            throws RemoteException {
        // The channel passes through unchanged, while command and mode are converted by name to
        // FECCKey and FECCAction.
        mediaController.sendFECCKey(channel, FECCKey.valueOf(command),
                FECCAction.valueOf(mode));
    }

    @Override
    public void autoDiscovery(String domain, String server, String port,
            String sid) throws RemoteException {
        // The four discovery values are packed, in this order, into one params object for the call
        // controller.
        callController.autoDiscovery(new AutoDiscoveryParams(domain, server,
                port, sid));
    }

    @Override
    public ProvisionSetting getProvisionSetting() throws RemoteException {
        return ApplicationModeManager.getInstance().getProvisionSetting();
    }

    @Override
    public int getAppMode() throws RemoteException {
        // With no mode loaded this calls ordinal on null, so callers should check isAppModeInited
        // first. setAppMode turns an int back through ApplicationMode.valueOf(int), and the two
        // agree only if that conversion uses the same numbering.
        return ApplicationModeManager.getInstance().getCurrentAppStatus()
                .ordinal();
    }

    @Override
    public void setAppMode(int mode, boolean isLogout) throws RemoteException {
        ApplicationModeManager.getInstance().setCurrentAppStatus(
                ApplicationMode.valueOf(mode), isLogout);
    }

    @Override
    public void setFeccFlag(int sessionId, boolean FeccFlag)
            throws RemoteException {
        Session s = MainService.getInstance().getCurrentSession();
        if (s != null) {
            s.setFeccFlag(FeccFlag);
        }
    }

    @Override
    public void setSipSetting(SIPSetting sipSetting) throws RemoteException {
    }

    @Override
    public void setH323Setting(H323Setting h323Setting) throws RemoteException {
    }

    @Override
    public CallSetting getCallSetting() throws RemoteException {
        return null;
    }

    @Override
    public H323Setting getH323Setting() throws RemoteException {
        return SettingUtil.getH323Setting();
    }

    @Override
    public LoginInfo getLoginInfo() throws RemoteException {
        return SettingUtil.getLoginInfo();
    }

    @Override
    public SIPSetting getSipSetting() throws RemoteException {
        return SettingUtil.getSIPSetting();
    }

    @Override
    public void setLoginInfo(LoginInfo login) throws RemoteException {
        // The arguments are positional and must follow storeLoginInfo's parameter order. The last
        // one, whether to try the CMA address when a search fails, comes from configServer, not
        // from the login object.
        SettingUtil.storeLoginInfo(login.getEmailSigninAddress(),
                                   login.getServerAddress(),
                                   login.getServerType(),
                                   login.getServerPort(),
                                   login.getDomain(),
                                   login.getUserName(),
                                   login.getPassword(),
                                   login.isSavePassword(),
                                   configServer
                                           .isTryCMAAddrIfSearchFail());
    }
    
    @Override
    public void setCallSetting(CallSetting callSetting) throws RemoteException {
    }

    @Override
    public String getAppCodecType() throws RemoteException {
        // Reads the detector's decoderType field and returns its string form.
        return MachineDetector.getInstance().decoderType.toString();
    }
    @Override
    public String getCMAServerByDNSJava(String dnsName) throws RemoteException {
        // Of the DNS lookup result, only the server address is returned.
        return CMASearchFromDNS.getCMAServerByDNSJava(dnsName).getServerAddr();
    }
    
    @Override
    public String getMobileServerByDNSJava(String dnsName) throws RemoteException {
        return CMASearchFromDNS.getMobileServerByDNSJava(dnsName);
    }

    /**
     * This version runs calls with video; a device that can only decode audio is not supported.
     */
    @Override
    public boolean isVersionSupported() throws RemoteException {
        // AUDIO_ONLY is the only decoder type rejected; any other type counts as supported.
        return MachineDetector.getInstance().getDecoderType() != DecoderType.AUDIO_ONLY;
    }

    /**
     * The app mode is loaded from the saved settings when the service starts.
     */
    @Override
    public boolean isAppModeInited() throws RemoteException {
        // getAppMode and logout read this same status, so until it is non-null getAppMode cannot
        // return a mode.
        return ApplicationModeManager.getInstance().getCurrentAppStatus() != null;
    }

    /**
     * Tells call control to stop probing a server address, so an earlier probe's result does not
     * reach a new sign-in.
     */
    @Override
    public void cancelProbe() throws RemoteException {
        // The stop request is sent as this fixed message string through the XML API wrapper's
        // call-control stub.
        BeanFactory.getXmlApiWrap().getCallControlStub().UI2CC("MessageType=stopProbe");
    }

    /**
     * Removes the app's status-bar notices, as signing out does.
     */
    @Override
    public void clearNotifications() throws RemoteException {
        // cancelAll is called on the manager held by the shared wrapper instance.
        NotificationManagerWrapper.instance.getManager().cancelAll();
    }
}
