/*
 * Forwards application, provisioning, registration, network, configuration and call events to the
 * UI by wrapping each in an Android Message and passing it to the RealPresenceService given at
 * construction. Each listener callback maps onto one MessageType code in Message.what, and the
 * event is stored as a Serializable under the bundle key "obj". Call events all share
 * MSG_CMAD_EVENT and carry their subtype in arg1, which onCmadEvent chooses from the event's
 * message name.
 */
package com.rallavex.cmad.mobile.android.service.message;

import android.os.Bundle;
import android.os.Message;

import com.rallavex.cmad.call.data.DialTerminalFailReason;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CallControlEvent;
import com.rallavex.cmad.call.events.TerminalStatusChangedEvent;
import com.rallavex.cmad.config.data.AppStatus;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.callstate.CmadEventListener;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.config.ConfigChangeEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.service.RealPresenceService;

import java.io.Serializable;
import java.util.logging.Logger;

public final class MessageHub implements AppModeChangedListener,
		ProvStateChangedListener, CmadEventListener {

	private static final Logger LOGGER = Logger.getLogger(MessageHub.class
			.getName());
	/**
	 * Receives every message built here through sendMessage; it is set once in the constructor.
	 */
	private RealPresenceService rpService;

	public MessageHub(RealPresenceService service) {
		this.rpService = service;
	}

	/**
	 * Builds a message whose what is the id and whose bundle holds obj under "obj". arg1 is not
	 * set here, so receivers should read only what and the bundle.
	 */
	public void sendMsgToUI(int id, Serializable obj) {
		Bundle data = new Bundle();
		data.putSerializable("obj", obj);
		Message msg = Message.obtain();
		msg.what = id;
		msg.setData(data);
		rpService.sendMessage(msg);
	}

	/**
	 * Same as the two-argument form but also writes calltype into arg1. onCmadEvent passes
	 * MSG_CMAD_EVENT as the id and a MSG_CE_* subtype here.
	 */
	public void sendMsgToUI(int id, int calltype, Serializable obj) {
		Bundle data = new Bundle();
		data.putSerializable("obj", obj);
		Message msg = Message.obtain();
		msg.what = id;
		msg.arg1 = calltype;
		msg.setData(data);
		rpService.sendMessage(msg);
	}

	public void netStateChanged(AppStatus status) {
		sendMsgToUI(MessageType.MSG_MC_NETWORK, status);

	}

	@Override
	public void onStateChange(ProvStateChangedEvent arg) {
		sendMsgToUI(MessageType.MSG_MC_PROVISION, arg);

	}

	@Override
	public void onAppModeChange(AppModeChangedEvent arg) {
		sendMsgToUI(MessageType.MSG_MC_APPSTATE, arg);

	}

	public void onRegStatusChange(AppStatus status) {
		sendMsgToUI(MessageType.MSG_MC_GK, status);

	}

	public void configureChanged(AppStatus status) {
		sendMsgToUI(MessageType.MSG_MC_CONFIG, status);
	}

	@Override
	public void onCmadEvent(CMADEvent event) {

		// The message name picks the branch and, with it, the cast. An event whose name does not
		// match its class fails that cast with ClassCastException.
		String msgType = event.getMessage();
		if ("CreateCallResp".equals(msgType)) {
			CallControlEvent messageEvent = (CallControlEvent) event;
			String reason = (String) messageEvent.getResult();
			// Only a null result is forwarded, as a create-call error; a non-null result sends
			// nothing to the UI.
			if (reason == null) {
				sendMsgToUI(MessageType.MSG_CMAD_EVENT,
						MessageType.MSG_CE_CREATE_CALL_ERROR, messageEvent);
			}
		} else if ("DialTerminalResp".equals(msgType)) {
			CallControlEvent messageEvent = (CallControlEvent) event;
			String reason = (String) messageEvent.getResult();
			DialTerminalFailReason str = DialTerminalFailReason.getDialTerminalErrorMsg(reason);
			// result is false only when a reason is present but getDialTerminalErrorMsg maps it to
			// null, and that case sends a dial response. A null reason or a recognised one sends a
			// dial error.
			boolean result = (reason != null && str == null) ? false : true;
			if (result) {
				sendMsgToUI(MessageType.MSG_CMAD_EVENT,
						MessageType.MSG_CE_DIAL_ERROR, messageEvent);
			} else {
				sendMsgToUI(MessageType.MSG_CMAD_EVENT,
						MessageType.MSG_CE_DIAL_RESPONSE, messageEvent);
			}
		} else if ("Connected".equals(msgType)) {
			sendMsgToUI(MessageType.MSG_CMAD_EVENT,
					MessageType.MSG_CE_CONNECTED,
					(TerminalStatusChangedEvent) event);
		} else if ("Disconnected".equals(msgType)) {
			sendMsgToUI(MessageType.MSG_CMAD_EVENT,
					MessageType.MSG_CE_DISCONNECTED,
					(TerminalStatusChangedEvent) event);
		} else if ("IncomingCall".equals(msgType)
				&& MainService.getInstance().getCurrentSession().getState() == State.INCOMING_CONNECTING) {
			// Rung only when it became the current session; a call refused as busy is not.
			sendMsgToUI(MessageType.MSG_CMAD_EVENT,
					MessageType.MSG_CE_INCOMINGCALL, event);
		} else {
			// Any other name lands here, including IncomingCall while the current session is in
			// another state, so a call refused as busy reaches the UI as MSG_CE_OTHER.
			sendMsgToUI(MessageType.MSG_CMAD_EVENT,
					MessageType.MSG_CE_OTHER, event);
		}
	}

	public void onConfigChange(ConfigChangeEvent event) {

		sendMsgToUI(MessageType.MSG_MC_CONFIG_CHANGED, event);

	}

}
