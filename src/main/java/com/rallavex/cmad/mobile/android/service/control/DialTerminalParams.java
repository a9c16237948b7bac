/*
 * Carries the arguments of a dial request for CallControllerWrapper.dialTerminal in public fields
 * with no getters. Callers can read or change the fields directly after construction.
 */
package com.rallavex.cmad.mobile.android.service.control;

import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.CallType;

public class DialTerminalParams {
	
	public String mCallId;
	public String mAddress;
	public CallAddressType mAddressType;
	public int mRate;
	public CallType mCallType;
	public DialTerminalParams(String callId, String address,
			CallAddressType addressType, int rate, CallType callType) {
		super();
		mCallId = callId;
		mAddress = address;
		mAddressType = addressType;
		mRate = rate;
		mCallType = callType;
	}
	
}
