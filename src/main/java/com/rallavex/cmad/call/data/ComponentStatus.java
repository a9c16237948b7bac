package com.rallavex.cmad.call.data;

/**
 * State of a media-engine UI component, mapped by name to the schema ComponentStatus.
 */
public enum ComponentStatus {
    DISABLED, ENABLED, INVISIBLE, PRESSED;
}
