/*
 * Carries one enable boolean in a namespaced SetDBAEnableReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetDBAEnableReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetDBAEnableReq {

	/**
	 * This primitive is always written, and it reads back false when the element is absent.
	 */
	@Element(required = false)
	private boolean enable;

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean getEnable() {
		return enable;
	}
}
