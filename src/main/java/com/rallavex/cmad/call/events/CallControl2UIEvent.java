/*
 * Immutable event carrying a message type, a data string and a terminal id from call control to
 * the UI, always typed CC_2_UI_EVENT so receivers branch on getMsgType.
 */
package com.rallavex.cmad.call.events;

/**
 * <p>
 * Description: carries data from the call control classes towards the UI
 * </p>
 */

public class CallControl2UIEvent extends CMADEvent {
	public static final String CC_2_UI_EVENT = "CC_2_UI_EVENT";

	private static final long serialVersionUID = -5155660544872092355L;

	private final int msgType;
	private final String data;
	private final String terminalId;

	public CallControl2UIEvent(int msgType, String data, String terminalId) {
		super(CC_2_UI_EVENT);
		this.msgType = msgType;
		this.data = data;
		this.terminalId = terminalId;
	}

	public String getData() {
		return data;
	}

	public int getMsgType() {
		return msgType;
	}
	
	public String getTerminalId() {
		return terminalId;
	}
	
	public String toString() {
		// msgType is left out, so two events that differ only in message type print the same text.
		return super.toString() + " terminalId:" + terminalId + " data:" + data;
	}
}
