/*
 * Pairs a terminal identifier with a RequireConfPasswordCause value, bound by Simple XML to a
 * RequireConfPasswordReq element in the request namespace; both fields are optional and set
 * independently.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RequireConfPasswordCause;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * RequireConfPasswordReq request class.
 * 
 */
@Root(name = "RequireConfPasswordReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class RequireConfPasswordReq {
    /**
     * The element name follows the field name, terminalId; when the element is missing, the field
     * reads back as null.
     */
    @Element(required = false)
    private String terminalId;

    /**
     * The explicit name RequireConfPasswordCause fixes the XML element, so renaming the Java field
     * does not change the wire format.
     */
    @Element(name = "RequireConfPasswordCause", required = false)
    private RequireConfPasswordCause cause;

    /**
     * @param terminalId
     *            the terminalId to set
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * @return the terminalId
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * @param cause
     *            the cause to set
     */
    public void setCause(RequireConfPasswordCause cause) {
        this.cause = cause;
    }

    /**
     * @return the cause
     */
    public RequireConfPasswordCause getCause() {
        return cause;
    }

}
