/*
 * Binds the GetVideoInputsResp element in the response namespace, collecting its VideoInputDevice
 * children into a list of schema objects.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetVideoInputsResp")
public class GetVideoInputsResp {

    /**
     * Inline means each VideoInputDevice element sits directly under the root without a wrapper;
     * if none appear, the list stays null rather than empty.
     */
    @ElementList(entry = "VideoInputDevice", inline = true, required = false)
    private List<VideoInputDevice> videoInputDevice;


    public void setVideoInputDevice(List<VideoInputDevice> videoInputDevice) {
        this.videoInputDevice = videoInputDevice;
    }

    public List<VideoInputDevice> getVideoInputDevice() {
        return this.videoInputDevice;
    }

    public GetVideoInputsResp() {

    }

}
