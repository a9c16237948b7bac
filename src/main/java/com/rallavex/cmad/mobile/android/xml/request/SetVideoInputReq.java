/*
 * Wraps one VideoInputDevice as the SetVideoInputReq root element for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="SetVideoInputReq")
public class SetVideoInputReq {
    
    /**
     * The element is named VideoInputDevice; because it is not required, a request read without it
     * returns null from the getter.
     */
    @Element(name="VideoInputDevice", required=false)
    private VideoInputDevice videoInputDevice;

    public void setVideoInputDevice(VideoInputDevice videoInputDevice) {
        this.videoInputDevice = videoInputDevice;
    }

    public VideoInputDevice getVideoInputDevice() {
        return videoInputDevice;
    }
}
