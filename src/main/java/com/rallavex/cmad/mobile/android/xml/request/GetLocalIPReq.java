/*
 * Carries one server address string as the GetLocalIPReq XML element in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetLocalIPReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetLocalIPReq {
	
	/**
	 * Stored as plain text; nothing here parses or checks it as an address.
	 */
	@Element(required=false)
	private String serverAddr;

	public void setServerAddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}

	public String getServerAddr() {
		return serverAddr;
	}
	
}
