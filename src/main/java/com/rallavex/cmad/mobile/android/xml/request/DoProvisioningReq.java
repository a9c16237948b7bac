/*
 * Maps a DoProvisioningReq element to five optional strings: a product name, server, protocol, URL
 * path and an opaque inData payload. Each is stored as given, and nothing here combines them into
 * an address or checks them.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the DoProvisioningReq element of the xml
 */
@Root(name = "DoProvisioningReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class DoProvisioningReq {
	/**
	 * The tag is productName; null when omitted.
	 */
	@Element(required = false)
	private String productName;
	
	/**
	 * Held apart from protocol and urlPath; this class does not join the three.
	 */
	@Element( required = false)
	private String server;
	
	@Element( required = false)
	private String protocol;
	
	/**
	 * The tag is urlPath, from the field name.
	 */
	@Element( required = false)
	private String urlPath;
	
	/**
	 * The tag is inData. It is kept as an unparsed string.
	 */
	@Element( required = false)
	private String inData;
	
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}
	
	public void setServer(String server) {
		this.server = server;
	}

	public String getServer() {
		return server;
	}
	
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocol() {
		return protocol;
	}
	
	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public String getUrlPath() {
		return urlPath;
	}
	
	public void setInData(String inData) {
		this.inData = inData;
	}

	public String getInData() {
		return inData;
	}
}
