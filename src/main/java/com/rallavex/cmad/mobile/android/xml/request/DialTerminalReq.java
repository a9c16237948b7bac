/*
 * Maps a DialTerminalReq element to the data for placing a call: the call identifier, the address
 * to dial with its AddressType, a numeric rate, and CallType and CallMode objects. The order of
 * the class annotations does not change the mapping. Every child is optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the DialTerminalReq element of the xml
 */
@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "DialTerminalReq")
public class DialTerminalReq {
	/**
	 * The tag is callId, from the field name; null when omitted.
	 */
	@Element(required = false)
	private String callId;
	/**
	 * The address is kept as a raw string. How it is read depends on addressType, which is held
	 * separately and may be null.
	 */
	@Element(required = false)
	private String address;
	
	/**
	 * The tag is AddressType; null when absent.
	 */
	@Element(name="AddressType", required=false)
	private AddressType addressType;
	
	/**
	 * This is an int, so an omitted rate reads as 0, the same as an explicit 0.
	 */
	@Element(required = false)
	private int rate;
	
	/**
	 * The tag is CallType; null when absent.
	 */
	@Element(name = "CallType", required = false)
	private CallType callType;
	
	/**
	 * The tag is CallMode; null when absent.
	 */
	@Element(name = "CallMode", required = false)
	private CallMode callMode;

	public void setCallId(String callId) {
		this.callId = callId;
	}
	public String getCallId() {
		return callId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setAddressType(AddressType addressType) {
		this.addressType = addressType;
	}
	public AddressType getAddressType() {
		return addressType;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public int getRate() {
		return rate;
	}
	public void setCallType(CallType callType) {
		this.callType = callType;
	}
	public CallType getCallType() {
		return callType;
	}
	public void setCallMode(CallMode callMode) {
		this.callMode = callMode;
	}
	public CallMode getCallMode() {
		return callMode;
	}
}
