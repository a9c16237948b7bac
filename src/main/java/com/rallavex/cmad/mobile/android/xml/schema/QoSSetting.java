/*
 * Holds QoS settings as four optional text elements for the QoSSetting XML block. Unlike
 * QoSStruct, it keeps every value, the service type included, as an unparsed string.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "QoSSetting")
public class QoSSetting {

    /**
     * Free text, not QoSServiceType. Converting it needs QoSServiceType.fromValue, which throws
     * unless the text is exactly IP_PRECEDENCE or DIFFSERV.
     */
    @Element(required = false)
    private String serviceType;
    /**
     * Audio, video and fecc stay strings, so any numeric parsing, and its failure on non-digits,
     * is left to the caller.
     */
    @Element(required = false)
    private String audio;
    @Element(required = false)
    private String video;
    @Element(required = false)
    private String fecc;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio() {
        return audio;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    public void setFecc(String fecc) {
        this.fecc = fecc;
    }

    public String getFecc() {
        return fecc;
    }

}
