/*
 * Carries one enable boolean in a namespaced SetQosEnableReq root. Note that the root spells Qos
 * differently from SetQoSValueReq, and XML names are case-sensitive.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetQosEnableReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetQosEnableReq {

	/**
	 * This primitive is always written, and it reads back false when absent.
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
