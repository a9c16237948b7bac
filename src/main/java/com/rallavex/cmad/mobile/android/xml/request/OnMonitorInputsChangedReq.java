/*
 * Lists Monitor objects as the OnMonitorInputsChangedReq XML element, each mapped by Simple XML
 * through the Monitor type.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.Monitor;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="OnMonitorInputsChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class OnMonitorInputsChangedReq {
	
	/**
	 * Inline: Monitor entries sit directly under the root, and when none are present the list may
	 * stay null.
	 */
	@ElementList (entry="Monitor",inline=true,required=false)
	private List<Monitor> monitor;

	public void setMonitor(List<Monitor> monitor) {
		this.monitor = monitor;
	}

	public List<Monitor> getMonitor() {
		return monitor;
	}
	
}
