/*
 * Maps the EnterVoiceModeReq XML element in the request namespace to a terminal id and an on/off
 * flag. Simple XML reads and writes both values straight through the fields.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="EnterVoiceModeReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class EnterVoiceModeReq {
    
	/**
	 * The tag name is the field name, strTerminalId, with this exact case.
	 */
	@Element (required=false)
	private String strTerminalId;
	
	/**
	 * If this element is absent when reading, the flag stays false.
	 */
	@Element (required=false)
	private boolean bEnable;
	
	public void setStrTerminalId(String strTerminalId) {
		this.strTerminalId = strTerminalId;
	}
	
	public String getStrTerminalId() {
		return strTerminalId;
	}
	
	public void setBEnable(boolean bEnable) {
		this.bEnable = bEnable;
	}
	
	public boolean getBEnable() {
		return bEnable;
	}
}
