/*
 * Mutable holder naming the call and terminal to hang up, passed to
 * CallControllerWrapper.hangupTerminal. The constructor takes the call id first and the terminal
 * id second.
 */
package com.rallavex.cmad.mobile.android.service.control;

public class HangupTerminalParams {
	private String mCallId;
	private String mTerminalId;

	public HangupTerminalParams(String callID, String mTerminalID) {
		super();
		this.mCallId = callID;
		this.mTerminalId = mTerminalID;
	}

	public String getCallId() {
		return mCallId;
	}

	public void setCallId(String mCallID) {
		this.mCallId = mCallID;
	}

	public String getTerminalId() {
		return mTerminalId;
	}

	public void setTerminalId(String mTerminalID) {
		this.mTerminalId = mTerminalID;
	}
}
