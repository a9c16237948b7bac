/*
 * Carries one integer volume as the SetVolumeReq root element, mapped by Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetVolumeReq")
public class SetVolumeReq {

    /**
     * An absent volume element reads back as 0 and does not cause an error.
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
