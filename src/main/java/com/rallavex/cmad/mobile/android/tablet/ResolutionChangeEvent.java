/*
 * A ConversationEvent subtype that adds nothing beyond its source.
 */
package com.rallavex.cmad.mobile.android.tablet;

class ResolutionChangeEvent extends ConversationEvent {

	public ResolutionChangeEvent(Object source) {
		super(source);
	}

}
