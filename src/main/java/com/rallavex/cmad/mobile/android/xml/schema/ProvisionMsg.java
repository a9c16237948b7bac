/*
 * Holds a return code and a provisioning data string for the ProvisionMsg XML element. Simple XML
 * reads and writes it through the fields.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "ProvisionMsg")
public class ProvisionMsg {

    /**
     * The element is optional on read. When it is absent the int stays 0, so a missing code cannot
     * be told apart from an explicit 0.
     */
    @Element(required = false)
    private int retCode;
    /**
     * Stays null when the element is absent.
     */
    @Element(required = false)
    private String provisionData;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setProvisionData(String provisionData) {
        this.provisionData = provisionData;
    }

    public String getProvisionData() {
        return provisionData;
    }

}
