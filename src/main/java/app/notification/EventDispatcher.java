package app.notification;

import app.event.CallEventListener;
import app.event.SessionListener;
import app.mode.ModeChangeListener;
import app.provision.ProvisionListener;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Holds the listeners for events of interest.
 *
 */
public final class EventDispatcher {
  /**
   * For Logging.
   */
  public static final Logger logger = Logger.getLogger(EventDispatcher.class.getName());

  /**
   * Singleton instance.
   */
  public final static EventDispatcher instance = new EventDispatcher();

  /**
   * Session listeners.
   */
  public final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<SessionListener>();

  /**
   * Call event listeners.
   */
  public final CopyOnWriteArrayList<CallEventListener> callListeners = new CopyOnWriteArrayList<CallEventListener>();

  /**
   * Provision listeners.
   */
  public final CopyOnWriteArrayList<ProvisionListener> provisionListeners = new CopyOnWriteArrayList<ProvisionListener>();

  /**
   * Mode change listeners.
   */
  public final CopyOnWriteArrayList<ModeChangeListener> modeListeners = new CopyOnWriteArrayList<ModeChangeListener>();

  /**
   * Registers the notification center for provision and mode changes.
   */
  public EventDispatcher() {
    // Reaching NotificationCenter.instance initialises that class if needed, so building this
    // singleton also builds the launch intent and notification channel.
    addProvisionListener(NotificationCenter.instance);
    // The same object is registered for both provision and mode events.
    addModeListener(NotificationCenter.instance);
  }

  /**
   * Adds listener for mode changes if its not already added.
   *
   * @param listener mode listener, can't be null.
   */
  public final void addModeListener(final ModeChangeListener listener) {
    // A null listener throws NullPointerException before any list is touched.
    Objects.requireNonNull(listener);
    // contains compares with equals, so a listener equal to one already present is skipped.
    if (!modeListeners.contains(listener)) {
      modeListeners.add(listener);
    }
  }

  /**
   * Adds listener for provision changes if its not already added.
   *
   * @param listener Provision listener, can't be null.
   */
  public final void addProvisionListener(final ProvisionListener listener) {
    Objects.requireNonNull(listener);
    if (!provisionListeners.contains(listener)) {
      // CopyOnWriteArrayList lets dispatch iterate a snapshot while listeners are added or
      // removed.
      provisionListeners.add(listener);
    }
  }

  /**
   * Removes listener if present.
   *
   * @param listener provision listener.
   */
  public final void removeProvisionListener(final ProvisionListener listener) {
    // Removing an absent listener leaves the list unchanged.
    provisionListeners.remove(listener);
  }
}
