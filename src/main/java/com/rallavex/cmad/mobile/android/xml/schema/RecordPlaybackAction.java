/*
 * Lists playback control actions (start, stop, pause, resume, relocate) plus four remote set and
 * clear actions for audio and video. Each has text equal to its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum RecordPlaybackAction {

    START("START"),
    STOP("STOP"),
    PAUSE("PAUSE"),
    RESUME("RESUME"),
    RELOCATE("RELOCATE"),
    REMOTE_SET_VIDEO("REMOTE_SET_VIDEO"),
    REMOTE_SET_AUDIO("REMOTE_SET_AUDIO"),
    REMOTE_CLEAR_AUDIO("REMOTE_CLEAR_AUDIO"),
    REMOTE_CLEAR_VIDEO("REMOTE_CLEAR_VIDEO");

    private final String value;

    RecordPlaybackAction(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup is by exact constant name. Null throws NullPointerException and unknown text throws
     * IllegalArgumentException.
     */
    public static RecordPlaybackAction fromValue(String v) {
        return valueOf(v);
    }

}
