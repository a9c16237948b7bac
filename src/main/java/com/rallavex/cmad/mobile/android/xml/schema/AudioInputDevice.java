package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * One audio input (microphone) device of the media engine, listed by its Get...Resp and
 * ...ChangedReq and chosen by its Set...Req. Both fields are optional strings that read back as
 * null when absent; MediaControllerSyncImpl sends the same text as id and name.
 */
@Root(name = "AudioInputDevice")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class AudioInputDevice {

    @Element(required = false)
    private String id;

    @Element(required = false)
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
