/*
 * Immutable event telling how many trial days remain; the count is stored as given with no range
 * check, and clone builds an equal event from the inherited type and that count.
 */
package com.rallavex.cmad.call.events;

public class TrialNotificationEvent extends CMADEvent {

    private static final long serialVersionUID = -1990179687285286899L;

    private final int remainingDays;
    public static final String TRIAL_EVENT = "TrialNotification";

    public TrialNotificationEvent(String action, int remainingDays) {
        super(action);
        this.remainingDays = remainingDays;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    @Override
    public Object clone() {
        return new TrialNotificationEvent(type, remainingDays);
    }

}
