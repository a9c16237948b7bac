/*
 * Payload-free event whose clone creates a fresh instance with the same type string.
 */
package com.rallavex.cmad.call.events;

public class MPResetEvent extends CMADEvent {
	public static final String MP_RESET = "MPReset";

	private static final long serialVersionUID = 5105168621052176668L;

	public MPResetEvent(String type) {
		super(type);
	}

	@Override
	public Object clone() {
		return new MPResetEvent(type);
	}
}
