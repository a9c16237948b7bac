/*
 * Carries an integer value for one component as the SetValueReq root element; ComponentId is
 * optional and may read back null.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetValueReq")
public class SetValueReq {
    
    @Element(name = "ComponentId", required = false)
    private ComponentId componentId;
    
    /**
     * A missing value element leaves this at 0, the same as a sent 0, so a reader cannot tell the
     * two apart.
     */
    @Element(required = false)
    private int value;

    public void setComponentId(ComponentId componentId) {
        this.componentId = componentId;
    }

    public ComponentId getComponentId() {
        return componentId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
