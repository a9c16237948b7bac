/*
 * Request with three optional string elements, ip, username and password, which Simple XML writes
 * under the PPCIPConnectReq root in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "PPCIPConnectReq")
public class PPCIPConnectReq {

	/**
	 * Any of these fields left null by its setter is omitted from the written XML.
	 */
	@Element(required = false)
	private String ip;
	@Element(required = false)
	private String username;
	@Element(required = false)
	private String password;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
