/*
 * Carries a playback command for recorded media: a RecordPlaybackAction value plus an optional
 * file path. Simple XML maps it to a PlaybackActionReq root element in the request namespace, and
 * the setters and getters only store and return the two fields.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RecordPlaybackAction;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PlaybackActionReq request class
 */
@Root(name = "PlaybackActionReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class PlaybackActionReq {
    /**
     * Written as a RecordPlaybackAction element; because it is optional, a message without that
     * element reads back with action left null.
     */
    @Element(name = "RecordPlaybackAction", required = false)
    private RecordPlaybackAction action;

    /**
     * The XML element name comes from the field name, filePath, and a null value is left out on
     * write.
     */
    @Element(required = false)
    private String filePath;

    /**
     * @param action
     *            the action to set
     */
    public void setAction(RecordPlaybackAction action) {
        this.action = action;
    }

    /**
     * @return the action
     */
    public RecordPlaybackAction getAction() {
        return action;
    }

    /**
     * @param filePath
     *            the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }
}
