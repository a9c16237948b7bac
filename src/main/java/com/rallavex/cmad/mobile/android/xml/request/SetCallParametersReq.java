/*
 * Wraps a single CallParameters object in a namespaced SetCallParametersReq root, so Simple XML
 * can write or read it as one request.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallParameters;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetCallParametersReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetCallParametersReq {

	/**
	 * Optional: a null value is omitted on write, and it stays null when the element is missing on
	 * read.
	 */
	@Element(name = "CallParameters", required = false)
	private CallParameters callParameters;

	public void setCallParameters(CallParameters callParameters) {
		this.callParameters = callParameters;
	}

	public CallParameters getCallParameters() {
		return callParameters;
	}
}
