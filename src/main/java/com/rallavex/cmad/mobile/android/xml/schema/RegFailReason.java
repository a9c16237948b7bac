/*
 * Enumerates eleven registration failure reasons, from duplicate alias and timeout to TLS
 * certificate errors and unavailable resources. Each is carried in XML as text equal to its
 * constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum RegFailReason {

    RegFail_DuplicateAlias("RegFail_DuplicateAlias"),
    RegFail_Timeout("RegFail_Timeout"),
    /**
     * Note the capital K in RegFail_UnKnown: text lookups must use this exact spelling or they
     * throw.
     */
    RegFail_UnKnown("RegFail_UnKnown"),
    RegFail_AuthFailed("RegFail_AuthFailed"),
    RegFail_ServerError("RegFail_ServerError"),
    RegFail_ServerReject("RegFail_ServerReject"),
    RegFail_LostConnection("RegFail_LostConnection"),
    RegFail_ConfigError("RegFail_ConfigError"),
    RegFail_FinalFailed("RegFail_FinalFailed"),
    RegFail_TlsCertError("RegFail_TlsCertError"),
    RegFail_ResourceUnavailable("RegFail_ResourceUnavailable");

    private final String value;

    RegFailReason(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * There is no fallback here, so text outside the eleven names throws IllegalArgumentException.
     */
    public static RegFailReason fromValue(String v) {
        return valueOf(v);
    }

}
