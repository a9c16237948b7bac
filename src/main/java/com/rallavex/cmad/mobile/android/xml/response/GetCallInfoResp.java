/*
 * Binds the GetCallInfoResp element in the response namespace, nesting one optional Call child
 * mapped by the schema Call class.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.Call;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCallInfoResp")
public class GetCallInfoResp {

    /**
     * The explicit name matches the capitalized Call tag; an absent element means getCall returns
     * null.
     */
    @Element(required = false, name = "Call")
    private Call call;


    public void setCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return this.call;
    }

    public GetCallInfoResp() {

    }

}
