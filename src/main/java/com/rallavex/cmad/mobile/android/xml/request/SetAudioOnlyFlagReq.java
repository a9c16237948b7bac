/*
 * Pairs a terminal id with a boolean flag in a namespaced SetAudioOnlyFlagReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetAudioOnlyFlagReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetAudioOnlyFlagReq {

	@Element(required = false)
	private String terminalId;

	/**
	 * A primitive can't be null, so flag is always written. If the element is missing on read, the
	 * field keeps its default false.
	 */
	@Element(required = false)
	private boolean flag;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}
