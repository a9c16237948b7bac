/*
 * Sends one properties string inside a namespaced SetAudioPropertiesReq root; the string passes
 * through as text with no parsing here.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetAudioPropertiesReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetAudioPropertiesReq {

	/**
	 * A null value means no properties element is written.
	 */
	@Element(required = false)
	private String properties;

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getProperties() {
		return properties;
	}
}
