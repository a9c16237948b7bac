/*
 * Acts as one shared hub with four listener lists: call events, remaining call events,
 * provisioning state changes and app mode changes. It delivers each published event to the
 * listeners of the matching list in registration order. Callers register through the add methods,
 * which skip an equal listener already present, and publish through the fire methods. Each list is
 * a CopyOnWriteArrayList, so a fire loop walks a snapshot and listeners may be added or removed
 * while it runs. On creation the hub registers NotificationCenter's instance for provisioning and
 * app mode changes.
 */
package com.rallavex.cmad.mobile.android.gatekeeper;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.callstate.CmadEventListener;
import com.rallavex.cmad.mobile.android.callstate.CmadRemainningEventListener;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ListenerCenter {
    /**
     * The instance initializer below runs before this constructor body, so the lists already exist
     * when these calls add to them.
     */
    private ListenerCenter() {
        this.addProvStateChangeListener(NotificationCenter.getInstance());
        this.addAppModeChangeListener(NotificationCenter.getInstance());
    }

    private static final Logger LOGGER = Logger.getLogger(ListenerCenter.class.getName());

    private static final ListenerCenter instance = new ListenerCenter();

    private final CopyOnWriteArrayList<CmadEventListener> cmadEventListeners;
    private final CopyOnWriteArrayList<CmadRemainningEventListener> cmadRemainningEventListeners;
    private final CopyOnWriteArrayList<ProvStateChangedListener> provStateListenerSet;
    private final CopyOnWriteArrayList<AppModeChangedListener> appStatusListenerSet;

    {
        this.cmadEventListeners = new CopyOnWriteArrayList<CmadEventListener>();
        this.cmadRemainningEventListeners = new CopyOnWriteArrayList<CmadRemainningEventListener>();
        this.provStateListenerSet = new CopyOnWriteArrayList<ProvStateChangedListener>();
        this.appStatusListenerSet = new CopyOnWriteArrayList<AppModeChangedListener>();
    }

    public static ListenerCenter getInstance() {
        return instance;
    }

    public void addCmadEventListener(CmadEventListener listener) {
        // An equal listener that is already registered is not added again.
        if (!this.cmadEventListeners.contains(listener)) {
            this.cmadEventListeners.add(listener);
        }
    }

    public void removeCmadEventListener(CmadEventListener listener) {
        this.cmadEventListeners.remove(listener);
    }

    public void removeAllCmadEventListeners() {
        this.cmadEventListeners.clear();
    }

    public void addCmadRemainningEventListener(CmadRemainningEventListener listener) {
        if (!this.cmadRemainningEventListeners.contains(listener)) {
            this.cmadRemainningEventListeners.add(listener);
        }
    }

    public void removeCmadRemainningEventListener(CmadRemainningEventListener listener) {
        this.cmadRemainningEventListeners.remove(listener);
    }

    public void removeAllCmadRemainningEventListeners() {
        this.cmadRemainningEventListeners.clear();
    }

    private void fireCmadEventOnRemanningCmadEvent(CMADEvent event) {
        for (CmadRemainningEventListener listener : this.cmadRemainningEventListeners) {
            // Each listener runs in its own try block, so an exception is printed and the
            // remaining listeners still get the event.
            try {
                listener.onRemainningCmadEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fireToCmadEventListeners(int type, Object eventData) {
        // Types 1 to 6 go to the call event listeners and 8 to the remaining-event listeners; 7
        // and any other value are dropped silently. For 1 to 6 the cast sits inside each
        // listener's try, so an eventData of the wrong type is printed once per listener, and with
        // no listeners no cast happens at all.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                for (CmadEventListener listener : this.cmadEventListeners) {
                    try {
                        listener.onCmadEvent((CMADEvent) eventData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                // Here the cast runs outside any try, so an eventData that is not a CMADEvent
                // throws ClassCastException to the caller.
                this.fireCmadEventOnRemanningCmadEvent((CMADEvent) eventData);
                break;
            default:
                break;
        }
    }

    public void addProvStateChangeListener(ProvStateChangedListener listener) {
        // A null listener throws NullPointerException here rather than failing later inside a fire
        // loop.
        Objects.requireNonNull(listener);
        if (!this.provStateListenerSet.contains(listener)) {
            provStateListenerSet.add(listener);
        }
    }

    public void removeProvStateChangeListener(ProvStateChangedListener listener) {
        this.provStateListenerSet.remove(listener);
    }

    public void fireProvChangeListener(ProvStateChangedEvent event) {
        for (ProvStateChangedListener listener : provStateListenerSet) {
            try {
                listener.onStateChange(event);
            } catch (Exception e) {
                // A failing listener is logged at SEVERE and the loop moves on to the next one.
                LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    public void fireAppModeChangeListener(AppModeChangedEvent event) {
        for (AppModeChangedListener listener : appStatusListenerSet) {
            // With no try here, an exception from one listener stops delivery to the rest and
            // reaches the caller.
            listener.onAppModeChange(event);
        }
    }

    public void addAppModeChangeListener(AppModeChangedListener listener) {
        Objects.requireNonNull(listener);
        if (!appStatusListenerSet.contains(listener)) {
            appStatusListenerSet.add(listener);
        }
    }

    public void removeAppModeChangeListener(AppModeChangedListener listener) {
        this.appStatusListenerSet.remove(listener);
    }
}
