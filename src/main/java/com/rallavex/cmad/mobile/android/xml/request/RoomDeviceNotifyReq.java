/*
 * Message that is only read: Simple XML fills type and value when it parses a RoomDeviceNotifyReq
 * element, and the class has no setters.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "RoomDeviceNotifyReq")
public class RoomDeviceNotifyReq {

	/**
	 * Both fields stay null when their optional elements are absent from the parsed XML.
	 */
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String value;

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

}
