package com.rallavex.cmad.call.data;

/**
 * Mode of the call window: local preview, dialling out, or an incoming call. Mapped by name to
 * the schema CallWindowMode.
 */
public enum CallWindowMode {
    PREVIEW, DIALOUT, INCOMING_CALL;
}
