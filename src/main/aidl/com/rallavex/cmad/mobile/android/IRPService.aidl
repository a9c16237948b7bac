package com.rallavex.cmad.mobile.android;

import android.os.Messenger;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.callstate.SessionData;

/**
 * The app's service: calls, media, settings and sign-in for every screen. Events come back as
 * Messages to the Messengers registered here.
 */
interface IRPService {
    void registerCallback(in Messenger messenger);
    void unregisterCallback(in Messenger messenger);

    void createCall();
    void dialTerminal(String number, String name, String addressType, int callRate, String callType);
    void hangUpTerminal();
    void hangupTerminal(String terminalId, String callId);
    void endCall();
    void setVideoRotationAngle(String rotationAngle, int videoRatio);
    void answerTerminal();
    void muteCall(boolean isMute);
    void sendContent(String terminalId, boolean mute, String address, String callId);
    void stopContent(String callId);
    void sendDTMFKey(String key, String terminalId);
    void callOver(String terminalId);
    void LDAPInit(in LDAPSetting ldap);
    void Uninitialize();
    void setConfigFilePath(String filePath);
    void getContacts(String filter, String attr, String userdata);
    void startSonicDiscover();
    void stopSonicDiscover();
    void sendRoomControl(String name, String msg);
    void setVoiceMode(boolean isMute);
    void setVideoInput(String input);
    void setVolume(int volume);
    void setWindowState(String winId, String state);
    boolean getCallStatistics(String callid);
    void GetSVCMediaStatistics(String callid);
    void SetSvcRemoteChannel(String callid, String s_layout_style, int s_scene, in List videolayout_info);
    void enableSpeaker(String deviceType, boolean isEnabled, int deviceVolume, boolean isMute);

    void close(int sessionId);
    void setMute(int sessionId, boolean mute);
    void setVideoMute(int sessionId, boolean videoMute);
    void setAudioOnly(int sessionId, boolean isAudioOnly);
    void setCallRate(int sessionId, int callRate);
    void setCurrentCamera(int sessionId, int camera);
    void setSpeakerEnabled(int sessionId, boolean speakerEnabled);
    boolean createOutCall(in NewCallInfo call);
    SessionData getSessionData(int sessionId);
    void applyCameraConfig(int sessionId);
    void setCallType(int sessionId, in CallType callType);
    void setContentStatus(int sessionId, in ContentStatus contentStatus);
    void setTerminalInfo(int sessionId, in TerminalInfo terminalInfo);
    void setFeccFlag(int sessionId, boolean FeccFlag);
    boolean isFree();
    void setInRoomControl(boolean isInRoomControl);
    boolean isInRoomcontrol();
    SessionData getActiveSessionData();

    String getStringConfig(String key);
    void setStringConfig(String key, String value);
    int getIntConfig(String key);
    void setIntConfig(String key, int value);
    boolean getBooleanConfig(String key);
    void setBooleanConfig(String key, boolean value);
    List getListConfig(String key);
    void setListConfig(String key, in List value);

    String getCurrentLoginServer();
    void loginProvisionServer();
    void logout();
    int getProvisionMode();
    void sendFECC(String channel, String command, String mode);
    void autoDiscovery(String domain, String server, String port, String sid);
    ProvisionSetting getProvisionSetting();
    int getAppMode();
    void setAppMode(int mode, boolean isLogout);
    void setSipSetting(in SIPSetting sipSetting);
    void setH323Setting(in H323Setting h323Setting);
    CallSetting getCallSetting();
    H323Setting getH323Setting();
    LoginInfo getLoginInfo();
    SIPSetting getSipSetting();
    void setLoginInfo(in LoginInfo login);
    void setCallSetting(in CallSetting callSetting);
    String getAppCodecType();
    boolean isVersionSupported();
    boolean isAppModeInited();
    void cancelProbe();
    void clearNotifications();
    String getCMAServerByDNSJava(String dnsName);
    String getMobileServerByDNSJava(String dnsName);
}
