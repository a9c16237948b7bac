/*
 * Request with one optional id element, which Simple XML writes under the CancelGetContactsReq
 * root in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "CancelGetContactsReq")
public class CancelGetContactsReq {

	@Element(required = false)
	private String id;

	/**
	 * A null id leaves the element out of the written XML.
	 */
	public void setId(String id) {
		this.id = id;
	}

}
