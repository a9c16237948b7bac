package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the ActiveMonitorControlReq element of the xml
 */
@Root(name = "ActiveMonitorControlReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ActiveMonitorControlReq {
	
	/**
	 * With no name given, the element is read from intervalTime. When it is absent the int stays
	 * 0, the same as an explicit 0.
	 */
	@Element( required = false)
	private int intervalTime;
	
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public int getIntervalTime() {
		return intervalTime;
	}
}
