/*
 * A conversation event that signals a back action and carries only its source.
 */
package com.rallavex.cmad.mobile.android.tablet;

class BackEvent extends ConversationEvent {

    public BackEvent(Object source) {
        super(source);
    }
}
