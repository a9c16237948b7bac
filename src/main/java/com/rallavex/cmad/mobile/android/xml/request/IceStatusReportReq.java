/*
 * Reports ICE state as the IceStatusReportReq XML element. It holds two id strings plus nested
 * IceStatus and IceInfo objects, and Simple XML maps each object through its own type under the
 * named child tag.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.IceInfo;
import com.rallavex.cmad.mobile.android.xml.schema.IceStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="IceStatusReportReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class IceStatusReportReq {
	
	/**
	 * The tag names regID and terminalID come from the field names, with this exact case.
	 */
	@Element(required=false)
	private String regID;
	
	@Element(required=false)
	private String terminalID;
	
	/**
	 * Explicit names make the child tags IceStatus and IceInfo instead of the lower-case field
	 * names; either may be null when missing.
	 */
	@Element(name="IceStatus",required=false)
	private IceStatus iceStatus;
	
	@Element(name="IceInfo",required=false)
	private IceInfo iceInfo;

	public void setRegID(String regID) {
		this.regID = regID;
	}

	public String getRegID() {
		return regID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public String getTerminalID() {
		return terminalID;
	}

	public void setIceStatus(IceStatus iceStatus) {
		this.iceStatus = iceStatus;
	}

	public IceStatus getIceStatus() {
		return iceStatus;
	}

	public void setIceInfo(IceInfo iceInfo) {
		this.iceInfo = iceInfo;
	}

	public IceInfo getIceInfo() {
		return iceInfo;
	}
	
}
