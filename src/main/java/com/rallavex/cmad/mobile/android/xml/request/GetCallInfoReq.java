/*
 * Holds the single call id sent as the GetCallInfoReq XML element in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetCallInfoReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetCallInfoReq {
	
	/**
	 * The tag name is the field name, callId, and a null value leaves the element out.
	 */
	@Element (required=false)
	private String callId;
	
	public void setCallId(String callId) {
		this.callId = callId;
	}
	
	public String getCallId() {
		return callId;
	}
}
