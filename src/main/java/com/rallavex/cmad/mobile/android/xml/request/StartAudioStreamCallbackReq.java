/*
 * Bundles a terminal id, a RecordAudioStreamCtrl and two integer settings into a
 * StartAudioStreamCallbackReq root element for Simple XML. Every element is optional, and the two
 * ints fall back to 0 when missing.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RecordAudioStreamCtrl;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "StartAudioStreamCallbackReq")
public class StartAudioStreamCallbackReq {
    
    /**
     * The element name comes from the field, so it is spelled terminalID here; XML names are
     * case-sensitive, so this will not match a terminalId element.
     */
    @Element(required=false)
    private String terminalID;
    
    @Element(name = "RecordAudioStreamCtrl" ,required=false)
    private RecordAudioStreamCtrl recordAudioStreamCtrl;
    
    /**
     * format and interval are plain ints with no range set by this class, and absent elements
     * leave them at 0.
     */
    @Element(required=false)
    private int format;
    
    @Element(required=false)
    private int interval;

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setRecordAudioStreamCtrl(RecordAudioStreamCtrl recordAudioStreamCtrl) {
        this.recordAudioStreamCtrl = recordAudioStreamCtrl;
    }

    public RecordAudioStreamCtrl getRecordAudioStreamCtrl() {
        return recordAudioStreamCtrl;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }
}
