/*
 * Forwards call-control requests synchronously to a CallControlStub on the calling thread. Each
 * method converts its arguments into stub form (TypeConvertorL2X encoders, schema enums, or
 * formatted key=value strings) and invokes the stub. For many call operations it then publishes a
 * CallControlEvent named after the matching response to MainService. Several methods take the call
 * id and terminal id from MainService's current session rather than from parameters, so they
 * depend on that session's call and terminal info already being filled in; dialTerminal is one
 * place that stores the terminal id. Stub results such as a new call id or terminal id become the
 * event payload, with null signalling failure.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.DTMFKey;
import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.call.data.Statistics;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionEventType;
import com.rallavex.cmad.call.events.CallControlEvent;
import com.rallavex.cmad.call.events.UI2ControlEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.service.control.AutoDiscoveryParams;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.DialTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.GetContactsParams;
import com.rallavex.cmad.mobile.android.service.control.HangupTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.ProvisionDeviceParams;
import com.rallavex.cmad.mobile.android.service.control.SendDTMFKeyParams;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.xml.schema.AnswerParam;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallSettingsType;
import com.rallavex.cmad.mobile.android.xml.schema.LDAPAuthenticationType;
import com.rallavex.cmad.mobile.android.xml.schema.LDAPServerType;
import com.rallavex.cmad.mobile.android.xml.schema.LdapConfig;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.RegType;
import com.rallavex.cmad.util.Base64;
import com.rallavex.cmad.util.TypeConvertorL2X;
import com.rallavex.cmad.util.TypeConvertorX2L;

import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

public class CallControllerSyncImpl implements CallControllerWrapper {
    private static final Logger LOGGER = Logger.getLogger(CallControllerSyncImpl.class.getName());
    /**
     * The single stub that every request goes through; it is set once in the constructor and never
     * replaced.
     */
    private final CallControlStub callControlStub;
    /**
     * Payload for response events whose stub call yields no result, so listeners receive an empty
     * string rather than data.
     */
    private static final String NO_ERROR_VALUE = "";

    public CallControllerSyncImpl(CallControlStub subSystem) {
        this.callControlStub = subSystem;
    }

    @Override
    public void createCall() {
        LOGGER.info("Send CreateCallReq.");
        // CreateCall returns the new call id, or null on failure.
        String callId = callControlStub.CreateCall();
        if (callId == null) {
            LOGGER.warning("Create call failed.");
        } else {
            LOGGER.info("CallController: Received createCallResp with callId:" + callId);
        }
        // Published in both branches, so a null payload tells listeners the creation failed.
        processEvent("CreateCallResp", callId);
    }

    @Override
    public void dialTerminal(String address, String callId, CallAddressType addrType, int rate, CallType callType) {
        dialTerminal(new DialTerminalParams(address, callId, addrType, rate, callType));
    }

    @Override
    public void dialTerminal(DialTerminalParams params) {
        LOGGER.info("Send DialTerminalReq.");
        LOGGER.info("CallType:"+params.mCallType.toString());
        // The call mode is always audio-video whatever the params hold; only the address type and
        // call type go through the L2X encoders.
        String terminalId = callControlStub.DialTerminal(params.mCallId, params.mAddress,
                TypeConvertorL2X.getInstance().encodeAddressType(params.mAddressType), params.mRate,TypeConvertorL2X.getInstance().encodeCallType(params.mCallType), CallMode.CallMode_AudioVideo);
        if (terminalId == null) {
            LOGGER.warning("Dial terminal failed.");
        } else {
            LOGGER.info("CallController: Received dialTerminalResponse and get terminalId:" + terminalId);
            // Saving the terminal id in the current session lets hangUpTerminal, answerTerminal,
            // muteCall and setVoiceMode address this terminal later without being passed it.
            MainService.getInstance().getCurrentSession().getTerminalInfo().setTerminalId(terminalId);
        }
        processEvent("DialTerminalResp", terminalId);
    }

    @Override
    public void hangUpTerminal() {
        LOGGER.info("Send HangUpTerminalReq.");
        // Both IDs come from the current session, not from parameters; with no call there is
        // nothing to hang up.
        if (MainService.getInstance().getCurrentSession() == null) {
            return;
        }
        String callId = MainService.getInstance().getCurrentSession().getCallInfo().getCallId();
        callControlStub.HangUpTerminal(callId, MainService.getInstance().getCurrentSession().getTerminalInfo()
                .getTerminalId());
        // The stub call's outcome is not inspected, so the response event always carries the empty
        // payload.
        processEvent("HangupTerminalResp", NO_ERROR_VALUE);
    }
    
    @Override
    public void hangupTerminal(HangupTerminalParams params) {
        LOGGER.info("Send HangUpTerminalReq with call info and terminal info.");
        // Unlike hangUpTerminal, the ids come from the params and no response event is published.
        callControlStub.HangUpTerminal(params.getCallId(), params.getTerminalId());
    }

    @Override
    public void endCall() {
        LOGGER.info("Send EndCallReq");
        // The call id is read from the current session, so this only ends the call stored there.
        String callId = MainService.getInstance().getCurrentSession().getCallInfo().getCallId();
        callControlStub.EndCall(callId);
        processEvent("EndCallResp", NO_ERROR_VALUE);
    }
    
    @Override
    public void setVideoRotationAngle(String terminalId, int angle){
        // Only multiples of 90 are sent. For example, 270 and -90 pass (Java's % gives 0 for
        // both), while 45 returns with neither a request nor an event.
        if(angle % 90 == 0 )
        {
            String action = "MessageType=RotationEvent;RotationAngle=%d";
            action = String.format(Locale.US, action, angle);
            // The terminal prefix is prepended to the formatted action. For example, terminal "t1"
            // at angle 90 becomes "TerminalId=t1;MessageType=RotationEvent;RotationAngle=90".
            // Locale.US keeps the digits ASCII.
            action = String.format(Locale.US, "TerminalId=%s;", terminalId)+action;
            LOGGER.info("setVideoRotationAngle:" + action);
            callControlStub.UI2CC(action);
            processEvent("UI2CCResp", NO_ERROR_VALUE);
        }
        return ;
    }

    @Override
    public void answerTerminal() {
        LOGGER.info("Send AnswerTerminalReq.");
        LOGGER.info("[performance check point] User answer incoming call");

        String callId = MainService.getInstance().getCurrentSession().getCallInfo().getCallId();
        // Answer parameters go out with an empty auth token, crypto suite and SRTP key, and with
        // the lite flag off.
        AnswerParam answerparam = new AnswerParam();
        answerparam.setAuthToken("");
        answerparam.setCryptoSuiteType("");
        answerparam.setSrtpKey("");
        answerparam.setSutLiteEnable(false);
        // Both ids come from the current session, and the answer is always audio-video.
        callControlStub.AnswerTerminal(callId, MainService.getInstance().getCurrentSession().getTerminalInfo()
                .getTerminalId(), CallMode.CallMode_AudioVideo, answerparam);
        processEvent("AnswerTerminalResp", NO_ERROR_VALUE);

    }

    @Override
    public void muteCall(boolean localMute) {
        LOGGER.info("CallController: Send MuteCallReq");
        String terminalId = MainService.getInstance().getCurrentSession().getTerminalInfo().getTerminalId();
        // The terminal id comes from the session; localMute is passed through unchanged.
        callControlStub.MuteCall(terminalId, localMute);
        processEvent("MuteCallResp", NO_ERROR_VALUE);
    }

    @Override
    public void sendContent(String callId, boolean isShow, String source, String type) {
        LOGGER.info("Send SendContentResp.");
        // Call id and content options go to the stub as given, with no conversion.
        callControlStub.SendContent(callId, isShow, source, type);
        processEvent("SendContentResp", NO_ERROR_VALUE);
    }

    @Override
    public void stopContent(String callId) {
        LOGGER.info("Send StopContentReq.");
        callControlStub.StopContent(callId);
        processEvent("StopContentResp", NO_ERROR_VALUE);
    }

    @Override
    public void sendDTMFKey(DTMFKey key, String terminalId) {
        sendDTMFKey(new SendDTMFKeyParams(key, terminalId));
    }

    @Override
    public void sendDTMFKey(SendDTMFKeyParams params) {
        LOGGER.info("Send SendDTMFKeyReq:" + params.getKey().toString());  
        // The key is converted to its schema form. Unlike most call operations, no response event
        // follows.
        callControlStub.SendDTMFKey(TypeConvertorL2X.getInstance().encodeDTMFKey(params.getKey()), params.getTerminalID());  
    }

    @Override
    public boolean getCallStatistics(String terminalId) {
        LOGGER.info("Send GetCallStatisticsReq.");
        // The second argument is always an empty string.
        List<MediaStatistics> list = callControlStub.GetCallStatistics(terminalId, "");
        List<Statistics> statisticsList = null;
        if (list == null) {
            LOGGER.warning("Get call statistic failed.");
        } else {
            LOGGER.info("Get GetCallStatisticsResp.");
            // The decoded list only feeds the return value; it is neither stored nor published.
            statisticsList = TypeConvertorX2L.getInstance().decodeMediaStatistics(list);
        }

        // True only when the stub returned a list and decoding produced at least one entry. A null
        // from the stub, or an empty decoded list, gives false.
        return statisticsList != null && statisticsList.size() > 0 ? true : false;
    }

    @Override
    public void setCallSettings(CallSettingsType type, String value) {
        // Passed straight through, with no logging or response event.
        callControlStub.SetCallSettings(type, value);

    }

    @Override
    public void callOver(String callId) {
        LOGGER.info("Send CallOverReq ");
        callControlStub.CallOver(callId);
        // An empty string here is the same payload as NO_ERROR_VALUE.
        processEvent("CallOverResp", "");
    }

    @Override
    public void LDAPInit(LDAPSetting ldapSetting) {
        LdapConfig ldapConfig = new LdapConfig();
        // The server type is mapped by enum constant name; valueOf throws IllegalArgumentException
        // if the schema enum has no constant with that name. A null type leaves the config field
        // unset.
        if (null != ldapSetting.getServerType()) {
            ldapConfig.setServerType(LDAPServerType.valueOf(ldapSetting.getServerType().name()));
        }
        ldapConfig.setBaseDN(ldapSetting.getBaseDN());
        ldapConfig.setBUsingSSL(ldapSetting.isbUsingSSL());
        ldapConfig.setDeviceDN(ldapSetting.getDeviceDN());
        if (null != ldapSetting.getAuthenticationType()) {
            // The authentication type is mapped through its value() string rather than name().
            ldapConfig.setLdapAuthenticationType(LDAPAuthenticationType.valueOf(ldapSetting.getAuthenticationType()
                    .value()));
        }

        String password = ldapSetting.getPassword();
        // The check reads the already-mapped config type, so the stored password is decrypted with
        // the BeanFactory encryptor and Base64-encoded only when the type was set and is LDAP. Any
        // other or missing type passes the stored string through unchanged.
        if (ldapConfig.getServerType() == LDAPServerType.LDAP) {
            password=Base64.encode(BeanFactory.getEncryptor().decrypt(password));
        }
        ldapConfig.setPassword(password);

        ldapConfig.setServerAddressDirectory(ldapSetting.getServerAddress());
        ldapConfig.setUserName(ldapSetting.getUserName());
        // The expire time is fixed at 300, whatever the setting holds.
        ldapConfig.setExpireTime(300);
        callControlStub.LDAPInit(ldapConfig);
    }

    @Override
    public void Uninitialize() {
        callControlStub.Uninitialize();
    }

    @Override
    public void setConfigFilePath(String path) {
        callControlStub.SetConfigFilePath(path);
    }

    @Override
    public void initStack(RegType regType) {
        callControlStub.InitStack(regType);
    }

    @Override
    public void uninitStack(RegType regType) {
        callControlStub.UninitStack(regType);
    }

    @Override
    public void processUIEvent(UI2ControlEvent event) {

    }

    @Override
    public void configChanged() {
        LOGGER.info("Send ChangedConfigReq.");
        callControlStub.ConfigChanged();
    }

    @Override
    public void forceConfigChanged() {
        LOGGER.info("Send ForceChangedConfigReq.");
        callControlStub.ForceReConfig();
    }

    @Override
    public LogLevel getLogLevel() {
        return callControlStub.GetControlLogLevel();
    }

    @Override
    public void setLogLevel(LogLevel logLevel) {
        callControlStub.SetControlLogLevel(logLevel);

    }

    @Override
    public void LoginProvisionServer(LoginInfo info) {
        callControlStub.LoginProvisionServer(info);

    }

    @Override
    public void getContacts(String group, String type, String pattern) {
        getContacts(new GetContactsParams(group, type, pattern));

    }
    
    @Override
    public void getContacts(GetContactsParams params) {
        LOGGER.info("Send GetContactslReq(group=" + params.getGroup() 
                + ",type=" + params.getType() 
                + ",pattern=" + params.getPattern() + ")");
        // The fourth argument is always empty; group, type and pattern pass through as given.
        callControlStub.GetContacts(params.getGroup(), params.getType(), params.getPattern(), "");
    }

    @Override
    public void LogoutProvisionServer(boolean disablePassISDNAndH323) {
        callControlStub.LogoutProvisionServer(disablePassISDNAndH323);

    }

    @Override
    public void ProvisionDeviceEvent(ProvisionEventType provisionEventType, String eventInfo, String configuredServer) {
        // The enum is reduced to its name so the params object carries a plain string.
        ProvisionDeviceEvent(new ProvisionDeviceParams(provisionEventType.name(), eventInfo, configuredServer));
    }
    
    @Override
    public void ProvisionDeviceEvent(ProvisionDeviceParams params) {
        // The name is mapped back onto the schema enum by valueOf, and null stays null. A name the
        // schema enum lacks throws IllegalArgumentException before the stub is called.
        com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType provisionEventType = 
                (params.getProvisionEventType() == null) ? null : 
                    com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType.valueOf(params.getProvisionEventType());
        callControlStub.ProvisionDeviceEvent(provisionEventType, params.getEventInfo(), params.getConfiguredServer());
    }

    @Override
    public void startSonicDiscover() {
        LOGGER.info("start sonic room device discover");
        // The literal "start" selects the action; stopSonicDiscover sends "stop" to the same stub
        // method.
        callControlStub.RoomDeviceDiscover("start");        
    }

    @Override
    public void stopSonicDiscover() {
        LOGGER.info("stop sonic room device discover");
        callControlStub.RoomDeviceDiscover("stop");
    }

    @Override
    public void sendRoomControl(RoomControlCommand command) {
        LOGGER.info("send room control " + command.toString());
        // The command and value are passed as the command object holds them.
        callControlStub.RoomDeviceCommand(command.getCommand(), command.getValue());
    }

    
    @Override
    public void setVoiceMode(boolean enable) {
        LOGGER.info("CallController: Send Enter Voice Mode");
        String terminalId = MainService.getInstance().getCurrentSession().getTerminalInfo().getTerminalId();
        callControlStub.EnterVoiceMode(terminalId, enable);
        // The terminal id comes from the current session; enable chooses entering or leaving the
        // mode.
        processEvent("EnterVoiceModeResp", NO_ERROR_VALUE);
    }
    
    /**
     * Every response notification in this class goes through here, so the event name strings are
     * the contract with MainService's listeners.
     */
    private void processEvent(String eventName, Object data) {
        CallControlEvent event = new CallControlEvent(eventName, data);
        MainService.getInstance().processEvent(event);
    }
    
    
    @Override
    public void autoDiscovery(AutoDiscoveryParams params) {
        LOGGER.info("CallController :: Auto discovery");
        String action = "MessageType=startAutoDiscovery;" +
        "destAddress=%s;destPort=%s;userID=%s;destUser=%s";
        // Fills the four %s slots in order. For example, host H, port P, user U and destination
        // user D give
        // "MessageType=startAutoDiscovery;destAddress=H;destPort=P;userID=U;destUser=D".
        action = String.format(Locale.US, action, params.getmDestHostAddr(),
                params.getmDestPort(), params.getmUserID(), params.getmDestUserID());
        LOGGER.info("setAutoDiscovery:" + action);
        callControlStub.UI2CC(action);
        processEvent("UI2CCResp", NO_ERROR_VALUE);
    }
    
    @Override
    public void getServerDomain(String address) {
        LOGGER.info("CallController :: getServerDomain");
        // The parameter is reused to hold the message. For example, "srv" becomes
        // "MessageType=startProbe;ServerAddress=srv;DeviceType=RP_MOBILE". Unlike the other UI2CC
        // senders, no response event is published.
        address = String.format(Locale.US, "MessageType=startProbe;ServerAddress=%s;"
                + "DeviceType=RP_MOBILE", address);
        LOGGER.info("getServerDomain:" + address);
        callControlStub.UI2CC(address);
    }
}
