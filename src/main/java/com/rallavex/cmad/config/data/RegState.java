/*
 * Registration lifecycle states whose toString gives display text: REGISTERING, REGISTERED and
 * UNREGISTERING each have their own words, while UNREGISTERED, REGISTERFAILED and UNREGISTERFAILED
 * all print as "Not registered".
 */
package com.rallavex.cmad.config.data;

public enum RegState {
	REGISTERING, REGISTERFAILED, REGISTERED, UNREGISTERING, UNREGISTERFAILED, UNREGISTERED;

	private static final String TYPE_REGISTERING = "Registering";
	private static final String TYPE_REGISTERED = "Registered";
	private static final String TYPE_UNREGISTERING = "Unregistering";
	private static final String TYPE_UNREGISTERED = "Not registered";
	private static final String TYPE_REGISTERFAILED = "Not registered";
	private static final String TYPE_UNREGISTERFAILED = "Not registered";

	@Override
	public String toString() {
		// Three states share one label, so compare the enum values, not the toString results, to
		// tell a failure from a plain unregistered state.
		switch (this) {
        case REGISTERING:
            return TYPE_REGISTERING;
        case REGISTERED:
            return TYPE_REGISTERED;
        case UNREGISTERING:
            return TYPE_UNREGISTERING;
        case UNREGISTERED:
            return TYPE_UNREGISTERED;
        case REGISTERFAILED:
            return TYPE_REGISTERFAILED;
        case UNREGISTERFAILED:
            return TYPE_UNREGISTERFAILED;
        }
        return null;
	}

}
