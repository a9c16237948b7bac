/*
 * ConversationEvent subtype that only passes its payload to the superclass.
 */
package com.rallavex.cmad.mobile.android.tablet;

class ZoomViewEvent extends ConversationEvent {

    public ZoomViewEvent(Object data) {
        super(data);
    }

}
