package com.rallavex.cmad.mobile.android.tablet;

import java.util.EventListener;

/**
 * Receives one kind of conversation event from the Mediator. Returning false stops the Mediator
 * from calling the listeners after this one; returning true lets the event go on.
 */
interface ConversationEventListener<T extends ConversationEvent> extends EventListener {

	boolean onEvent(T eventObj);
}
