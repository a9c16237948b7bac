/*
 * Keeps a single shared LDAPManager that relays LDAP registration events to registered listeners
 * and remembers the latest one. It also tracks whether LDAP initialization has run. initLDAPServer
 * starts a background task that initializes only when registration is enabled in settings, and
 * uninitLDAPServer tears down only if that flag is set. initLDAPServer returns at once, so an
 * uninit call made before the background task sets the flag does nothing.
 */
package com.rallavex.cmad.mobile.android.prov;

import android.os.AsyncTask;

import com.rallavex.cmad.call.data.prov.LDAPRegisterEventListener;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.events.LDAPRegisterEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.util.HashSet;
import java.util.Set;

public class LDAPManager {

    private static final LDAPManager INSTANCE = new LDAPManager();
    private LDAPRegisterEvent latestEvent;
    private boolean ldapServerInitialized;

    private final Set<LDAPRegisterEventListener> listeners = new HashSet<LDAPRegisterEventListener>();

    /**
     * Copies the set under the lock and calls listeners outside it, so a listener can add or
     * remove itself during a callback without breaking iteration. Call order follows HashSet
     * iteration, not registration order.
     */
    private void fireLDAPRegisterEvent(LDAPRegisterEvent event) {
        LDAPRegisterEventListener[] copy;
        synchronized (this) {
            copy = listeners.toArray(new LDAPRegisterEventListener[] {});
        }
        for (LDAPRegisterEventListener l1 : copy) {
            l1.onLDAPRegisterEvent(event);
        }
    }

    /**
     * Null is rejected up front; adding the same listener twice leaves one entry, because it is a
     * set.
     */
    public synchronized void addLDAPRegisterEventListener(LDAPRegisterEventListener l) {
        if (l == null) {
            throw new NullPointerException("l can't be null");
        }
        listeners.add(l);
    }

    /**
     * Removing a listener that is not registered is a no-op.
     */
    public synchronized void removeLDAPRegisterEventListener(LDAPRegisterEventListener l) {
        listeners.remove(l);
    }

    public static LDAPManager getLDAPManager() {
        return INSTANCE;
    }

    /**
     * The event is stored before listeners run, so a listener calling getLatestEvent sees this
     * event. Listeners run on the caller's thread.
     */
    public void onLDAPRegisterEvent(LDAPRegisterEvent e) {
        latestEvent = e;
        fireLDAPRegisterEvent(e);
    }

    /**
     * Returns null until the first event arrives.
     */
    public LDAPRegisterEvent getLatestEvent() {
        return latestEvent;
    }

    public void uninitLDAPServer() {
        if (ldapServerInitialized) {
            MainService.getInstance().getCallControllerWrapper().Uninitialize();
            ldapServerInitialized = false;
        }
    }

    public void initLDAPServer() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // When registration is disabled, nothing is initialized and the flag keeps its old
                // value.
                if (SettingUtil.isEnableLDAPRegistration()) {
                    LDAPSetting ldapSetting = SettingUtil.getLDAPSetting();
                    try {
                        MainService.getInstance().getCallControllerWrapper().LDAPInit(ldapSetting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ldapServerInitialized = true;
                }
                return null;
            }
        }.execute();
    }
}
