package com.rallavex.cmad.call.events;

/*
 * the flag that will broadcast the signal of far mute status changed
 */
public class FarSiteMuteStatusChangedEvent extends CMADEvent {
	public static final String FARSITEMUTESTATUSCHANGED = "FarSiteMuteStatusChanged";
		
	private static final long serialVersionUID = 8709206916054838566L;
	
	private final boolean muted;

	public FarSiteMuteStatusChangedEvent(String type, boolean muted) {
		super(type);	
		this.muted = muted;
	}
	
	public boolean isMuted(){
		return muted;
	}
	
	@Override
	public Object clone() {
		// Returns a new instance with the same type and flag, and both fields are final so the
		// event never changes.
		return new FarSiteMuteStatusChangedEvent(type, muted);
	}
}
