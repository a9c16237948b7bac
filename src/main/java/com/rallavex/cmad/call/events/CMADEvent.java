package com.rallavex.cmad.call.events;

import java.io.Serializable;

/**
 * getAction returns the same action for every event shown, so the type string is what tells events
 * apart.
 */
public class CMADEvent implements Serializable, Cloneable {
	public static final String ACTION_EVENT = "com.rallavex.cmad.androd.EVENT";
	private static final long serialVersionUID = -6753109064328837978L;
	protected final String type;

	public String getMessage() {
		return type;
	}

	public CMADEvent(String type) {
		this.type = type;
	}

	/**
	 * A copy of the same class with the same fields, for events that don't make their own.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public String toString() {
		return this.getClass().getName() + "[type=" + type + "]";
	}

	public String getAction() {
		return ACTION_EVENT;
	}
}
