/*
 * Turns the raw failure strings from a dial attempt into enum constants. Each constant carries a
 * display text, returned by toString, and a string resource id for the UI. Parsing tries the exact
 * known codes first, then treats any other string starting with "exception" as an unknown error.
 */
package com.rallavex.cmad.call.data;

import com.rallavex.cmad.mobile.rpservice.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * this enum is to map both displayable message and actual reason
 * that are shown to user
 *
 * it is used to parse the raw dial terminal fail reason string and
 * translate it into a DialTerminalFailReason enum.
 */
public enum DialTerminalFailReason {

	IN_A_CALL("In A Call", R.string.CMAD_DISCONNECT_CAUSE_INACALL), 
	REGISTERING("In Registering", R.string.REGISTERING_PROMPT), 
	INVALID_FORMAT("Invalid Format", R.string.INVALID_ADDRESSC), 
	NO_CONNECT("No Connect", R.string.CMAD_NO_NETWORK), 
	UNREACHABLE("Unreachable", R.string.UNREACHABLE),
	ENCRYPTION_CONFIG_ERROR("Encryption Config Error", R.string.SECURITY_CONFIG_ERROR), 
	UNKOWN_HOST("Unknown Host", R.string.UNKNOWN_HOST),
	UNKOWN_ERROR("Unknow Error", R.string.ERR_UNKNOWN),
	STACK_INITIALIZE_ERROR("Stack initialization error",R.string.RPM_STACK_INITIALIZE_ERROR),
	EXCEED_MAXIMUM_CALLS("Exceed Maximum Calls", R.string.RPM_DISCONNECTING_LAST_CALL);

	/**
	 * These are matched by case-sensitive equals against the raw error string.
	 */
	private static final String ERROR_EXCEED_MAXIMUM_CALLS = "exception_ExceedMaximumCalls";

	private static final String EXCEPTION = "exception";

	private static final String EXCEPTION_UNKOWN_HOST = "exception_HostUnknown";
	private static final String EXCEPTION_ENCRYPTION_CONFIG_ERROR = "exception_EncryptionConfigError";
	private static final String EXCEPTION_UNREACHABLE = "exception_UNREACHABLE";
	private static final String EXCEPTION_NO_CONNECT = "exception_NoConnect";
	private static final String EXCEPTION_INVALID_FORMAT = "exception_InvalidFormat";
	private static final String EXCEPTION_REGISTERING = "exception_InRegistering";
	private static final String EXCEPTION_IN_A_CALL = "exception_InACall";
	private static final String EXCEPTION_STACK_INITIALIZE_ERROR = "exception_STACKINITIALIZATIONFAIL";
	
	private String msg;
	private int resId;

	/**
	 * msg is what toString returns; resId is the localized message that getResId hands to the UI.
	 */
	DialTerminalFailReason(String msg, int resId) {
		this.msg = msg;
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	@Override
	public String toString() {
		return msg;
	}

	public static DialTerminalFailReason getDialTerminalErrorMsg(String errorString) {
		if (EXCEPTION_IN_A_CALL.equals(errorString)) {
			return IN_A_CALL;
		} else if (EXCEPTION_REGISTERING.equals(errorString)) {
			return REGISTERING;
		} else if (EXCEPTION_INVALID_FORMAT.equals(errorString)) {
			return INVALID_FORMAT;
		} else if (EXCEPTION_NO_CONNECT.equals(errorString)) {
			return NO_CONNECT;
		} else if (EXCEPTION_UNREACHABLE.equals(errorString)) {
			return UNREACHABLE;
		} else if (EXCEPTION_ENCRYPTION_CONFIG_ERROR.equals(errorString)) {
			return ENCRYPTION_CONFIG_ERROR;
		} else if (EXCEPTION_UNKOWN_HOST.equals(errorString)) {
			return UNKOWN_HOST;
		} else if(EXCEPTION.equals(errorString)) {
			return UNKOWN_ERROR;
		} else if(ERROR_EXCEED_MAXIMUM_CALLS.equals(errorString)) {
			return EXCEED_MAXIMUM_CALLS;
		} else if(EXCEPTION_STACK_INITIALIZE_ERROR.equals(errorString)) {
			return STACK_INITIALIZE_ERROR;
		} else if(errorString!=null && errorString.indexOf(EXCEPTION)==0) {
			Logger
			.getLogger(DialTerminalFailReason.class.getName())
			.log(
					Level.SEVERE,
					"fails to parse the Dial Terminal Fail Reason string.",
					new IllegalArgumentException(
							"Can not parse the dial terminal fail reasion string. errorString:"+errorString));
			return UNKOWN_ERROR;
		}else {
			// Null, and any string not starting with "exception", such as "timeout", gives null,
			// so callers must handle null.
			return null;
		}
	}
}
