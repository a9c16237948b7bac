/*
 * Runs call-control requests on one looper thread. Each incoming Message is matched on its what
 * code from the nested Messages table and turned into a call on a CallControllerSyncImpl built
 * around the given CallControlStub. Senders such as CallControllerAsyncImpl pack arguments into
 * obj or arg1, and this handler casts them back, so the sender and the matching case must agree on
 * the payload type for each code. The looper delivers messages one at a time in send order, so the
 * controller is driven from a single thread.
 */
package com.rallavex.cmad.mobile.android.service.control.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.mobile.android.service.control.AutoDiscoveryParams;
import com.rallavex.cmad.mobile.android.service.control.DialTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.GetContactsParams;
import com.rallavex.cmad.mobile.android.service.control.HangupTerminalParams;
import com.rallavex.cmad.mobile.android.service.control.ProvisionDeviceParams;
import com.rallavex.cmad.mobile.android.service.control.SendDTMFKeyParams;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;

import java.util.logging.Logger;

public class CallControlHandler extends Handler {

  private static final Logger LOGGER = Logger.getLogger(CallControlHandler.class.getName());
  /**
   * Created in the constructor and, being private, used only from handleMessage, so every
   * controller call happens on the looper's thread.
   */
  private CallControllerSyncImpl mCallController;

  /**
   * The looper decides which thread executes the controller; the stub is handed straight to the
   * sync controller, which this handler owns.
   */
  public CallControlHandler(Looper looper, CallControlStub callControlStub) {
    super(looper);
    mCallController = new CallControllerSyncImpl(callControlStub);
  }

  /**
   * Codes are grouped by range: call setup and teardown below 100, in-call actions from 1000,
   * stack and configuration from 2000, provisioning and directory from 3000, discovery and room
   * control from 4000. Values used as case labels in handleMessage must stay distinct, or the
   * switch will not compile.
   */
  public static class Messages {
    public static final int CC_CREATE_CALL = 0;
    public static final int CC_DIAL_TERMINAL = 1;
    public static final int CC_HANGUP_TERMINAL = 2;
    public static final int CC_CALL_OVER = 3;
    public static final int CC_END_CALL = 11;
    public static final int CC_ANSWER_TERMINAL = 21;
    public static final int CC_MUTE = 1000;
    public static final int CC_DTMF_KEY = 1001;
    public static final int CC_SET_LOG_LEVEL = 2000;
    public static final int CC_INIT_STACK = 2001;
    public static final int CC_UNINIT_STACK = 2002;
    public static final int CC_SET_CONFIG_PATH = 2003;
    public static final int CC_CONFIG_CHANGE = 2004;
    public static final int CC_FORCE_CONFIG_CHANGE = 2005;
    public static final int CC_START_AUTO_DISCOVERY = 2006;
    public static final int CC_LOGIN_PROV = 3000;
    public static final int CC_LOGOUT_PROV = 3001;
    public static final int CC_GET_CONTACT = 3002;
    public static final int CC_PROV_DEV = 3003;
    public static final int CC_LADP_INIT = 3004;
    public static final int CC_START_SONIC_DISCOVER = 4000;
    public static final int CC_STOP_SONIC_DISCOVER = 4001;
    public static final int CC_SEND_ROOM_CONTROL_COMMAND = 4002;
  }

  @Override
  public void handleMessage(Message msg) {
    // Each cast on msg.obj assumes the payload type the sender used; a mismatched object throws
    // ClassCastException here on the looper thread, not in the sender.
    switch (msg.what) {
    case Messages.CC_CREATE_CALL:
      mCallController.createCall();
      break;
    case Messages.CC_DIAL_TERMINAL:
      mCallController.dialTerminal((DialTerminalParams) msg.obj);
      break;
    case Messages.CC_HANGUP_TERMINAL:
      // A null obj, as sent by hangUpTerminal's empty message, selects the no-argument hangup; any
      // other object is treated as HangupTerminalParams.
      if (msg.obj == null) {
        mCallController.hangUpTerminal();
      } else {
        mCallController.hangupTerminal((HangupTerminalParams) msg.obj);
      }
      break;
    case Messages.CC_ANSWER_TERMINAL:
      mCallController.answerTerminal();
      break;
    case Messages.CC_CALL_OVER:
      mCallController.callOver((String) msg.obj);
      break;
    case Messages.CC_END_CALL:
      mCallController.endCall();
      break;
    case Messages.CC_MUTE:
      // arg1 carries the flag as an int: 0 means unmute and any other value mutes, e.g. arg1 = 1
      // from muteCall(true) gives true.
      mCallController.muteCall(msg.arg1 == 0 ? false : true);
      break;
    case Messages.CC_DTMF_KEY:
      mCallController.sendDTMFKey((SendDTMFKeyParams) msg.obj);
      break;

    case Messages.CC_SET_LOG_LEVEL:
      mCallController.setLogLevel((LogLevel) msg.obj);
      break;

    case Messages.CC_SET_CONFIG_PATH:
      mCallController.setConfigFilePath((String) msg.obj);
      break;

    case Messages.CC_CONFIG_CHANGE:
      mCallController.configChanged();
      break;

    case Messages.CC_START_AUTO_DISCOVERY:
      mCallController.autoDiscovery((AutoDiscoveryParams) msg.obj);
      break;

    case Messages.CC_LOGIN_PROV:
      LoginInfo loginInfo = (LoginInfo) msg.obj;
      mCallController.LoginProvisionServer(loginInfo);
      break;

    case Messages.CC_LOGOUT_PROV:
      // obj holds a boxed Boolean; unboxing a null obj here would throw NullPointerException.
      boolean state = (Boolean) msg.obj;
      mCallController.LogoutProvisionServer(state);
      break;

    case Messages.CC_GET_CONTACT:
      mCallController.getContacts((GetContactsParams) msg.obj);
      break;

    case Messages.CC_PROV_DEV:
      mCallController.ProvisionDeviceEvent((ProvisionDeviceParams)msg.obj);
      break;
      
    case Messages.CC_LADP_INIT:
      mCallController.LDAPInit((LDAPSetting)msg.obj);
      break;
      
    case Messages.CC_START_SONIC_DISCOVER:
      mCallController.startSonicDiscover();
      break;
      
    case Messages.CC_STOP_SONIC_DISCOVER:
      mCallController.stopSonicDiscover();
      break;
      
    case Messages.CC_SEND_ROOM_CONTROL_COMMAND:
      mCallController.sendRoomControl((RoomControlCommand)msg.obj);
      break;
      
    default:
      // Any code without a case above, including Messages constants not listed in this switch,
      // ends here and is only logged.
      LOGGER.severe("unhandled message" + msg);
      break;
    }
  }
}
