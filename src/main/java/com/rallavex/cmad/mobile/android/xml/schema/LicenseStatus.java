/*
 * Pairs an integer status with a text property in a "LicenseStatus" element, both optional and
 * stored without interpretation.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LicenseStatus")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LicenseStatus {
    /**
     * A missing element leaves 0, which cannot be told apart from a status that is explicitly 0.
     */
    @Element(required = false)
	private int status;

    @Element(required = false)
	private String property;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
    
    public void setProperty(String property) {
        this.property = property;
    }

    public String getProperty() {
        return property;
    }
}
