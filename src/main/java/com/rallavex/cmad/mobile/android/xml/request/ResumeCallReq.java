package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * ResumeCallReq request class.
 * 
 */
@Root(name = "ResumeCallReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ResumeCallReq {

	/**
	 * Both identifiers are optional strings; a null callId or terminalId is absent from the
	 * written XML, and absent ones read back as null.
	 */
	@Element(required = false)
	private String callId;

	@Element(required = false)
	private String terminalId;

	/**
	 * @param callId
	 *            the callId to set
	 */
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * @return the callId
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * @param terminalId
	 *            the terminalId to set
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * @return the terminalId
	 */
	public String getTerminalId() {
		return terminalId;
	}

}
