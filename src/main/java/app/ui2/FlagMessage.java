/*
 * Event holding a boolean and its listener. It has the same shape as BooleanMessage but is a
 * separate type.
 */
package app.ui2;

import app.events.CallEventListener;

public final class FlagMessage extends BaseEvent {
    public boolean value;

    public FlagMessage(CallEventListener calleventlistener, boolean flag) {
        super(calleventlistener);
        value = flag;
    }
}
