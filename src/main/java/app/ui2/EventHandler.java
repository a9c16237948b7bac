/*
 * Callback type for ListenerRegistry; returning false stops dispatch to later handlers.
 */
package app.ui2;

import java.util.EventListener;

public interface EventHandler <T extends BaseEvent> extends EventListener
{
    boolean handleEvent(final T event);
}
