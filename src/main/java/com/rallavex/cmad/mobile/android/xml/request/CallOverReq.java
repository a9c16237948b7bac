package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the CallOverReq element of the xml
 */
@Root(name = "CallOverReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class CallOverReq {

	/**
	 * This is read from callId. When the element is absent, getCallId returns null.
	 */
	@Element(required = false)
	private String callId;

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallId() {
		return callId;
	}

}
