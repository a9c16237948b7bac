package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the CC2UIReq element of the xml
 */
@Root(name = "CC2UIReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class CC2UIReq {
	
	/**
	 * This is read from a req element holding text. If the element is absent, getReq returns null.
	 */
	@Element(required = false)
	private String req;
	
	public void setReq(String req) {
		this.req = req;
	}
	public String getReq() {
		return req;
	}
}
