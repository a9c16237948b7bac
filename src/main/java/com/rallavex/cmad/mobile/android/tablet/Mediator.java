/*
 * Keeps an ordered list of listeners for each event class and passes events to them in list order.
 * insertAtFirst and insertAtLast decide whether a listener runs before or after those already
 * registered. Any listener that returns false stops the rest from seeing the event. getListeners
 * creates each list lazily and stores it, so even remove can add an empty entry.
 */
package com.rallavex.cmad.mobile.android.tablet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class Mediator {

    /**
     * Uses raw types keyed by the exact event class. The type link between a key and its listeners
     * is kept only by the generic method signatures.
     */
    private Map<Class, List> map = new HashMap<Class, List>();

    @SuppressWarnings("unchecked")
    <T extends ConversationEvent> List<ConversationEventListener<T>> getListeners(Class<T> e) {
        // Returns the stored list itself, not a copy, so callers add to and remove from the live
        // list.
        List listenerList = map.get(e);
        if (listenerList == null) {
            listenerList = new LinkedList();
            map.put(e, listenerList);
        }
        return listenerList;
    }

    <T extends ConversationEvent> void insertAtFirst(Class<T> e, ConversationEventListener<T> listener) {
        getListeners(e).add(0, listener);
    }

    <T extends ConversationEvent> void insertAtLast(Class<T> e, ConversationEventListener<T> listener) {
        getListeners(e).add(listener);
    }

    <T extends ConversationEvent> void remove(Class<T> e, ConversationEventListener<T> listener) {
        getListeners(e).remove(listener);
    }

    <T extends ConversationEvent> void clear(Class<T> e) {
        // Drops the whole list for one class. A later getListeners call starts again from an empty
        // list.
        map.remove(e);
    }

    <T extends ConversationEvent> void clear() {
        map.clear();
    }

    <T extends ConversationEvent> void onEvent(Class<T> e, T event) {
        // Events go only to listeners registered under exactly the given class, not to those
        // registered under a superclass. Using map.get first avoids creating a list for a class
        // nobody listens to. If a listener adds or removes listeners for the same class during
        // dispatch, the LinkedList iterator can throw ConcurrentModificationException.
        if (!map.isEmpty()) {
            List<ConversationEventListener<T>> listeners = map.get(e);
            if (listeners != null) {
                // dispatch goes on only while listeners return true
                for (ConversationEventListener<T> listener : getListeners(e)) {
                    boolean proceed = listener.onEvent(event);
                    if (!proceed) {
                        break;
                    }
                }
            }

        }
    }
}
