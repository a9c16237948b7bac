package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.RegFailReason;
import com.rallavex.cmad.mobile.android.xml.schema.RegState;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * RegStateChangedReq request class.
 * 
 */
@Root(name = "RegStateChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class RegStateChangedReq {

	/**
	 * Each enum field is written under its type name, CallType, RegState and RegFailReason, rather
	 * than its field name.
	 */
	@Element(name = "CallType", required = false)
	private CallType callType;

	@Element(name = "RegState", required = false)
	private RegState regState;

	/**
	 * All fields are optional, so a request may carry a fail reason whatever the state; nothing
	 * here enforces any pairing.
	 */
	@Element(name = "RegFailReason", required = false)
	private RegFailReason regFailReason;

	/**
	 * regId has no explicit name and is written under the field name.
	 */
	@Element(required = false)
	private String regId;

	/**
	 * @param callType
	 *            the callType to set
	 */
	public void setCallType(CallType callType) {
		this.callType = callType;
	}

	/**
	 * @return the callType
	 */
	public CallType getCallType() {
		return callType;
	}

	/**
	 * @param regState
	 *            the regState to set
	 */
	public void setRegState(RegState regState) {
		this.regState = regState;
	}

	/**
	 * @return the regState
	 */
	public RegState getRegState() {
		return regState;
	}

	/**
	 * @param regFailReason
	 *            the regFailReason to set
	 */
	public void setRegFailReason(RegFailReason regFailReason) {
		this.regFailReason = regFailReason;
	}

	/**
	 * @return the regFailReason
	 */
	public RegFailReason getRegFailReason() {
		return regFailReason;
	}

	/**
	 * @param regId
	 *            the regId to set
	 */
	public void setRegId(String regId) {
		this.regId = regId;
	}

	/**
	 * @return the regId
	 */
	public String getRegId() {
		return regId;
	}

}
