/*
 * Marks a view switch as a ConversationEvent that carries only its source.
 */
package com.rallavex.cmad.mobile.android.tablet;

class SwitchViewEvent extends ConversationEvent {
    public SwitchViewEvent(Object source) {
        super(source);
    }
}
