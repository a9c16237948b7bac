/*
 * Turns call and provisioning actions from the application into request messages on a command
 * socket, and waits for each reply. Every exchange takes a fresh id from RequestIds and registers
 * the expected response class for that id with the session's listener. It then writes and flushes
 * the request and blocks on the listener's lock until pollResponse returns the reply. Several
 * methods read the call id and terminal id from MainService's current session, and
 * sendDialTerminal writes there the terminal id that the answer, hang-up and mute methods later
 * read. Exceptions inside an exchange are logged rather than thrown, and some methods then report
 * a named result to MainService through sendUiEvent.
 */
package app.call2;

import app.call.CallType2;
import app.state.AppState;
import app.ui.callcontrol.AuthConfig;
import app.ui.callcontrol.LogHelper;
import app.socket.CommandSocketClient;
import app.service2.CallControl;
import app.service2.ContentCell;
import app.service2.DialParams;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.AnswerParam;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.LDAPAuthenticationType;
import com.rallavex.cmad.mobile.android.xml.schema.LDAPServerType;
import com.rallavex.cmad.mobile.android.xml.schema.LdapConfig;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType;

import app.util.EnumUtil;

import app.crypto.PasswordCipher;

import app.ldap.LdapParams;
import app.ldap.LdapServerTypes;

import app.event.UiEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

import app.protocol.MessageWriter;
import app.protocol.RequestIds;

import xml.request.AnswerTerminalRequest;
import xml.request.CallOverRequest;
import xml.request.DialTerminalRequest;
import xml.request.EndCallRequest;
import xml.request.LdapInitRequest;
import xml.request.LoginProvisionServerRequest;
import xml.request.MuteCallRequest;
import xml.request.ProvisionDeviceEventRequest;
import xml.request.SetConfigFilePathRequest;
import xml.request.UninitializeRequest;

import xml.response.AnswerTerminalResp;
import xml.response.CallOverResp;
import xml.response.DialTerminalResp;
import xml.response.EndCallResp;
import xml.response.LDAPInitResp;
import xml.response.LoginProvisionServerResp;
import xml.response.MuteCallResp;
import xml.response.ProvisionDeviceEventResp;
import xml.response.SetConfigFilePathResp;
import xml.response.UninitializeResp;

/**
 * 
 * Send call related request to server and deal with responds.  Interface to application logic for call operations.
 * 
 *
 */
public final class CallController implements CallControl {
    
    public static final Logger logger = Logger.getLogger(CallController.class.getName());

    /**
     * Connection whose socket carries the requests and whose listener matches replies to request
     * ids; every send method here shares it, and its listener lock is where the waiting loops
     * block.
     */
    public final CommandSocketClient session;

    public CallController(CommandSocketClient session) {
        this.session = session;
    }

    /**
     * for sending UI event to Main in throwable or not updating UI but need to
     * report operation result to Main status.
     * 
     * @param uiResult
     * @param eventName
     */
    public static void sendUiEvent(String uiResult, String eventName) {
        // Wraps the result and event name in a UiEvent and hands it to the MainService singleton,
        // which must already exist; the callers below pass the response type name, for example
        // "CallOverResp", as the event name.
        UiEvent res = new UiEvent(uiResult, eventName);
        MainService.getInstance().handleEvent(res);
    }

