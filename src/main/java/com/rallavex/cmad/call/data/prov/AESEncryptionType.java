/*
 * Three encryption modes whose string values match their constant names.
 */
package com.rallavex.cmad.call.data.prov;

public enum AESEncryptionType {

    ON("ON"), OFF("OFF"), AUTO("AUTO");
    private final String value;

    private AESEncryptionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches by constant name and is case-sensitive, so "on" throws IllegalArgumentException.
     */
    public static AESEncryptionType fromValue(String v) {
        return valueOf(v);
    }

}
