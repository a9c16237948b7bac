/*
 * Names a call and a filter string for the GetCallStatisticsReq XML element. Both children are
 * optional, so either may be null after reading.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetCallStatisticsReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetCallStatisticsReq {
	
	@Element (required=false)
	private String callId;
	
	/**
	 * Passed through as raw text, with no format check here.
	 */
	@Element (required=false)
	private String filter;
	
	public void setCallId(String callId) {
		this.callId = callId;
	}
	
	public String getCallId() {
		return callId;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}
}
