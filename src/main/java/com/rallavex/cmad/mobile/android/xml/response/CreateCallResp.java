/*
 * Binds the CreateCallResp element in the response namespace, holding the optional callId string
 * read from the reply.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "CreateCallResp")
public class CreateCallResp {

    /**
     * Stays null when the callId element is absent, so getCallId can return null.
     */
    @Element(required = false)
    private String callId;


    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return this.callId;
    }

    public CreateCallResp() {

    }

}
