/*
 * A second callback interface that takes CMADEvent objects through onRemainningCmadEvent.
 */
package com.rallavex.cmad.mobile.android.callstate;

import com.rallavex.cmad.call.events.CMADEvent;

import java.util.EventListener;

public interface CmadRemainningEventListener extends EventListener {
    void onRemainningCmadEvent(CMADEvent event);
}
