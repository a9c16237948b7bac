/*
 * Maps the StartLicenseModuleResp XML element to and from a Java object. Its only content is an
 * optional LicenseStatus child, typed from the schema package.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.LicenseStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

// StartLicenseModule 响应消息
@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "StartLicenseModuleResp")
public class StartLicenseModuleResp {

	/**
	 * If the element is absent on parsing, licenseStatus stays null, so callers must check it
	 * before use.
	 */
	@Element(name = "LicenseStatus", required = false)
	// 许可证状态
	private LicenseStatus licenseStatus;

	public void setLicenseStatus(LicenseStatus licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	public LicenseStatus getLicenseStatus() {
		return licenseStatus;
	}

}
