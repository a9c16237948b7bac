/*
 * Holds one shared record of H323 and SIP registration states, their fail reasons and the call
 * type of the last change, and notifies listeners when it changes. Callers report through
 * setStatus, which compares the new values with the stored ones. Only when something differs does
 * it record the call type, rebuild the combined status text and notify listeners. Listeners sit in
 * a list guarded by a private lock. Notification runs over a copy of that list, and a new listener
 * gets the current state as soon as it is added.
 */
package com.rallavex.cmad.mobile.android.gatekeeper;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.RegistrationFailReason;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.config.data.RegStateToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This object indicates the status of all the GK registration.
 */

public class GateKeeperStatus implements Serializable {

    private static final long serialVersionUID = -190486309780661628L;

    public static final int GK_STATUS_NOTIFY_ID = 1;

    private static final Logger LOGGER = Logger.getLogger(GateKeeperStatus.class.getName());

    private static final GateKeeperStatus INSTANCE = new GateKeeperStatus();

    /**
     * The registration state held before the most recent state change.
     */
    private volatile RegState lastRegState = RegState.UNREGISTERED;

    // all the variables below are offer to outside:
    private volatile RegState h323RegState = RegState.UNREGISTERED;

    private volatile RegState sipRegState = RegState.UNREGISTERED;

    private volatile RegistrationFailReason h323RegFailReason = RegistrationFailReason.UNKNOWN;

    private volatile RegistrationFailReason sipRegFailReason = RegistrationFailReason.UNKNOWN;

    /**
     * Stays null until the first setStatus call that changes something, so getCallType returns
     * null before then.
     */
    private volatile CallType regCallType;

    private String curRegStatus;

    /**
     * registration status listeners
     */
    private final ArrayList<GateKeeperStatusListener> listeners = new ArrayList<GateKeeperStatusListener>();
    private final Object listenersLock = new Object();

    /**
     * get the instance
     * 
     * @return the singleton instance
     */
    public static GateKeeperStatus getInstance() {
        return INSTANCE;
    }

    private GateKeeperStatus() {
        // initialize the current registration status string
        updateCurRegStatus();
    }

    /**
     * Notifies a snapshot of the registered listeners of a status change.
     */
    private void fireChange(GateKeeperStatus status) {
        List<GateKeeperStatusListener> listenerSetCopy;
        synchronized (listenersLock) {
            // Cloning under the lock and notifying outside it lets a listener add or remove
            // listeners from onChange without a ConcurrentModificationException, and no callback
            // runs while the lock is held; a listener removed after the copy is taken still gets
            // this notification.
            listenerSetCopy = (List<GateKeeperStatusListener>) listeners.clone();
        }
        for (GateKeeperStatusListener listener : listenerSetCopy) {
            listener.onChange(this);
        }

    }

    /**
     * Updates the registration state of the given call type and notifies the
     * listeners if anything changed.
     * 
     * @param regCallType
     * @param regState
     * @param failReason
     */
    public void setStatus(CallType regCallType, RegState regState, RegistrationFailReason failReason) {

        LOGGER.info("setStatus() enter: CallType: " + regCallType + ", regState:" + regState
                + ",failReason:" + failReason);

        boolean valueChanged = false;

        // A null call type throws NullPointerException at this switch; types other than H323 and
        // SIP fall to default, change nothing and notify no one.
        switch (regCallType) {
            case H323:
                if (h323RegState != regState) {
                    // lastRegState is shared by both call types, so it holds the previous state of
                    // whichever type changed last; for example, H323 going from UNREGISTERED to
                    // REGISTERFAILED sets it to UNREGISTERED.
                    lastRegState = h323RegState;
                    h323RegState = regState;
                    valueChanged = true;
                } else {
                    LOGGER.info("setStatus: Ignore former: h323RegState " + h323RegState);
                }

                // A new fail reason counts as a change only with REGISTERFAILED, and on its own it
                // notifies listeners without touching lastRegState; reasons passed with other
                // states are ignored and the old reason is kept.
                if (regState == RegState.REGISTERFAILED && h323RegFailReason != failReason) {
                    h323RegFailReason = failReason;
                    valueChanged = true;
                }
                break;
            case SIP:

                // Unlike the H323 branch, a changed fail reason under REGISTERFAILED also enters
                // this block, so lastRegState takes the current SIP state, which then equals
                // regState.
                if (sipRegState != regState
                        || (regState == RegState.REGISTERFAILED && sipRegFailReason != failReason)) {
                    lastRegState = sipRegState;
                    sipRegState = regState;
                    valueChanged = true;
                } else {
                    LOGGER.info("setStatus: Ignore former: sipRegState " + sipRegState);
                }
                // The SIP fail reason is stored on every REGISTERFAILED report, even when it is
                // unchanged.
                if (regState == RegState.REGISTERFAILED)
                    sipRegFailReason = failReason;

                break;
            default:
                break;
        }

        if (valueChanged) {
            this.regCallType = regCallType;
            updateCurRegStatus();
            this.fireChange(this);
        }

    }

    public CallType getCallType() {
        return regCallType;
    }

    /**
     * Get the registration state held before the most recent state change.
     * 
     * @return RegState
     */
    public RegState getLastRegState() {
        return lastRegState;
    }

    public RegState getSipRegState() {
        return sipRegState;
    }

    public RegState getH323RegState() {
        return h323RegState;
    }

    public RegistrationFailReason getH323RegFailReason() {
        return h323RegFailReason;
    }

    public RegistrationFailReason getSipRegFailReason() {
        return sipRegFailReason;
    }

    protected String getH323RegStatus() {
        // Falls back to UNREGISTERED text for a null state, which setStatus stores if given a null
        // regState that differs from the current one.
        if (h323RegState == null)
            return RegState.UNREGISTERED.toString();
        return h323RegState.toString();
    }

    protected String getSipRegStatus() {
        if (sipRegState == null)
            return RegState.UNREGISTERED.toString();
        return sipRegState.toString();
    }

    protected void updateCurRegStatus() {
        this.curRegStatus = RegStateToString.toString(CallType.H323, h323RegState) + ", "
                + RegStateToString.toString(CallType.SIP, sipRegState);
    }

    /**
     * remove listener
     * 
     * @param listener
     */
    public void removeGatekeepterStatusListener(GateKeeperStatusListener listener) {
        synchronized (listenersLock) {
            this.listeners.remove(listener);
        }
    }

    /**
     * add listener
     * 
     * @param listener
     */
    public void addGatekeeperStatusListener(GateKeeperStatusListener listener) {
        // The listener sees the current state before it is registered; adding the same listener
        // twice registers it twice, so each fireChange calls it twice, and one remove drops only
        // the first entry.
        listener.onChange(this);
        synchronized (listenersLock) {
            this.listeners.add(listener);
        }
    }
}
