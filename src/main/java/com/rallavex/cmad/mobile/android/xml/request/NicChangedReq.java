/*
 * Carries one new IP address string as the NicChangedReq XML element in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="NicChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class NicChangedReq {
	
	/**
	 * Kept as raw text; nothing here parses or checks the address.
	 */
	@Element(required=false)
	private String strNewIpAddr;

	public void setStrNewIpAddr(String strNewIpAddr) {
		this.strNewIpAddr = strNewIpAddr;
	}

	public String getStrNewIpAddr() {
		return strNewIpAddr;
	}
	
}
