package com.rallavex.cmad.call.data;

/**
 * <xs:simpleType name="DisconnectCauseReasonEnumeration">
<xs:restriction base="xs:string">
    <!-- this tells you general reason why the call disconnected -->
    <xs:enumeration value="NOANSWER" />
    <xs:enumeration value="BUSY" />
    <xs:enumeration value="UNREACHABLE" />
    <xs:enumeration value="HANGUP" />
    <xs:enumeration value="ABORTED" />
    <xs:enumeration value="DEFLECTION" />
    <xs:enumeration value="SECURITYDENIED" />
    <xs:enumeration value="LOSTCONNECTION" />
    <xs:enumeration value="NOPERMISSION" />
</xs:restriction>
</xs:simpleType>
 */
public enum DisconnectCause {
    /**
     * Each value string equals its constant name. The first nine follow the schema above; the rest
     * extend it.
     */
    NOANSWER("NOANSWER"),
    BUSY("BUSY"),
    UNREACHABLE("UNREACHABLE"),
    HANGUP("HANGUP"),
    ABORTED("ABORTED"),
    DEFLECTION("DEFLECTION"),
    SECURITYDENIED("SECURITYDENIED"),
    LOSTCONNECTION("LOSTCONNECTION"),
    NOPERMISSION("NOPERMISSION"),
    
    UNKNOWN("UNKNOWN"),
    AUTHFAILED("AUTHFAILED"),
    SERVERREJECTED("SERVERREJECTED"),
    PEERNOTFOUND("PEERNOTFOUND"),
    UNABLEPROCESS("UNABLEPROCESS"),
    SERVERERROR("SERVERERROR"),
    ICECHECKFAIL("ICECHECKFAIL"),
    INSUFFICIENTBW("INSUFFICIENTBW");
    
    private final String value;

    DisconnectCause(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Delegates to valueOf, so it matches constant names exactly. An unknown string throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static DisconnectCause fromValue(String v) {
        return valueOf(v);
    }

}
