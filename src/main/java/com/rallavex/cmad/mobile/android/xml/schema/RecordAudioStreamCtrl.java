/*
 * Pairs two int values, callback and param, under the RecordAudioStreamCtrl XML element. It only
 * stores them and calls nothing.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "RecordAudioStreamCtrl")
public class RecordAudioStreamCtrl {

    /**
     * Both fields are 0 when their element is missing from the XML.
     */
    @Element(required = false)
    private int callback;
    @Element(required = false)
    private int param;

    public void setCallback(int callback) {
        this.callback = callback;
    }

    public int getCallback() {
        return callback;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public int getParam() {
        return param;
    }
}
