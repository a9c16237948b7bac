/*
 * Pairs a terminal id with a muted flag as the MuteCallReq XML element. These are the same fields
 * as FarSiteMuteStatusChangedReq under another root name.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="MuteCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class MuteCallReq {

	@Element(required=false)
	private String terminalId;
	
	/**
	 * Defaults to false when the element is missing.
	 */
	@Element(required=false)
	private boolean muted;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean getMuted() {
		return muted;
	}

}
