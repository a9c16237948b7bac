/*
 * Binds the PPCIPConnectResp element in the response namespace, carrying one optional integer res
 * read straight into the field.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "PPCIPConnectResp")
public class PPCIPConnectResp {

    /**
     * A missing res element leaves 0, which cannot be told apart from a sent 0.
     */
    @Element(required = false)
    private int res;


    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return this.res;
    }

    public PPCIPConnectResp() {

    }

}
