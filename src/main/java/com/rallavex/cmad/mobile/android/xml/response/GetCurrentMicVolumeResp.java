/*
 * Binds the GetCurrentMicVolumeResp element in the response namespace, carrying one optional
 * integer volume.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetCurrentMicVolumeResp")
public class GetCurrentMicVolumeResp {

    /**
     * A missing volume element leaves 0, which getVolume returns just as it would for a sent 0.
     */
    @Element(required = false)
    private int volume;


    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return this.volume;
    }

    public GetCurrentMicVolumeResp() {

    }

}
