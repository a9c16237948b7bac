/*
 * Delivers one SoftwareUpdateMessage inside a SoftwareUpdateNotifyReq root element, mapped by
 * Simple XML in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SoftwareUpdateMessage;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="SoftwareUpdateNotifyReq")
public class SoftwareUpdateNotifyReq {
    
    /**
     * Optional element named SoftwareUpdateMessage; a request read without it returns null from
     * getSoftwareUpdateMessage, so consumers should check before use.
     */
    @Element(name="SoftwareUpdateMessage", required=false)
    private SoftwareUpdateMessage softwareUpdateMessage;

    public void setSoftwareUpdateMessage(SoftwareUpdateMessage softwareUpdateMessage) {
        this.softwareUpdateMessage = softwareUpdateMessage;
    }

    public SoftwareUpdateMessage getSoftwareUpdateMessage() {
        return softwareUpdateMessage;
    }
}
