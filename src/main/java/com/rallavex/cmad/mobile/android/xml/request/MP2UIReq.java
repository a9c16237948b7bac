/*
 * Carries one req string as the MP2UIReq XML element; nothing here parses its content.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="MP2UIReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class MP2UIReq {
	
	/**
	 * Null when unset, so no child is written.
	 */
	@Element(required=false)
	private String req;

	public void setReq(String req) {
		this.req = req;
	}

	public String getReq() {
		return req;
	}

}
