/*
 * Carries a terminal id and an integer status as the FarSiteMuteChangedReq XML element, bound
 * field by field through Simple XML annotations.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="FarSiteMuteChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class FarSiteMuteChangedReq {

	@Element (required=false)
	private String terminalId;
	
	/**
	 * As a primitive this cannot be null, so a missing element leaves it at 0.
	 */
	@Element (required=false)
	private int status;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	public String getTerminalId() {
		return terminalId;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
	
}
