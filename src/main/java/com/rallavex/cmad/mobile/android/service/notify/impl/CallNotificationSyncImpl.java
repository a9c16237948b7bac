/*
 * Delivers call notification events synchronously, passing each one straight to the MainService
 * singleton on the calling thread.
 */
package com.rallavex.cmad.mobile.android.service.notify.impl;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.service.notify.CallNotificationImpl;

public class CallNotificationSyncImpl extends CallNotificationImpl implements
        CallNotification {

    /**
     * The application argument is not stored or used.
     */
    public CallNotificationSyncImpl(BaseApplication app) {

    }

    @Override
    protected void processEvent(final int type, final CMADEvent event) {
    	// The type code is dropped; only the event is forwarded.
    	MainService.getInstance().processEvent(event);
    }

}
