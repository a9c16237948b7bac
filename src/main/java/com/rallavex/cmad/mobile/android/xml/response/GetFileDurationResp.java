/*
 * Binds the GetFileDurationResp element in the response namespace, carrying one optional integer
 * named second.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetFileDurationResp")
public class GetFileDurationResp {

    /**
     * A missing second element leaves 0, which getSecond cannot tell from a sent 0.
     */
    @Element(required = false)
    private int second;


    public void setSecond(int second) {
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public GetFileDurationResp() {

    }

}
