/*
 * Carries one mode transition from ApplicationModeManager to its listeners. The new and prior
 * modes are fixed at construction, and an AppStatus can be attached afterwards through the setter.
 */
package com.rallavex.cmad.mobile.android.app;

import com.rallavex.cmad.config.data.AppStatus;

import java.io.Serializable;

public class AppModeChangedEvent implements Serializable{
	private static final long serialVersionUID = -5234014433715696600L;
	
	/**
	 * Null until setStatus is called; the constructor leaves it unset.
	 */
	private AppStatus status;
	private ApplicationMode currentMode;
	private ApplicationMode previousMode;

	public AppModeChangedEvent(ApplicationMode current, ApplicationMode previous) {
		this.currentMode = current;
		this.previousMode = previous;
	}
	
	public ApplicationMode getPreviousMode() {
		return previousMode;
	}

	public ApplicationMode getCurrentMode() {
		return currentMode;
	}

	public AppStatus getStatus() {
		return status;
	}

	public void setStatus(AppStatus status) {
		this.status = status;
	}

}
