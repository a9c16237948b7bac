/*
 * Gives callers a non-blocking CallControllerWrapper. Each supported call is wrapped as an Android
 * Message carrying a CallControlHandler.Messages code and its arguments, queued on the given
 * Handler, and the method returns at once. Overloads that take loose arguments first build the
 * matching params object and pass it to the params overload, so each request has one queuing path.
 * The codes and payload types are those CallControlHandler.handleMessage switches on, where the
 * work later runs in send order on the handler's thread. Methods without a code log a severe
 * message instead of queuing anything.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import android.os.Handler;
import android.os.Message;

import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.DTMFKey;
import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionEventType;
import com.rallavex.cmad.call.events.UI2ControlEvent;
import com.rallavex.cmad.mobile.android.service.control.AutoDiscoveryParams;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.DialTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.GetContactsParams;
import com.rallavex.cmad.mobile.android.service.control.HangupTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.ProvisionDeviceParams;
import com.rallavex.cmad.mobile.android.service.control.SendDTMFKeyParams;
import com.rallavex.cmad.mobile.android.xml.schema.CallSettingsType;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.RegType;

import java.util.logging.Logger;

public class CallControllerAsyncImpl implements CallControllerWrapper {
  
  private static final Logger LOGGER = Logger.getLogger(CallControllerAsyncImpl.class.getName());

  /**
   * Receiver of every queued request; set once in the constructor and used by all queuing methods,
   * which may be called from any thread because Handler.sendMessage is thread-safe.
   */
  private Handler mHandler;
  
  public CallControllerAsyncImpl(Handler handler) {
    this.mHandler = handler;
  }
  
  @Override
  public void processUIEvent(UI2ControlEvent event) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void createCall() {
    // sendEmptyMessage leaves obj null and arg1 0; codes sent this way are ones whose handler case
    // reads no payload.
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_CREATE_CALL);
  }

  @Override
  public void answerTerminal() {
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_ANSWER_TERMINAL);
  }

  @Override
  public void callOver(String callId) {
    // obtainMessage takes a Message from the shared pool with what and obj set; the pool reuses it
    // after handling, so neither side should keep a reference to it.
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_CALL_OVER, callId);
    // The boolean from sendMessage is not checked, so a message refused because the looper has
    // quit is dropped without notice.
    mHandler.sendMessage(msg);
  }

  @Override
  public void dialTerminal(String uri, String userId, CallAddressType addressType,
      int autoReconnectRetryTime, CallType type) {
    // Goes through the params overload, so this form is queued the same way.
    DialTerminalParams params = new DialTerminalParams(uri, userId, addressType, autoReconnectRetryTime, type);
    dialTerminal(params);
  }

  /**
   * Queued like the other calls, so it runs on the handler's thread after any CC_CREATE_CALL sent
   * before it. Exceptions thrown while dialing do not reach the caller.
   */
  @Override
  public void dialTerminal(DialTerminalParams params) {
    // Queued for the handler's looper thread
    mHandler.sendMessage(mHandler.obtainMessage(CallControlHandler.Messages.CC_DIAL_TERMINAL, params));
  }

  @Override
  public void endCall() {
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_END_CALL);
  }

  @Override
  public void setVideoRotationAngle(String callId, int angle) {
    LOGGER.severe("setVideoRotationAngle not implement.");
  }

  @Override
  public boolean getCallStatistics(String callId) {
    LOGGER.severe("not implement.");
    return false;
  }

  @Override
  public void hangUpTerminal() {
    // With obj null this reaches the no-argument hangup branch of the handler, unlike
    // hangupTerminal(params).
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_HANGUP_TERMINAL);
  }

  @Override
  public void muteCall(boolean mute) {
    // The flag travels in arg1 as 1 or 0, e.g. muteCall(false) queues arg1 = 0, which the handler
    // turns back into false; arg2 is unused.
    mHandler.sendMessage(mHandler.obtainMessage(CallControlHandler.Messages.CC_MUTE, mute? 1:0, 0));
  }

  @Override
  public void sendContent(String callId, boolean status, String url, String format) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void sendDTMFKey(DTMFKey key, String callId) {
    SendDTMFKeyParams params = new SendDTMFKeyParams(key, callId);
    sendDTMFKey(params);
  }

  @Override
  public void sendDTMFKey(SendDTMFKeyParams params) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_DTMF_KEY, params);
    mHandler.sendMessage(msg);
  }

  @Override
  public void setCallSettings(CallSettingsType type, String callId) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void stopContent(String callId) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void setConfigFilePath(String path) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_SET_CONFIG_PATH, path);
    mHandler.sendMessage(msg);
  }

  @Override
  public void initStack(RegType type) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void uninitStack(RegType type) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void configChanged() {
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_CONFIG_CHANGE);
  }

  @Override
  public void forceConfigChanged() {
    LOGGER.severe("not implement.");
  }

  @Override
  public void hangupTerminal(HangupTerminalParams params) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_HANGUP_TERMINAL, params);
    mHandler.sendMessage(msg);
  }

  @Override
  public LogLevel getLogLevel() {
    LOGGER.severe("not implement.");
    return null;
  }

  @Override
  public void setLogLevel(LogLevel level) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_SET_LOG_LEVEL, level);
    mHandler.sendMessage(msg);
  }

  @Override
  public void LoginProvisionServer(LoginInfo loginInfo) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_LOGIN_PROV, loginInfo);
    mHandler.sendMessage(msg);
  }
  
  @Override
  public void getContacts(String groupType, String serverId, String key) {
    // Packs the three strings into GetContactsParams so the handler receives one object, the same
    // as a caller of the params overload.
    GetContactsParams params = new GetContactsParams(groupType, serverId, key);
    getContacts(params);
  }

  @Override
  public void LogoutProvisionServer(boolean state) {
    // state is autoboxed to a Boolean for obj, so the handler's unboxing cast always finds a
    // non-null value.
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_LOGOUT_PROV, state);
    mHandler.sendMessage(msg);
  }

  @Override
  public void getContacts(GetContactsParams params) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_GET_CONTACT, params);
    mHandler.sendMessage(msg);
  }

  @Override
  public void Uninitialize() {
    LOGGER.severe("not implement.");
  }

  @Override
  public void ProvisionDeviceEvent(ProvisionEventType eventType, String deviceId, String pwd) {
    // eventType.name() turns the enum into its constant name string for the params object; a null
    // eventType throws NullPointerException in the caller before anything is queued.
    ProvisionDeviceParams params = new ProvisionDeviceParams(eventType.name(), deviceId, pwd);
    ProvisionDeviceEvent(params);
  }
  
  @Override
  public void ProvisionDeviceEvent(ProvisionDeviceParams prov) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_PROV_DEV, prov);
    mHandler.sendMessage(msg);
  }

  @Override
  public void LDAPInit(LDAPSetting ladp) {
    // The LDAPSetting is queued as obj under CC_LADP_INIT, the code the handler's LDAP case
    // matches.
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_LADP_INIT, ladp);
    mHandler.sendMessage(msg);
  }

  @Override
  public void getServerDomain(String domain) {
  	LOGGER.severe("not implement.");
  }

  @Override
  public void startSonicDiscover() {
    // Start and stop are separate codes with no payload; since the queue is first-in first-out, a
    // stop sent after a start is handled after it.
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_START_SONIC_DISCOVER);
  }

  @Override
  public void stopSonicDiscover() {
    mHandler.sendEmptyMessage(CallControlHandler.Messages.CC_STOP_SONIC_DISCOVER);
  }

  @Override
  public void sendRoomControl(RoomControlCommand command) {
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_SEND_ROOM_CONTROL_COMMAND, command);
    mHandler.sendMessage(msg);
  }
  
  @Override
  public void setVoiceMode(boolean VoiceMode) {
    LOGGER.severe("not implement.");
  }

  @Override
  public void autoDiscovery(AutoDiscoveryParams params) {
    // Queued under CC_START_AUTO_DISCOVERY; the handler casts obj back to AutoDiscoveryParams and
    // passes it to the sync controller.
    Message msg = mHandler.obtainMessage(CallControlHandler.Messages.CC_START_AUTO_DISCOVERY, params);
    mHandler.sendMessage(msg);
  }
}
