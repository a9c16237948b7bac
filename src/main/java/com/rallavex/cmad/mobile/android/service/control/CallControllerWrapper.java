/*
 * Declares the call-control commands the UI side issues: call setup and teardown, DTMF and room
 * control, content sharing, provisioning login and events, contacts, discovery, logging and
 * settings. Several commands come in two forms, one taking positional arguments and one taking a
 * holder object from this package. The two forms don't always carry the same fields.
 */
package com.rallavex.cmad.mobile.android.service.control;

import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.DTMFKey;
import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionEventType;
import com.rallavex.cmad.call.events.UI2ControlEvent;
import com.rallavex.cmad.mobile.android.xml.schema.CallSettingsType;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.RegType;

public interface CallControllerWrapper {
	public void createCall();

	public void endCall();

	public void callOver(String callID);
	
	public void autoDiscovery(AutoDiscoveryParams param);
	@Deprecated
	public void initStack(RegType regType);
	@Deprecated
	public void uninitStack(RegType regType);

	public void dialTerminal(DialTerminalParams param);
	
	/**
	 * Unlike DialTerminalParams, which carries a call id and a rate, this form takes a password
	 * and a connect type.
	 */
	public void dialTerminal(String address, String mPassword,
			final CallAddressType addressType, final int connectType, final CallType callType);
	public void muteCall(boolean mute);

	public void hangUpTerminal();

	/**
	 * Differs from hangUpTerminal only by the case of one letter. This form names the call and
	 * terminal through HangupTerminalParams.
	 */
	public void hangupTerminal(HangupTerminalParams param);

	public void answerTerminal();

	public void sendDTMFKey(DTMFKey key, String callId);
	
	/**
	 * The holder form addresses a terminal id, while the other overload takes a call id.
	 */
	public void sendDTMFKey(SendDTMFKeyParams param);
	public void sendRoomControl(RoomControlCommand cmd);

	public void sendContent(String rate, boolean enabled, String capbility, String callID);
	
	
	public void stopContent(String callId);

	public void processUIEvent(UI2ControlEvent e);

	public void LoginProvisionServer(LoginInfo loginInfo);

	public void LogoutProvisionServer(boolean clearProfile);

	@Deprecated
	public void forceConfigChanged();
	
	public void configChanged();

	public void Uninitialize();

	public boolean getCallStatistics(String callID);

	public void setConfigFilePath(String filePath);

	public void setLogLevel(LogLevel level);

	public LogLevel getLogLevel();


	public void LDAPInit(LDAPSetting ldapSetting);

	public void ProvisionDeviceEvent(ProvisionEventType eventType,
			String eventData, String configServer);
	
	/**
	 * ProvisionDeviceParams holds the event type as a String, whereas the overload above takes a
	 * ProvisionEventType.
	 */
	public void ProvisionDeviceEvent(ProvisionDeviceParams param);
	public void getServerDomain(String serverURL);
	public void getContacts(String server, String type, String key);
	/**
	 * GetContactsParams Base64-encodes its pattern when it is set, so this form receives the
	 * encoded value.
	 */
	public void getContacts(GetContactsParams param);
	
	public void startSonicDiscover();
	public void stopSonicDiscover();

	public void setVoiceMode(boolean mode);
	public void setVideoRotationAngle(String callID, int angle);

	void setCallSettings(CallSettingsType callSettings,String callID);


}
