/*
 * Gathers login settings into the LoginReq XML element: a gatekeeper address and port, an E.164
 * number, an H.323 alias, a display name, a source IP and three call rates. Simple XML reads and
 * writes each field as a child element named after the field. The setters and getters only store
 * and return values, with no checks or conversion.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root (name="LoginReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class LoginReq {
	
	@Element(required=false)
	private String gatekeeperIp;
	
	// As an int this cannot be null, so a missing element leaves 0. That reads the same as a port
	// explicitly set to 0.
	@Element(required=false)
	private int gatekeeperPort;
	
	// Stored as given, with no digit or format check.
	@Element(required=false)
	private String e164Number;
	
	@Element(required=false)
	private String h323Alias;
	
	@Element(required=false)
	private String displayName;
	
	@Element(required=false)
	private String srcIPAddress;
	
	// The three rate ints follow the same rule, so an absent rate reads as 0; no unit or range is
	// enforced here.
	@Element(required=false)
	private int currentCallRate;
	
	@Element(required=false)
	private int inboundCallRate;
	
	@Element(required=false)
	private int outboundCallRate;

	public void setGatekeeperIp(String gatekeeperIp) {
		this.gatekeeperIp = gatekeeperIp;
	}

	public String getGatekeeperIp() {
		return gatekeeperIp;
	}

	public void setGatekeeperPort(int gatekeeperPort) {
		this.gatekeeperPort = gatekeeperPort;
	}

	public int getGatekeeperPort() {
		return gatekeeperPort;
	}

	public void setE164Number(String e164Number) {
		this.e164Number = e164Number;
	}

	public String getE164Number() {
		return e164Number;
	}

	public void setH323Alias(String h323Alias) {
		this.h323Alias = h323Alias;
	}

	public String getH323Alias() {
		return h323Alias;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setSrcIPAddress(String srcIPAddress) {
		this.srcIPAddress = srcIPAddress;
	}

	public String getSrcIPAddress() {
		return srcIPAddress;
	}

	public void setCurrentCallRate(int currentCallRate) {
		this.currentCallRate = currentCallRate;
	}

	public int getCurrentCallRate() {
		return currentCallRate;
	}

	public void setInboundCallRate(int inboundCallRate) {
		this.inboundCallRate = inboundCallRate;
	}

	public int getInboundCallRate() {
		return inboundCallRate;
	}

	public void setOutboundCallRate(int outboundCallRate) {
		this.outboundCallRate = outboundCallRate;
	}

	public int getOutboundCallRate() {
		return outboundCallRate;
	}

	
}
