/*
 * Event reporting a network interface change with its new address; the type is always
 * "NicChangedEvent".
 */
package com.rallavex.cmad.call.events;

public class NicChangedEvent extends CMADEvent {
	private static final long serialVersionUID = 1L;
	public static final String REG_STATE_CHANGE = "NicChangedEvent";
	
	public NicChangedEvent(String netAddress) {
		super(REG_STATE_CHANGE);
		this.netAddress = netAddress;
	}

	private final String netAddress;

	public String getNetAddress() {
		return netAddress;
	}

	public String toString(){
		// e.g. address "a" appends ";netAddress = a" to the CMADEvent form.
		return super.toString()+";netAddress = "+netAddress;
	}
}
