package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the EnterActiveStatusReq element of the xml
 */
@Root(name = "EnterActiveStatusReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class EnterActiveStatusReq {
	/**
	 * This is read from isActive. A missing element leaves it false, the same as an explicit
	 * false.
	 */
	@Element(required = false)
	private boolean isActive;

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean getIsActive() {
		return isActive;
	}
}
