/*
 * Carries one pipMode boolean in a namespaced SetPIPModeReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetPIPModeReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetPIPModeReq {

	/**
	 * This primitive is always written, and a missing element reads back false.
	 */
	@Element(required = false)
	private boolean pipMode;

	public void setPipMode(boolean pipMode) {
		this.pipMode = pipMode;
	}

	public boolean getPipMode() {
		return pipMode;
	}
}
