/*
 * Binds the GetCameraPropertiesResp element in the response namespace, holding one optional
 * properties value as a plain string.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCameraPropertiesResp")
public class GetCameraPropertiesResp {

    /**
     * This class does not parse the string's contents; an absent element leaves null, so
     * getProperties may return null.
     */
    @Element(required = false)
    private String properties;


    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getProperties() {
        return this.properties;
    }

    public GetCameraPropertiesResp() {

    }

}
