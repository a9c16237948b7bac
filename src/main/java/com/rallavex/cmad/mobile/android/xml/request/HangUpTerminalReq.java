/*
 * Identifies a terminal and a call for the HangUpTerminalReq XML element; both ids are optional
 * strings.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="HangUpTerminalReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class HangUpTerminalReq {
	
	@Element (required=false)
	private String terminalId;
	
	/**
	 * Either id may be null, and nothing here requires that one of them be set.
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
