/*
 * Request with one boolean enabled element, which Simple XML writes under the EnableMicTestReq
 * root in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "EnableMicTestReq")
public class EnableMicTestReq {

	/**
	 * This is a primitive, so it is always written, as false unless setEnabled sets true.
	 */
	@Element(required = false)
	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
