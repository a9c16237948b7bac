/*
 * Keeps an ordered list of handlers for each event class and delivers events to them in that
 * order. getListeners creates a list on first use, the add and remove methods edit it, and
 * dispatch walks it until a handler returns false.
 */
package app.ui2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class ListenerRegistry
{
    public HashMap <Class <? extends BaseEvent>, List <EventHandler <? extends BaseEvent>>> listeners =
            new HashMap <Class <? extends BaseEvent>, List <EventHandler <? extends BaseEvent>>>();

    public final <T extends BaseEvent> List <EventHandler <T>> getListeners(final Class <T> eventClass)
    {
        // The raw casts bridge the wildcard map value to a List of typed handlers.
        List <EventHandler <T>> listenerList = (List)listeners.get(eventClass);
        if (listenerList == null)
        {
            listenerList = new LinkedList <EventHandler <T>>();
            listeners.put(eventClass, (List)listenerList);
        }
        return listenerList;
    }

    /**
     * A prepended handler runs before all earlier ones and can stop the chain for them.
     */
    public final <T extends BaseEvent> void addListenerFirst(final Class <T> eventClass, final EventHandler <T> handler)
    {
        getListeners(eventClass).add(0, handler);
    }

    public final <T extends BaseEvent> void addListener(final Class <T> eventClass, final EventHandler <T> handler)
    {
        getListeners(eventClass).add(handler);
    }

    public final <T extends BaseEvent> void dispatch(final Class <T> eventClass, final T event)
    {
        if (!listeners.isEmpty())
        {
            // This is checked before getListeners, so dispatching a class with no handlers does
            // not store an empty list.
            if (listeners.get(eventClass) != null)
            {
                // stops at the first handler that returns false
                for (EventHandler <T> handler : getListeners(eventClass))
                {
                    if (!handler.handleEvent(event))
                    {
                        break;
                    }
                }
            }
        }
    }

    public final <T extends BaseEvent> void removeListener(final Class <T> eventClass, final EventHandler <T> handler)
    {
        // Removes only the first equal handler, so a handler added twice needs two calls.
        getListeners(eventClass).remove(handler);
    }
}
