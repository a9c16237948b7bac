/*
 * Binds the GetPlayPositionResp element in the response namespace, carrying one optional integer
 * named percent.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetPlayPositionResp")
public class GetPlayPositionResp {

    /**
     * An absent percent element leaves 0, which getPercent cannot tell from a sent 0.
     */
    @Element(required = false)
    private int percent;


    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return this.percent;
    }

    public GetPlayPositionResp() {

    }

}
