/*
 * Reports a list of VideoInputDevice entries inside a VideoInputChangedReq root element, which
 * Simple XML reads and writes.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Video input changed request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "VideoInputChangedReq")
public class VideoInputChangedReq {
    
    @Element(name="VideoInputDevice", required=false)
    @ElementList(entry = "VideoInputDevice", inline = true, required = false)
    private List<VideoInputDevice> videoInputDevice;

    /**
     * Keeps the caller's list itself rather than a copy, so edits to that list after this call
     * change the request. The getter hands out the same reference, which is null until the list is
     * set.
     */
    public void setVideoInputDevice(List<VideoInputDevice> videoInputDevice) {
        this.videoInputDevice = videoInputDevice;
    }

    public List<VideoInputDevice> getVideoInputDevice() {
        return videoInputDevice;
    }
}
