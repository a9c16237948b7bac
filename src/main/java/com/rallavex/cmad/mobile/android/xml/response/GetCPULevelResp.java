/*
 * Binds the GetCPULevelResp element in the response namespace, holding one optional integer
 * cpuLevel.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCPULevelResp")
public class GetCPULevelResp {

    /**
     * Without a cpuLevel element the field keeps 0, which getCpuLevel cannot tell from a sent 0.
     */
    @Element(required = false)
    private int cpuLevel;


    public void setCpuLevel(int cpuLevel) {
        this.cpuLevel = cpuLevel;
    }

    public int getCpuLevel() {
        return this.cpuLevel;
    }

    public GetCPULevelResp() {

    }

}
