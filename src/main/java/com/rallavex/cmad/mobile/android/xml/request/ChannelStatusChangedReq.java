/*
 * Maps a ChannelStatusChangedReq element to a nested SvcVideoChannelParam object and a terminal
 * identifier string. Both are optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ChannelStatusChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ChannelStatusChangedReq {
	/**
	 * The tag is SvcVideoChannelParam; null when absent.
	 */
	@Element(name="SvcVideoChannelParam", required=false)
	private SvcVideoChannelParam svcVideoChannelParam;
	
	/**
	 * The tag comes from the field name, terminalID with capital ID. Because matching is
	 * case-sensitive, this differs from the terminalId tag used by other requests in this package,
	 * and renaming the field would change it.
	 */
	@Element(required = false)
	private String terminalID;
	
	public void setSvcVideoChannelParam(SvcVideoChannelParam svcVideoChannelParam) {
		this.svcVideoChannelParam = svcVideoChannelParam;
	}

	public SvcVideoChannelParam getSvcVideoChannelParam() {
		return svcVideoChannelParam;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public String getTerminalID() {
		return terminalID;
	}
}
