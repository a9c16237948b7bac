/*
 * Holds the call settings as the CallSetting XML element. It covers content sharing, an overall
 * preferred rate and rates per WiFi and cellular network, TCP and UDP port ranges with a
 * fixed-port flag, the NAT configuration and WAN address, and a conference ID rule. Each element
 * is optional, so a missing number reads as 0 and a missing flag as false.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "CallSetting")
public class CallSetting {

	@Element(required = false)
	// 是否启用内容共享
	private boolean enableContent;

	@Element(required = false)
	// WiFi 首选呼叫速率
	private int wifiCallRate;

	@Element(required = false)
	// 蜂窝网络首选呼叫速率
	private int cellularCallRate;

	/**
	 * Start and end ports are independent ints. Nothing here checks that start is at most end or
	 * that they lie within 0 to 65535, so a range such as 5000 to 4000 is kept as is.
	 */
	@Element(required = false)
	// TCP 起始端口
	private int tcpPortStart;

	@Element(required = false)
	// TCP 结束端口
	private int tcpPortEnd;

	@Element(required = false)
	// UDP 起始端口
	private int udpPortStart;

	@Element(required = false)
	// UDP 结束端口
	private int udpPortEnd;

	@Element(required = false)
	// 是否使用固定端口
	private boolean useFixedPorts;

	/**
	 * With no explicit name, the element is named NATConfig after the field, so renaming the field
	 * changes the XML element read and written.
	 */
	@Element(required = false)
	// NAT 配置
	private String NATConfig;

	// NAT 外网 IP 地址
	@Element(required = false)
	private String NATWANAddress;

	@Element(required = false)
	// 会议号设置
	private String conferenceIDRule;

	/**
	 * The preferred rate is stored apart from wifiCallRate and cellularCallRate; no code here
	 * chooses between them.
	 */
	@Element(required = false)
	// 首选呼叫速率
	private int preferedCallRate;

	public void setEnableContent(boolean enableContent) {
		this.enableContent = enableContent;
	}

	public boolean getEnableContent() {
		return enableContent;
	}

	public void setWifiCallRate(int wifiCallRate) {
		this.wifiCallRate = wifiCallRate;
	}

	public int getWifiCallRate() {
		return wifiCallRate;
	}

	public void setCellularCallRate(int cellularCallRate) {
		this.cellularCallRate = cellularCallRate;
	}

	public int getCellularCallRate() {
		return cellularCallRate;
	}

	public void setTcpPortStart(int tcpPortStart) {
		this.tcpPortStart = tcpPortStart;
	}

	public int getTcpPortStart() {
		return tcpPortStart;
	}

	public void setTcpPortEnd(int tcpPortEnd) {
		this.tcpPortEnd = tcpPortEnd;
	}

	public int getTcpPortEnd() {
		return tcpPortEnd;
	}

	public void setUdpPortStart(int udpPortStart) {
		this.udpPortStart = udpPortStart;
	}

	public int getUdpPortStart() {
		return udpPortStart;
	}

	public void setUdpPortEnd(int udpPortEnd) {
		this.udpPortEnd = udpPortEnd;
	}

	public int getUdpPortEnd() {
		return udpPortEnd;
	}

	public void setUseFixedPorts(boolean useFixedPorts) {
		this.useFixedPorts = useFixedPorts;
	}

	public boolean getUseFixedPorts() {
		return useFixedPorts;
	}

	/**
	 * The parameter name differs from the field's name, so the assignment needs no this prefix.
	 */
	public void setNATConfig(String natConfig) {
		NATConfig = natConfig;
	}

	public String getNATConfig() {
		return NATConfig;
	}

	public void setNATWANAddress(String natWANAddress) {
		NATWANAddress = natWANAddress;
	}

	public String getNATWANAddress() {
		return NATWANAddress;
	}

	public void setConferenceIDRule(String conferenceIDRule) {
		this.conferenceIDRule = conferenceIDRule;
	}

	public String getConferenceIDRule() {
		return conferenceIDRule;
	}

	public void setPreferedCallRate(int preferedCallRate) {
		this.preferedCallRate = preferedCallRate;
	}

	public int getPreferedCallRate() {
		return preferedCallRate;
	}
}
