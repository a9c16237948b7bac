/*
 * Describes an incoming call as the IncomingCallReq XML element, pairing a nested Call with a
 * TerminalInfo.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="IncomingCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class IncomingCallReq {
	
	/**
	 * The child tags are named Call and TerminalInfo explicitly, and either object may be null
	 * when its child is missing on read.
	 */
	@Element(name="Call",required=false)
	private Call call;
	
	@Element(name="TerminalInfo",required=false)
	private TerminalInfo terminalInfo;

	public void setCall(Call call) {
		this.call = call;
	}

	public Call getCall() {
		return call;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	public TerminalInfo getTerminalInfo() {
		return terminalInfo;
	}
	
}
