/*
 * Conversation event signalling a change of content status; it carries only its source.
 */
package com.rallavex.cmad.mobile.android.tablet;

class ContentStatusChangeEvent extends ConversationEvent {

    public ContentStatusChangeEvent(Object source) {
        super(source);
    }

}
