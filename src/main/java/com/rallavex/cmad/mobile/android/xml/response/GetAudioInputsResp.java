/*
 * Binds the GetAudioInputsResp element in the response namespace, collecting its AudioInputDevice
 * children into a list of schema objects.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetAudioInputsResp")
public class GetAudioInputsResp {

    /**
     * Inline means each AudioInputDevice element sits directly under the root with no wrapper; if
     * none appear, the list stays null rather than empty.
     */
    @ElementList(entry = "AudioInputDevice", inline = true, required = false)
    private List<AudioInputDevice> audioInputDevice;


    public void setAudioInputDevice(List<AudioInputDevice> audioInputDevice) {
        this.audioInputDevice = audioInputDevice;
    }

    public List<AudioInputDevice> getAudioInputDevice() {
        return this.audioInputDevice;
    }

    public GetAudioInputsResp() {

    }

}
