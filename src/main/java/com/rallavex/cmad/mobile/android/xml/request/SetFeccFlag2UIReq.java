/*
 * Pairs a terminal id with a boolean in a namespaced SetFeccFlag2UIReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetFeccFlag2UIReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetFeccFlag2UIReq {

	@Element(required = false)
	private String terminalId;

	/**
	 * The element name comes from the field, bFlag, not from the BFlag accessor names. It reads
	 * back false when absent.
	 */
	@Element(required = false)
	private boolean bFlag;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setBFlag(boolean bFlag) {
		this.bFlag = bFlag;
	}

	public boolean getBFlag() {
		return bFlag;
	}
}
