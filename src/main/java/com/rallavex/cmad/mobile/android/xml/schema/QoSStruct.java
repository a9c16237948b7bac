/*
 * Holds QoS values in typed form: a QoSServiceType stored under the element name QoSServiceType,
 * plus three int values for audio, video and fecc.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "QoSStruct")
public class QoSStruct {

    /**
     * Stays null when the element is missing.
     */
    @Element(name = "QoSServiceType", required = false)
    private QoSServiceType type;
    /**
     * Absent int elements read as 0, so a missing audio, video or fecc value cannot be told apart
     * from an explicit 0.
     */
    @Element(required = false)
    private int audio;
    @Element(required = false)
    private int video;
    @Element(required = false)
    private int fecc;


    public void setType(QoSServiceType type) {
        this.type = type;
    }

    public QoSServiceType getType() {
        return type;
    }
    
    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getAudio() {
        return audio;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getVideo() {
        return video;
    }

    public void setFecc(int fecc) {
        this.fecc = fecc;
    }

    public int getFecc() {
        return fecc;
    }
}
