/*
 * Carries one CallWindowMode value as the OpenCallWindowReq XML element, read and written by
 * Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallWindowMode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="OpenCallWindowReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class OpenCallWindowReq {
	
	/**
	 * The child tag is CallWindowMode, and the field may be null after reading when that child is
	 * absent.
	 */
	@Element(name="CallWindowMode",required=false)
	private CallWindowMode callWindowMode;

	public void setCallWindowMode(CallWindowMode callWindowMode) {
		this.callWindowMode = callWindowMode;
	}

	public CallWindowMode getCallWindowMode() {
		return callWindowMode;
	}
	
}