	/**
	 * Builds an LdapConfig from the UI parameters and sends it as an LdapInitRequest. Mapping
	 * failures, such as a type name with no matching enum constant, throw from valueOf before the
	 * try block, so they reach the caller instead of being logged.
	 */
	@Override
    public void sendLdapConfig(LdapParams uiLdap) {
        LdapConfig ldapConfig = new LdapConfig();

        LDAPServerType ldapServerType;

        // server type 0 is left unset, which will use the default value
        if (uiLdap.serverType != 0) {
            int uiServerType = uiLdap.serverType;
            // A non-zero type is turned into its name by LdapServerTypes, then into the library
            // enum by that name; valueOf throws IllegalArgumentException if the name has no
            // matching constant.
            String libServerType = LdapServerTypes.nameOf(uiServerType);
            ldapServerType = LDAPServerType.valueOf(libServerType);
            ldapConfig.setServerType(ldapServerType);
        }
        ldapConfig.setBaseDN(uiLdap.baseDN);
        ldapConfig.setBUsingSSL(uiLdap.useSsl);
        ldapConfig.setDeviceDN(uiLdap.deviceDN);

        if (uiLdap.authParam != null) {
            // The authentication type is looked up by its name string; with no auth parameters the
            // config keeps whatever default LdapConfig has.
            LDAPAuthenticationType ldapAuthType = LDAPAuthenticationType.valueOf(uiLdap.authParam.type);
            ldapConfig.setLdapAuthenticationType(ldapAuthType);
        }

        String password = uiLdap.password;
        // Only when getServerType returns LDAP is the password re-encoded: the stored value is
        // decrypted through the application state and encrypted again with PasswordCipher; in
        // every other case the UI string is sent as given.
        if (ldapConfig.getServerType() == LDAPServerType.LDAP) {// LDAP type
            password = PasswordCipher.encrypt(AppState.instance.get().decrypt(password));
        }
        ldapConfig.setPassword(password);
        ldapConfig.setServerAddressDirectory(uiLdap.serverAddress);
        ldapConfig.setUserName(uiLdap.userName);
        // Fixed expire time sent with every LDAP configuration, whatever the UI parameters hold.
        ldapConfig.setExpireTime(300);

        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            // A fresh id ties this request to its reply; registration comes before the write, so
            // the listener already expects this id when the reply can first arrive.
            int requestId = RequestIds.next();
            LdapInitRequest request = new LdapInitRequest();
            request.setLdapConfig(ldapConfig);
            // The response class registered here is the class the reply is cast to after the wait.
            client.listener.registerResponse(LDAPInitResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            // wait until the listener has stored the response for this request
            synchronized (client.listener.lock) {
                // pollResponse returns null until the reply for this id is stored; wait releases
                // the lock while blocked, and the loop polls again after every wake-up because a
                // notification may be for another request or spurious. There is no timeout, so the
                // thread stays here until the reply is stored or it is interrupted.
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            // The cast checks the reply type; a reply of another class throws ClassCastException,
            // which the catch below logs.
            LDAPInitResp resp = (LDAPInitResp) response;
        } catch (Exception e) {
            // Every exception, an interrupted wait included, is logged and not rethrown, so the
            // caller returns normally with no sign of failure.
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
    }

	/**
	 * Sends the login details as a LoginProvisionServerRequest and waits for the reply. The
	 * LoginInfo passed in is changed in place before sending, so the caller's object keeps the
	 * auth type, the token and any cleared credentials afterwards.
	 */
	@Override
    public void sendLogin(LoginInfo logInfo) {
        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            CommandSocketClient.logger.severe("LoginProvisionServer. authType=" + AuthConfig.useToken);
            // token login sends the token instead of user name and password
            if (AuthConfig.useToken) {
                // Type 1 goes with the token; the credentials are set to empty strings, not null.
                logInfo.setAuthType(1);
                logInfo.setToken(AuthConfig.token);
                logInfo.setUserName("");
                logInfo.setPassword("");
            } else {
                // Type 0 is credential login; the token is set to null so a token stored earlier
                // on this object is not sent.
                logInfo.setAuthType(0);
                logInfo.setToken(null);
            }
            LoginProvisionServerRequest request = new LoginProvisionServerRequest();
            request.setLoginInfo(logInfo);
            client.listener.registerResponse(LoginProvisionServerResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            // Flushed before waiting so the request is not left in a buffer while this thread
            // blocks for its reply.
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            // The reply is cast but its content is not read, so any result it holds goes no
            // further than this method.
            LoginProvisionServerResp resp = (LoginProvisionServerResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
    }

	/**
	 * Sends a provisioning event, passing the info and configured-server strings from the
	 * ContentCell through unchanged.
	 */
	@Override
    public void sendProvisionEvent(ContentCell cell) {

        String uiEventType = cell.eventType;
        ProvisionEventType libEventType = null;
        // A null event type is sent as a null enum; a non-null name that matches no
        // ProvisionEventType constant throws before the try block and reaches the caller.
        if (uiEventType != null) {
            libEventType = ProvisionEventType.valueOf(uiEventType);
        }

        CommandSocketClient client = session;
        String eventInfo = cell.eventInfo;
        String configuredServer = cell.configuredServer;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            ProvisionDeviceEventRequest request = new ProvisionDeviceEventRequest();
            request.setEventType(libEventType);
            request.setEventInfo(eventInfo);
            request.setConfiguredServer(configuredServer);
            client.listener.registerResponse(ProvisionDeviceEventResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            ProvisionDeviceEventResp resp = (ProvisionDeviceEventResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
    }

	/**
	 * Sends an UninitializeRequest, which carries no fields, and waits for its reply without
	 * reporting anything to the UI.
	 */
	@Override
    public void sendStatusReq() {
        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            UninitializeRequest request = new UninitializeRequest();
            client.listener.registerResponse(UninitializeResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            UninitializeResp resp = (UninitializeResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
    }

	/**
	 * Answers the current call using the call id and terminal id held in MainService's current
	 * session. Those reads sit outside the try block, so a null session or info object throws to
	 * the caller.
	 */
	@Override
    public void sendAnswerCall() {
        logger.info("Send AnswerTerminalReq.");

        logger.info("[performance check point] User answer incoming call");
        String callId = MainService.getInstance().currentSession.callInfo.callId;
        // Answer parameters are fixed: empty auth token, crypto suite and SRTP key, with the lite
        // option off.
        AnswerParam answerParam = new AnswerParam();
        answerParam.setAuthToken("");
        answerParam.setCryptoSuiteType("");
        answerParam.setSrtpKey("");
        answerParam.setSutLiteEnable(false);
        CommandSocketClient client = session;
        String terminalId = MainService.getInstance().currentSession.terminalInfo.terminalId;
        // Calls are always answered in audio-video mode.
        CallMode callMode = CallMode.CallMode_AudioVideo;

        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            AnswerTerminalRequest request = new AnswerTerminalRequest();
            request.setCallId(callId);
            request.setTerminalId(terminalId);
            request.setCallMode(callMode);
            request.setAnswerParam(answerParam);
            client.listener.registerResponse(AnswerTerminalResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            AnswerTerminalResp resp = (AnswerTerminalResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
            return;
        }

        // Failures return above, so the UI event is only sent once the answer has a reply,
        // and it always carries an empty result.
        sendUiEvent("", "AnswerTerminalResp");

    }

	/**
	 * Sends a CallOverRequest for the given id. The catch does not return, so the CallOverResp UI
	 * event is sent whether the exchange succeeded or failed, unlike in sendAnswerCall.
	 */
	@Override
    public void sendCallOver(String callId) {
        logger.info("Send CallOverReq ");
        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            CallOverRequest request = new CallOverRequest();
            request.setCallId(callId);
            client.listener.registerResponse(CallOverResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            CallOverResp resp = (CallOverResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
        sendUiEvent("", "CallOverResp");
    }

	/**
	 * Places a call. The UI parameters are checked and mapped to library enums before anything is
	 * sent, and those IllegalArgumentExceptions are thrown to the caller. The reply's terminal id
	 * is stored in the current session and reported to the UI; a failed exchange reports null.
	 */
	@Override
    public void sendDialTerminal(DialParams uiCall) {
        logger.info("Send DialTerminalReq.");
        logger.info("CallType:" + uiCall.callType);

        CommandSocketClient client = session;
        // library API
        String callId = uiCall.callId;
        String address = uiCall.address;
        AddressType addressType;
        int uiAddressType = uiCall.addressType;
        // the address type is an int-backed enum where 0 stands for null
        if (uiAddressType == 0) {
            throw new IllegalArgumentException("uiAddressType is null");
        }

		// The result of EnumUtil.ordinal picks the library type: 0 IP address, 1 H.323 alias, 2
		// E.164 number, 3 H.323 URL, 4 SIP URL. For example, a result of 4 selects SIP_URL. Any
		// other result throws with the same message as the zero check.
		switch (EnumUtil.ordinal(uiAddressType))
		{
		case 0 :
			addressType = AddressType.IPADDRESS;
			break;
		case 1 :
			addressType = AddressType.H_323_ALIAS;
			break;
		case 2 :
			addressType = AddressType.E_164_NUMBER;
			break;
		case 3 :
			addressType = AddressType.H_323_URL;
			break;
		case 4 :
			addressType = AddressType.SIP_URL;
			break;
		default :
			throw new IllegalArgumentException("uiAddressType is null");
		}

        int rate = uiCall.rate;
        CallType2 uiCallType = uiCall.callType;
        if (uiCallType == null) {
            throw new IllegalArgumentException("uiCallType is null");
        }
        CallType callType;
		// Only the first two CallType2 constants are accepted: ordinal 0 maps to SIP and 1 to
		// H323, and any later constant throws. Reordering CallType2 changes this mapping.
		switch (uiCallType.ordinal()) {
		case 0 :
			callType = CallType.SIP;
			break;
		case 1 :
			callType = CallType.H323;
			break;
		default :
			throw new IllegalArgumentException("uiCallType is null");
		}

        // Dialled calls use audio-video mode as well.
        CallMode callMode = CallMode.CallMode_AudioVideo;

        String terminalId;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            DialTerminalRequest request = new DialTerminalRequest();
            request.setCallId(callId);
            request.setAddress(address);
            request.setAddressType(addressType);
            request.setRate(rate);
            request.setCallType(callType);
            request.setCallMode(callMode);
            client.listener.registerResponse(DialTerminalResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            // The terminal id is the only field read from the reply; a reply without one leaves
            // terminalId null, which is handled below in the same way as a failure.
            terminalId = ((DialTerminalResp) response).getTerminalId();
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
            // Null marks failure for the check below, and it is also the value the UI event
            // carries.
            terminalId = null;
        }

        if (terminalId != null) {
            logger.info("CallController: Received dialTerminalResponse and get terminalId:" + terminalId);
            // Stored in the session so that later answer, mute and hang-up requests address this
            // terminal.
            MainService.getInstance().currentSession.terminalInfo.terminalId = terminalId;
        }
        else {
            logger.warning("Dial terminal failed.");
        }

        // not updating UI. Stay in CallPlaceActivity before receiving any other
        // event.
        sendUiEvent(terminalId, "DialTerminalResp");
    }

	/**
	 * Ends the call whose id is in the current session. Like sendCallOver, it reports EndCallResp
	 * to the UI after both a success and a logged failure.
	 */
	@Override
    public void sendEndCall() {
        logger.info("Send EndCallReq");
        String callId = MainService.getInstance().currentSession.callInfo.callId;

        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            EndCallRequest request = new EndCallRequest();
            request.setCallId(callId);
            client.listener.registerResponse(EndCallResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            EndCallResp resp = (EndCallResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }

        sendUiEvent("", "EndCallResp");
    }

	/**
	 * Does not register or wait for a reply itself. It hands the current call id and terminal id
	 * to the session's sendPairRequest, then reports HangupTerminalResp with an empty result.
	 */
	@Override
    public void sendHangUp() {
        logger.info("Send HangUpTerminalReq.");
        String callId = MainService.getInstance().currentSession.callInfo.callId;
        this.session.sendPairRequest(callId, MainService.getInstance().currentSession.terminalInfo.terminalId);

        sendUiEvent("", "HangupTerminalResp");
    }

	/**
	 * Sets mute on the terminal whose id was last stored in the session, for example by
	 * sendDialTerminal. The MuteCallResp event follows even after a logged failure, with an empty
	 * result either way.
	 */
	@Override
    public void sendMuteCall(boolean isMute) {
        logger.info("CallController: Send MuteCallReq");

        String terminalId = MainService.getInstance().currentSession.terminalInfo.terminalId;

        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            MuteCallRequest request = new MuteCallRequest();
            request.setTerminalId(terminalId);
            request.setMute(isMute);
            client.listener.registerResponse(MuteCallResp.class, requestId);
            MessageWriter.write(request, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            MuteCallResp resp = (MuteCallResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }

        sendUiEvent("", "MuteCallResp");
    }

	/**
	 * Sends the given string as the path of a SetConfigFilePathRequest and waits for the reply; no
	 * UI event follows.
	 */
	@Override
    public void sendTerminalName(String uiName) {
        CommandSocketClient client = session;
        try {
            if (client.socket == null) {
                CommandSocketClient.logger.severe("socket is null");
            }
            if (client.socket.getOutputStream() == null) {
                CommandSocketClient.logger.severe("socket.getOutputStream() is null");
            }
            if (client.listener == null) {
                CommandSocketClient.logger.severe("listener is null");
            }
            int requestId = RequestIds.next();
            SetConfigFilePathRequest req = new SetConfigFilePathRequest();
            req.setPath(uiName);// sending UI name string directly without
                                // converting
            client.listener.registerResponse(SetConfigFilePathResp.class, requestId);
            MessageWriter.write(req, requestId, client.socket.getOutputStream());
            client.socket.getOutputStream().flush();
            Object response;
            synchronized (client.listener.lock) {
                while (true) {
                    response = client.listener.pollResponse(requestId);
                    if (response != null) {
                        break;
                    }
                    client.listener.lock.wait();
                }
            }
            SetConfigFilePathResp resp = (SetConfigFilePathResp) response;
        } catch (Exception e) {
            LogHelper.log(e, new StringBuilder("Catch Exception: "), CommandSocketClient.logger, Level.SEVERE, e);
        }
    }

}
