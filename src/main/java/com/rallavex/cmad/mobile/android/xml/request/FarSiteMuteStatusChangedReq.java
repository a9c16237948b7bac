/*
 * Carries a terminal id and a boolean muted flag as the FarSiteMuteStatusChangedReq XML element.
 * Unlike FarSiteMuteChangedReq, it uses a boolean rather than an int status.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="FarSiteMuteStatusChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class FarSiteMuteStatusChangedReq {
	
	@Element (required=false)
	private String terminalId;
	
	/**
	 * A missing element leaves muted at false.
	 */
	@Element (required=false)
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
