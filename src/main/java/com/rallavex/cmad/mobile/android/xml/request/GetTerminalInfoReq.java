/*
 * Carries one terminal id as the GetTerminalInfoReq XML element, serialized by Simple XML from the
 * annotated field.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetTerminalInfoReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetTerminalInfoReq {

	/**
	 * Optional: a missing child leaves this null after reading.
	 */
	@Element(required=false)
	private String terminalId;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}
	
}
