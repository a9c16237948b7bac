/*
 * Wraps one opaque request string, in the element req, inside a UI2CCReq root element; the class
 * neither parses nor checks its content.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="UI2CCReq")
public class UI2CCReq {

	@Element(required = false)
	private String req;

	public void setReq(String req) {
		this.req = req;
	}

	public String getReq() {
		return req;
	}

}
