package com.rallavex.cmad.mobile.android.gatekeeper;

import java.util.EventListener;

/**
 * Told of H.323/SIP registration changes. GateKeeperStatus calls it once with the current status
 * when the listener is added, then on every change.
 */
public interface GateKeeperStatusListener extends EventListener {
    void onChange(GateKeeperStatus status);
}
