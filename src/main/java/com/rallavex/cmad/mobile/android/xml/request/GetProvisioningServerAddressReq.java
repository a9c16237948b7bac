/*
 * Sends a single optional filter string as the GetProvisioningServerAddressReq XML element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetProvisioningServerAddressReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetProvisioningServerAddressReq {
	
	/**
	 * Left null when not set, and then no filter child is written.
	 */
	@Element (required=false)
	private String filter;

	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	public String getFilter() {
		return filter;
	}
}
