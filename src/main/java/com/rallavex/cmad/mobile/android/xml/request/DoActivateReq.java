/*
 * Maps a DoActivateReq element to three optional strings: license, keycode and softwareVersion.
 * They are stored as given, with no format checks.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the DoActivateReq element of the xml
 */
@Root(name = "DoActivateReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class DoActivateReq {
	/**
	 * The tag is license, from the field name; null when omitted.
	 */
	@Element(required = false)
	private String license;
	
	/**
	 * The tag is keycode, all lower case, from the field name.
	 */
	@Element( required = false)
	private String keycode;
	
	/**
	 * The tag is softwareVersion; null when the request omits it.
	 */
	@Element( required = false)
	private String softwareVersion;
	
	public void setLicense(String license) {
		this.license = license;
	}

	public String getLicense() {
		return license;
	}
	
	public void setKeycode(String keycode) {
		this.keycode = keycode;
	}

	public String getKeycode() {
		return keycode;
	}
	
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}
}
