/*
 * Carries a terminal id and a resolution string in a namespaced SendTXResolutionToUIReq root.
 * Simple XML reads and writes it, and nothing in the class parses or checks the resolution text.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SendTXResolutionToUIReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SendTXResolutionToUIReq {

	/**
	 * Both elements are named after their fields and may be absent. An absent element leaves its
	 * field null after reading.
	 */
	@Element(required = false)
	private String terminalId;

	@Element(required = false)
	private String resolution;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolution() {
		return resolution;
	}
}
