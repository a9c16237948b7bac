package com.rallavex.cmad.call.data;

/**
 * Video window of the media engine, the UI-side twin of the schema WindowId. TypeConvertorL2X
 * and TypeConvertorX2L map the three constants by name.
 */
public enum WindowId {
    LOCAL_VIDEO, REMOTE_VIDEO, CONTENT;
}
