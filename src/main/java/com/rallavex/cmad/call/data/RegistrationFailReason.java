/*
 * Maps registration failure codes from the XML schema enum onto app failure reasons, each carrying
 * a string resource id for the message to show. valueOf(RegFailReason) converts an incoming code,
 * getResID gives its message resource, and toString returns the schema-style code text.
 */
package com.rallavex.cmad.call.data;

import com.rallavex.cmad.mobile.android.xml.schema.RegFailReason;
import com.rallavex.cmad.mobile.rpservice.R;

public enum RegistrationFailReason {
    DUPLICATE_ALIAS("RegFail_DuplicateAlias", R.string.DULPLICATE_NAME_EXT),
    TIMEOUT("RegFail_Timeout", R.string.REQUEST_TIMOUT_PROMPT), 
    AUTH_FAILED("RegFail_AuthFailed", R.string.USERNAME_PW_ERR), 
    SERVER_ERROR("RegFail_ServerError", R.string.SERV_ERR), 
    SERVER_REJECT("RegFail_ServerReject", R.string.REQUEST_REJECTED), 
    LOST_CONNECTION("RegFail_LostConnection", R.string.CONNECTION_LOSTC), 
    CONFIG_ERROR("RegFail_ConfigError", R.string.CONFIGURATION_ERROR), 
    FINAL_FAILURE("RegFail_FinalFailed", R.string.SERV_NO_RESP_CONTACT), 
    TLS_CERT_ERROR("RegFail_TlsCertError", R.string.CERT_FAIL),
    RESOURCE_UNAVAILABLE("RegFail_ResourceUnavailable", R.string.RESOURCE_UNAVAILABLE),
    /**
     * FINAL_FAILURE and UNKNOWN share the same message resource, so the user sees the same text
     * for both.
     */
    UNKNOWN("RegFail_UnKnown", R.string.SERV_NO_RESP_CONTACT);

    /**
     * Holds the schema-style code text that toString returns, not the Java constant name.
     */
    private String reason;
    private int resId;
    RegistrationFailReason(String name, int resId){
    	this.reason = name;
    	this.resId = resId;
    	
    }
    public int getResID(){
    	return resId;
    }

    /**
     * Overloads the generated valueOf(String), which still looks up by constant name. Tests each
     * known schema code by identity in turn. Any code not listed, and null, falls through to
     * UNKNOWN, so an unlisted code yields UNKNOWN with the SERV_NO_RESP_CONTACT message.
     */
    public static RegistrationFailReason valueOf(RegFailReason regFailReason) {
        if (regFailReason == RegFailReason.RegFail_DuplicateAlias) {
            return DUPLICATE_ALIAS;
        }
        if (regFailReason == RegFailReason.RegFail_Timeout) {
            return TIMEOUT;
        }
        if (regFailReason == RegFailReason.RegFail_ConfigError) {
            return CONFIG_ERROR;
        }
        if (regFailReason == RegFailReason.RegFail_AuthFailed) {
            return AUTH_FAILED;
        }
        if (regFailReason == RegFailReason.RegFail_ServerError) {
            return SERVER_ERROR;
        }
        if (regFailReason == RegFailReason.RegFail_ServerReject) {
            return SERVER_REJECT;
        }
        if (regFailReason == RegFailReason.RegFail_LostConnection) {
            return LOST_CONNECTION;
        }
        if (regFailReason == RegFailReason.RegFail_FinalFailed) {
            return FINAL_FAILURE;
        }
        if (regFailReason == RegFailReason.RegFail_TlsCertError) {
            return TLS_CERT_ERROR;
        }
        if (regFailReason == RegFailReason.RegFail_ResourceUnavailable) {
            return RESOURCE_UNAVAILABLE;
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return reason;
    }
}
