/*
 * Carries an xml string in a namespaced SetConfigContentReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetConfigContentReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetConfigContentReq {

	/**
	 * The string is written as the text of one element, so its markup is escaped rather than
	 * nested as child elements.
	 */
	@Element(required = false)
	private String xml;

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getXml() {
		return xml;
	}
}
