/*
 * Carries one integer volume inside a VolumeChangeReq root element, the same shape as SetVolumeReq
 * under a different root name.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "VolumeChangeReq")
public class VolumeChangeReq {
    
    /**
     * Reads back as 0 when the element is absent.
     */
    @Element(required=false)
    private int volume;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
