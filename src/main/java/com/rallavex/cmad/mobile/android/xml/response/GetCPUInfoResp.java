/*
 * Binds the GetCPUInfoResp element in the response namespace, holding one optional cpuInfo string
 * read from the reply.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCPUInfoResp")
public class GetCPUInfoResp {

    /**
     * Left null if the cpuInfo element is absent, so getCpuInfo may return null.
     */
    @Element(required = false)
    private String cpuInfo;


    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getCpuInfo() {
        return this.cpuInfo;
    }

    public GetCPUInfoResp() {

    }

}
