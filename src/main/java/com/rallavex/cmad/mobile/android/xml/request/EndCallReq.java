/*
 * Maps an EndCallReq element to one optional call identifier string.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the EndCallReq element of the xml
 */
@Root(name = "EndCallReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class EndCallReq {  
        
        /**
         * The tag is callId, from the field name. It stays null when the request omits it, so
         * callers must check before use.
         */
        @Element( required = false)
        private String callId;
        
        public void setCallId(String callId) {
                        this.callId = callId;
        }

        public String getCallId() {
                        return callId;
        }
}
