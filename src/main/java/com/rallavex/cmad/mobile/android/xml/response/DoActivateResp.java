/*
 * Binds the DoActivateResp element in the response namespace, carrying one optional integer valid.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "DoActivateResp")
public class DoActivateResp {

    /**
     * An absent valid element leaves 0, the same value getValid returns for an explicit 0.
     */
    @Element(required = false)
    private int valid;


    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getValid() {
        return this.valid;
    }

    public DoActivateResp() {

    }

}
