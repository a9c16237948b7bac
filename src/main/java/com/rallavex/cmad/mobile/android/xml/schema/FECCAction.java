/*
 * Gives the phase of a FECC command as START, STOP or CONTINUE, each mapped to text identical to
 * its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum FECCAction {

    START("START"),
    STOP("STOP"),
    CONTINUE("CONTINUE");

    private final String value;

    private FECCAction(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Text that does not match a name exactly throws from valueOf.
     */
    public static FECCAction fromValue(String v) {
        return (FECCAction.valueOf(v));
    }

}
