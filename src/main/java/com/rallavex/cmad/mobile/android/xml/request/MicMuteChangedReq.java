/*
 * Carries a single isMute flag as the MicMuteChangedReq XML element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="MicMuteChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class MicMuteChangedReq {
	
	/**
	 * The tag is isMute, from the field name; if it is absent on read, the flag stays false.
	 */
	@Element(required=false)
	private boolean isMute;

	public void setIsMute(boolean isMute) {
		this.isMute = isMute;
	}

	public boolean getIsMute() {
		return isMute;
	}
	
	

}
