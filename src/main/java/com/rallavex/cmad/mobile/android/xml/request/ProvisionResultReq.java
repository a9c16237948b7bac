/*
 * Wraps a single ProvisionSetting for Simple XML under a ProvisionResultReq root element in the
 * request namespace; the setter and getter only hold that one reference.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ProvisionSetting;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * ProvisionResultReq request class
 * 
 */
@Root(name = "ProvisionResultReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ProvisionResultReq {

	/**
	 * Optional, so if the ProvisionSetting element is absent on read the field stays null, and
	 * callers need to check it before use.
	 */
	@Element(name = "ProvisionSetting", required = false)
	private ProvisionSetting provisionSetting;

	/**
	 * @param provisionSetting
	 *            the provisionSetting to set
	 */
	public void setProvisionSetting(ProvisionSetting provisionSetting) {
		this.provisionSetting = provisionSetting;
	}

	/**
	 * @return the provisionSetting
	 */
	public ProvisionSetting getProvisionSetting() {
		return provisionSetting;
	}

}
