/*
 * Maps a BandwidthLimitationReq element to two optional strings, a terminal identifier and a
 * limitation mode. Both are kept as raw text, and their values are not checked here.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the BandwidthLimitationReq element of the xml
 */
@Root(name = "BandwidthLimitationReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class BandwidthLimitationReq {
	/**
	 * The XML tag is strTerminalId, taken from the field name, so renaming the field breaks the
	 * format.
	 */
	@Element(required = false)
	private String strTerminalId;
	
	/**
	 * Stays null when the request omits it.
	 */
	@Element(required = false)
	private String limitationMode;
	
	public void setStrTerminalId(String strTerminalId) {
		this.strTerminalId = strTerminalId;
	}

	public String getStrTerminalId() {
		return strTerminalId;
	}
	
	public void setLimitationMode(String limitationMode) {
		this.limitationMode = limitationMode;
	}

	public String getLimitationMode() {
		return limitationMode;
	}
}
