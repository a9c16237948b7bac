/*
 * Completes MediaNotificationImpl by handing each event it builds synchronously to the MainService
 * singleton on the caller's thread.
 */
package com.rallavex.cmad.mobile.android.service.notify.impl;

import android.content.Context;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.service.notify.MediaNotificationImpl;

public class MediaNotificationSyncImpl extends MediaNotificationImpl implements
        MediaNotification {
    
    private Context ctx;

    public MediaNotificationSyncImpl(Context ctx) {
        this.ctx  = ctx;
        

    }

    @Override
    protected void processEvent(final int type, final CMADEvent event) {
        // The numeric type code is dropped, so MainService tells events apart only by the event
        // object, whose name still identifies the originating callback.
        MainService.getInstance().processEvent(event);
    }

}
