/*
 * Event that carries only a source object, handed to ConversationEvent.
 */
package com.rallavex.cmad.mobile.android.tablet;

class HideLocalViewEvent extends ConversationEvent
{

    public HideLocalViewEvent(Object source)
    {
        super(source);
    }

}
