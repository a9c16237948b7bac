package com.rallavex.cmad.mobile.android.status;

/**
 * Receives each new StatusNotification from gatekeeper/NotificationCenter. A status equal to the
 * last one sent is not delivered again.
 */
public interface StatusNotifee {
	void notify(StatusNotification notification);
}
