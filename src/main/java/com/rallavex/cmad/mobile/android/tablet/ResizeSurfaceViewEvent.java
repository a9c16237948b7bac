/*
 * A ConversationEvent subtype that carries only its source object.
 */
package com.rallavex.cmad.mobile.android.tablet;

class ResizeSurfaceViewEvent extends ConversationEvent {

	public ResizeSurfaceViewEvent(Object source) {
		super(source);
	}

}
