/*
 * Callback for receiving each CMADEvent through onCmadEvent.
 */
package com.rallavex.cmad.mobile.android.callstate;

import com.rallavex.cmad.call.events.CMADEvent;

import java.util.EventListener;

public interface CmadEventListener extends EventListener {
	void onCmadEvent(CMADEvent event);
}
