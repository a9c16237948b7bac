/*
 * Holds the call detail record settings as the CDRSetting XML element. It covers an enable flag, a
 * server name and address, a transport, a flag for using AD login credentials, and a user name and
 * password. Every element is optional, so a missing one leaves false or null.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "CDRSetting")
public class CDRSetting {

	@Element(required = false)
	// 是否开启话单收集
	private boolean enableCDR;

	/**
	 * These explicit names match the field names, so renaming the field keeps the XML unchanged.
	 * That differs from transport and useADLoginCredentials, whose element names follow the field.
	 */
	@Element(name = "cdrServer", required = false)
	// 用于设置话单服务器名称
	private String cdrServer;

	@Element(name = "cdrServerAddress", required = false)
	// 话单服务器地址
	private String cdrServerAddress;

	@Element(required = false)
	// 协议类型
	private String transport;

	// 是否使用 AD 域登陆凭据
	@Element(required = false)
	private boolean useADLoginCredentials;

	@Element(name = "cdrUserName", required = false)
	// 用于设置话单连接用户名称
	private String cdrUserName;

	/**
	 * The password is written as the text content of cdrPassword exactly as set; no transformation
	 * happens in this class.
	 */
	@Element(name = "cdrPassword", required = false)
	// 用于设置话单连接密码信息
	private String cdrPassword;

	public void setEnableCDR(boolean enableCDR) {
		this.enableCDR = enableCDR;
	}

	public boolean getEnableCDR() {
		return enableCDR;
	}

	public void setCdrServer(String cdrServer) {
		this.cdrServer = cdrServer;
	}

	public String getCdrServer() {
		return cdrServer;
	}

	public void setCdrServerAddress(String cdrServerAddress) {
		this.cdrServerAddress = cdrServerAddress;
	}

	public String getCdrServerAddress() {
		return cdrServerAddress;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getTransport() {
		return transport;
	}

	public void setUseADLoginCredentials(boolean useADLoginCredentials) {
		this.useADLoginCredentials = useADLoginCredentials;
	}

	public boolean getUseADLoginCredentials() {
		return useADLoginCredentials;
	}

	public void setCdrUserName(String cdrUserName) {
		this.cdrUserName = cdrUserName;
	}

	public String getCdrUserName() {
		return cdrUserName;
	}

	public void setCdrPassword(String cdrPassword) {
		this.cdrPassword = cdrPassword;
	}

	public String getCdrPassword() {
		return cdrPassword;
	}
}
