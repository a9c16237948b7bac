package com.rallavex.cmad.mobile.android.prov;

import java.util.EventListener;

/**
 * Told of each provisioning state change by ProvisionManager and ListenerCenter.
 */
public interface ProvStateChangedListener extends EventListener {
    void onStateChange(ProvStateChangedEvent event);
}
