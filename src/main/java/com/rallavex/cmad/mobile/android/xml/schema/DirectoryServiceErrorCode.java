/*
 * Lists the outcome codes of a directory service operation, SUCCESS beside the failure and control
 * codes, each mapped to text equal to its own name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum DirectoryServiceErrorCode {

    SUCCESS("SUCCESS"),
    UNDEFINED_ERROR("UNDEFINED_ERROR"),
    CONNECTION_ERROR("CONNECTION_ERROR"),
    AUTHENTICATE_ERROR("AUTHENTICATE_ERROR"),
    REGISTER_ERROR("REGISTER_ERROR"),
    CONTROL_ACK("CONTROL_ACK"),
    TIMELIMIT_EXCEEDED("TIMELIMIT_EXCEEDED"),
    SIZELIMIT_EXCEEDED("SIZELIMIT_EXCEEDED"),
    FAILVERIFY_SRVCERT("FAILVERIFY_SRVCERT"),
    QUERY_CANCELED("QUERY_CANCELED");

    private final String value;

    private DirectoryServiceErrorCode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by constant name through valueOf, so unknown text throws IllegalArgumentException
     * and null throws NullPointerException.
     */
    public static DirectoryServiceErrorCode fromValue(String v) {
        return DirectoryServiceErrorCode.valueOf(v);
    }

}
