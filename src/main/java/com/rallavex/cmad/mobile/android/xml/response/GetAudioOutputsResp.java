/*
 * Binds the GetAudioOutputsResp element in the response namespace, gathering every
 * AudioOutputDevice child into a list of schema objects.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetAudioOutputsResp")
public class GetAudioOutputsResp {

    /**
     * Being inline, AudioOutputDevice entries appear straight under the root without a wrapping
     * element; with no entries the field stays null, not an empty list.
     */
    @ElementList(entry = "AudioOutputDevice", inline = true, required = false)
    private List<AudioOutputDevice> audioOutputDevice;


    public void setAudioOutputDevice(List<AudioOutputDevice> audioOutputDevice) {
        this.audioOutputDevice = audioOutputDevice;
    }

    public List<AudioOutputDevice> getAudioOutputDevice() {
        return this.audioOutputDevice;
    }

    public GetAudioOutputsResp() {

    }

}
