/*
 * Maps a DetachWindowReq element to a nested WindowId object and a terminal identifier string.
 * Both are optional and exposed through plain accessors.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DetachWindowReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class DetachWindowReq {
	
	/**
	 * The tag is WindowId; null when absent.
	 */
	@Element(name="WindowId", required=false)
	private WindowId windowId;
	
	/**
	 * The tag is terminalId, from the field name; null when omitted.
	 */
	@Element(required = false)
	private String terminalId;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}
	public void setWindowId(WindowId windowId) {
		this.windowId = windowId;
	}
	public WindowId getWindowId() {
		return windowId;
	}
	
}
