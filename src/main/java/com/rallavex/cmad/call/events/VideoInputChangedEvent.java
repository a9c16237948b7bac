/*
 * Event carrying a list of video inputs of unspecified element type; the list is kept by
 * reference, and clone reuses the same list, so every copy sees the same contents.
 */
package com.rallavex.cmad.call.events;

import java.util.List;

public class VideoInputChangedEvent extends CMADEvent {

    private static final long serialVersionUID = 8219544171964445894L;
    public static final String VIDEOINPUT_CHANGED = "VideoInputChanged";
    private final List<?> videoInput;

    public VideoInputChangedEvent(String action, List<?> videoInput) {
        super(action);
        this.videoInput = videoInput;
    }

    public List<?> getVideoInput() {
        return videoInput;
    }

    @Override
    public Object clone() {
        return new VideoInputChangedEvent(type, videoInput);
    }

}
