/*
 * Carries a text value for one component as the SetTextReq root element; both members are
 * optional, so either may come back null after reading.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetTextReq")
public class SetTextReq {
    
    /**
     * Written under the explicit element name ComponentId rather than the field name.
     */
    @Element(name = "ComponentId", required = false)
    private ComponentId componentId;
    
    @Element(required = false)
    private String text;

    public void setComponentId(ComponentId componentId) {
        this.componentId = componentId;
    }

    public ComponentId getComponentId() {
        return componentId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
