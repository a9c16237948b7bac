package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * ProvisionDeviceEventReq request class
 * 
 */
@Root(name = "ProvisionDeviceEventReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ProvisionDeviceEventReq {

	/**
	 * The element name is ProvisionEventType; null leaves it out of the XML.
	 */
	@Element(name = "ProvisionEventType", required = false)
	private ProvisionEventType provisionEventType;

	/**
	 * eventInfo and configuredServer are free text written under their field names; either may be
	 * null and is then omitted.
	 */
	@Element(required = false)
	private String eventInfo;

	@Element(required = false)
	private String configuredServer;

	/**
	 * @param provisionEventType
	 *            the provisionEventType to set
	 */
	public void setProvisionEventType(ProvisionEventType provisionEventType) {
		// Stores the value as passed; setting null removes the element from the next
		// serialization.
		this.provisionEventType = provisionEventType;
	}

	/**
	 * @return the provisionEventType
	 */
	public ProvisionEventType getProvisionEventType() {
		return provisionEventType;
	}

	/**
	 * @param eventInfo
	 *            the eventInfo to set
	 */
	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}

	/**
	 * @return the eventInfo
	 */
	public String getEventInfo() {
		return eventInfo;
	}

	/**
	 * @param configuredServer
	 *            the configuredServer to set
	 */
	public void setConfiguredServer(String configuredServer) {
		this.configuredServer = configuredServer;
	}

	/**
	 * @return the configuredServer
	 */
	public String getConfiguredServer() {
		return configuredServer;
	}

}
