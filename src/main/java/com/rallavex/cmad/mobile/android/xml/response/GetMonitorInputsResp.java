/*
 * Binds the GetMonitorInputsResp element in the response namespace, collecting its Monitor
 * children into a list of schema objects.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.Monitor;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetMonitorInputsResp")
public class GetMonitorInputsResp {

    /**
     * Inline, so Monitor elements repeat straight under the root; with none present the list stays
     * null, not empty.
     */
    @ElementList(entry = "Monitor", inline = true, required = false)
    private List<Monitor> monitor;


    public void setMonitor(List<Monitor> monitor) {
        this.monitor = monitor;
    }

    public List<Monitor> getMonitor() {
        return this.monitor;
    }

    public GetMonitorInputsResp() {

    }

}
