/*
 * Base type for the events that ListenerRegistry dispatches, carrying their source.
 */
package app.ui2;

import java.util.EventObject;

public class BaseEvent extends EventObject
{
    public BaseEvent(final Object source)
    {
        super(source);
    }
}
