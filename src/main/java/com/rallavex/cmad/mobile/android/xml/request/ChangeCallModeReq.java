/*
 * Maps a ChangeCallModeReq element to the call and terminal identifiers, as strings, and a nested
 * CallMode object. Each part is optional, so each getter may return null.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallMode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the ChangeCallModeReq element of the xml
 */
@Root(name = "ChangeCallModeReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ChangeCallModeReq {
	
	/**
	 * The tag is callId, taken from the field name.
	 */
	@Element( required = false)
	private String callId;
	
	/**
	 * The tag is CallMode. A missing child leaves this null, so the request then carries no mode
	 * to apply.
	 */
	@Element(name = "CallMode", required = false)
	private CallMode callMode;
	
	/**
	 * The tag is terminalId, from the field name; null when omitted.
	 */
	@Element( required = false)
	private String terminalId;
	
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
	
	public void setCallMode(CallMode callMode) {
		this.callMode = callMode;
	}

	public CallMode getCallMode() {
		return callMode;
	}
}
