/*
 * Carries the displayed call parameters as the CallParameters XML element. It holds the network
 * and vpn types, the dial string, the H.323 values gkStatus and gkIP, and the SIP values sipIP and
 * sipStatus, all as free text.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "CallParameters")
public class CallParameters {

	@Element(required = false)
	// 用于设置显示内容的网络参数类型
	private String network;

	@Element(required = false)
	// 用于设置显示内容的多网络类型参数vpn
	private String vpn;

	/**
	 * The dial string is kept exactly as given, with no trimming or format check; a missing
	 * element leaves null.
	 */
	@Element(required = false)
	// 用于设置显示的呼叫IP
	private String dialString;

	/**
	 * Status values are plain strings with no fixed set, so whatever text arrives is kept.
	 */
	@Element(required = false)
	// 用于显示h323参数
	private String gkStatus;

	/**
	 * IP fields are neither validated nor parsed here, so any string is accepted.
	 */
	@Element(required = false)
	// 用于显示h323参数
	private String gkIP;

	@Element(required = false)
	// 用于显示sip的参数
	private String sipIP;

	@Element(required = false)
	// 用于显示sip的参数
	private String sipStatus;

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getNetwork() {
		return network;
	}

	public void setVpn(String vpn) {
		this.vpn = vpn;
	}

	public String getVpn() {
		return vpn;
	}

	public void setDialString(String dialString) {
		this.dialString = dialString;
	}

	public String getDialString() {
		return dialString;
	}

	public void setGkStatus(String gkStatus) {
		this.gkStatus = gkStatus;
	}

	public String getGkStatus() {
		return gkStatus;
	}

	public void setGkIP(String gkIP) {
		this.gkIP = gkIP;
	}

	public String getGkIP() {
		return gkIP;
	}

	public void setSipStatus(String sipStatus) {
		this.sipStatus = sipStatus;
	}

	public String getSipStatus() {
		return sipStatus;
	}

	public void setSipIP(String sipIP) {
		this.sipIP = sipIP;
	}

	public String getSipIP() {
		return sipIP;
	}

}
