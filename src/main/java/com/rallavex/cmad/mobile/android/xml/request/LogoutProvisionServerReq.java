/*
 * Carries a single kicked-off flag as the LogoutProvisionServerReq XML element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="LogoutProvisionServerReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class LogoutProvisionServerReq {
	
	/**
	 * A missing element leaves this false, the same as an explicit false.
	 */
	@Element(required=false)
	private boolean isKickedOff;

	public void setIsKickedOff(boolean isKickedOff) {
		this.isKickedOff = isKickedOff;
	}

	public boolean getIsKickedOff() {
		return isKickedOff;
	}
	
}
