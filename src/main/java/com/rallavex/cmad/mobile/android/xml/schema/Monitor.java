/*
 * Names one monitor and its PositionType in a "Monitor" element, both optional and stored without
 * checks.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Monitor")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class Monitor {
    @Element(required = false)
	private String monitorName;

    /**
     * Written under the explicit tag "PositionType" while the field is positionType; an absent
     * element leaves null.
     */
    @Element(name = "PositionType", required = false)
    private PositionType positionType;

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }

    public PositionType getPositionType() {
        return positionType;
    }
}
