/*
 * Enumerates provisioning and login outcomes. It has four progress constants, followed by failure
 * causes such as invalid credentials, network and certificate errors, data corruption and license
 * limits. Each constant's text equals its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ProvisionStatus {

    /**
     * These four are the progress constants. The blank line below separates them from the failure
     * causes.
     */
    LOGIN_SUCCESS("LOGIN_SUCCESS"),
    LOGOUT_SUCCESS("LOGOUT_SUCCESS"),
    PROVISION_START("PROVISION_START"),
    PROVISION_SUCCESS("PROVISION_SUCCESS"),

    INVALID_CREDENTIAL("INVALID_CREDENTIAL"),
    INVALID_SERVER("INVALID_SERVER"),
    LICENSE_ERROR("LICENSE_ERROR"),
    NETWORK_ERROR("NETWORK_ERROR"),
    TIMEOUT("TIMEOUT"),
    DATA_CORRUPTION("DATA_CORRUPTION"),
    DATA_CORRUPTION_INVALID_TAG("DATA_CORRUPTION_INVALID_TAG"),
    DATA_CORRUPTION_INVALID_VALUE("DATA_CORRUPTION_INVALID_VALUE"),
    AUTOSEARCH_FAILURE("AUTOSEARCH_FAILURE"),
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    SELF_CERT_ERROR("SELF_CERT_ERROR"),
    PEER_CERT_ERROR("PEER_CERT_ERROR"),
    EXCEED_DEVICE_COUNT_PER_USER("EXCEED_DEVICE_COUNT_PER_USER"),
    INACTIVE_USER("INACTIVE_USER"),
    LICENSE_IS_INVALID("LICENSE_IS_INVALID"),
    LICENSE_IS_EXPIRED("LICENSE_IS_EXPIRED"),
    LICENSE_COUNT_EXHAUSTED("LICENSE_COUNT_EXHAUSTED");

    private final String value;

    ProvisionStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup is by exact name. An unlisted status string throws IllegalArgumentException rather
     * than mapping to UNKNOWN_ERROR.
     */
    public static ProvisionStatus fromValue(String v) {
        return valueOf(v);
    }

}
