/*
 * Carries one optional flag, newLayeredValue, from an AppContentLayeredStatusChangedReq element in
 * the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the AppContentLayeredStatusChangedReq element of
 * the xml
 */

@Root(name = "AppContentLayeredStatusChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default

public class AppContentLayeredStatusChangedReq {
	/**
	 * This is a primitive, so a missing element leaves it false. Callers of getNewLayeredValue
	 * cannot tell an absent value from an explicit false.
	 */
	@Element(required = false)
	private boolean newLayeredValue;
	
	public void setNewLayeredValue(boolean newLayeredValue) {
		this.newLayeredValue = newLayeredValue;
	}
	
	public boolean getNewLayeredValue() {
		return newLayeredValue;
	}
	
}
