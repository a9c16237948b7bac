/*
 * Carries the new mode to listeners; the constructor sets only mode, leaving detail null.
 */
package app.mode;

import detail.ModeDetail;

import java.io.Serializable;

public final class ModeChangeEvent implements Serializable {
	public ModeChangeEvent(int mode) {
		this.mode = mode;
	}

	/**
	 * App mode.
	 * 
	 * @see AppModeNames
	 */
	public int mode;
	
	public ModeDetail detail;
	
}
