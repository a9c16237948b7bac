/*
 * Binds the GetInitCapsResp element in the response namespace, holding one optional caps string
 * read from the reply.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetInitCapsResp")
public class GetInitCapsResp {

    /**
     * Left null when the caps element is absent, so getCaps may return null.
     */
    @Element(required = false)
    private String caps;


    public void setCaps(String caps) {
        this.caps = caps;
    }

    public String getCaps() {
        return this.caps;
    }

    public GetInitCapsResp() {

    }

}
