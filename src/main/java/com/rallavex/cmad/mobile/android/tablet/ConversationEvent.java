/*
 * Base event for the conversation events, adding nothing beyond EventObject's source.
 */
package com.rallavex.cmad.mobile.android.tablet;

import java.util.EventObject;

class ConversationEvent extends EventObject {

    public ConversationEvent(Object source) {
        super(source);
    }

}
