/*
 * Binds the CC2UIResp element in the response namespace, carrying one optional resp string that
 * Simple XML fills through the field.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "CC2UIResp")
public class CC2UIResp {

    /**
     * An absent resp element leaves the field null.
     */
    @Element(required = false)
    private String resp;


    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getResp() {
        return this.resp;
    }

    public CC2UIResp() {

    }

}
