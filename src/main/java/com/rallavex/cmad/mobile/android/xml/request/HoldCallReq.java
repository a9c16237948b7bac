/*
 * Carries the terminal id and call id for the HoldCallReq XML element. These are the same two
 * fields as HangUpTerminalReq under a different root name.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="HoldCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class HoldCallReq {
	
	@Element (required=false)
	private String terminalId;
	
	/**
	 * Null when unset, so the child is left out of the written XML.
	 */
	@Element (required=false)
	private String callId;
	
	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallId() {
		return callId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}
	
}
