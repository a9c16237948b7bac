/*
 * Carries one boolean in a namespaced SetScreenSaverReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetScreenSaverReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetScreenSaverReq {

	/**
	 * The element name is the field name bEnable. It is always written, and it reads back false
	 * when absent.
	 */
	@Element(required = false)
	private boolean bEnable;

	public void setBEnable(boolean bEnable) {
		this.bEnable = bEnable;
	}

	public boolean getBEnable() {
		return bEnable;
	}
}
