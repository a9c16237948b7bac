/*
 * Pairs a DTMF key with the terminal it is sent to, for the holder form of
 * CallControllerWrapper.sendDTMFKey. Both fields can be replaced after construction.
 */
package com.rallavex.cmad.mobile.android.service.control;

import com.rallavex.cmad.call.data.DTMFKey;

public class SendDTMFKeyParams {
	private DTMFKey mKey;
	private String mTerminalID;

	public SendDTMFKeyParams(DTMFKey mKey, String mTerminalID) {
		super();
		this.mKey = mKey;
		this.mTerminalID = mTerminalID;
	}

	public DTMFKey getKey() {
		return mKey;
	}

	public void setKey(DTMFKey mkey) {
		this.mKey = mkey;
	}

	public String getTerminalID() {
		return mTerminalID;
	}

	public void setTerminalID(String mTerminalID) {
		this.mTerminalID = mTerminalID;
	}

}
