/*
 * Binds the CloseContentFileResp element in the response namespace, carrying one optional integer
 * ret read straight into the field.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "CloseContentFileResp")
public class CloseContentFileResp {

    /**
     * A missing ret element leaves 0, so getRet cannot tell it from a sent 0.
     */
    @Element(required = false)
    private int ret;


    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public CloseContentFileResp() {

    }

}
