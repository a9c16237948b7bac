/*
 * Event carrying one final active flag under a caller-chosen type; clone copies both into a new
 * instance.
 */
package com.rallavex.cmad.call.events;

public class EnterActiveStatusEvent extends CMADEvent {
	public static final String ACTIVE_STATUS_CHANGED = "ActiveStatusChanged";

	private static final long serialVersionUID = 4175717351459799793L;

	private final boolean isActive;

	public EnterActiveStatusEvent(String type, boolean isActive) {
		super(type);
		this.isActive = isActive;
	}

	@Override
	public Object clone() {
		return new EnterActiveStatusEvent(type, isActive);
	}

	public boolean isActive() {
		return isActive;
	}
}
