/*
 * Event holding a boolean and its listener. ConversationMessageHandler pushes value to the remote
 * service.
 */
package app.ui2;

import app.events.CallEventListener;

public final class BooleanMessage extends BaseEvent {
    public boolean value;

    public BooleanMessage(CallEventListener calleventlistener, boolean flag) {
        super(calleventlistener);
        value = flag;
    }
}
