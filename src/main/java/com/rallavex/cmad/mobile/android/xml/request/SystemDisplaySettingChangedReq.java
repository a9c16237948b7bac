/*
 * Message that is only read: Simple XML fills width and height when it parses a
 * SystemDisplaySettingChangedReq element, and the class has no setters.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "SystemDisplaySettingChangedReq")
public class SystemDisplaySettingChangedReq {

	/**
	 * Both are primitives, so each reads as 0 when its optional element is absent from the parsed
	 * XML.
	 */
	@Element(required = false)
	private int width;
	@Element(required = false)
	private int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
