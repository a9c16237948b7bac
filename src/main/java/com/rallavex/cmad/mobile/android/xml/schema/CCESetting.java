/*
 * Holds the CCE settings as the CCESetting XML element: an on/off flag, a service URL and a beacon
 * proximity identifier, each optional in the XML.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "CCESetting")
public class CCESetting {

	/**
	 * If the element is absent on parsing, enableCCE stays false and cannot be told apart from an
	 * explicit false.
	 */
	@Element(required = false)
	// 是否使用 CCE
	private boolean enableCCE;

	/**
	 * With no explicit name, the element takes the field's name, so renaming the field changes the
	 * XML. If the element is absent, the URL stays null.
	 */
	@Element(required = false)
	// CCE Server URL
	private String cceServiceUrl;

	@Element(required = false)
	// 信标识别场所标识
	private String beaconProximityID;

	public void setEnableCCE(boolean enableCCE) {
		this.enableCCE = enableCCE;
	}

	public boolean getEnableCCE() {
		return enableCCE;
	}

	public void setCceServiceUrl(String cceServiceUrl) {
		this.cceServiceUrl = cceServiceUrl;
	}

	public String getCceServiceUrl() {
		return cceServiceUrl;
	}

	public void setBeaconProximityID(String beaconProximityID) {
		this.beaconProximityID = beaconProximityID;
	}

	public String getBeaconProximityID() {
		return beaconProximityID;
	}
}
