/*
 * Application subclass that keeps the base startup and routes room device discovery notifications
 * to SonicDiscoverHolder. Only RoomDeviceDiscoverEvent instances are forwarded; any other
 * Serializable is ignored.
 */
package com.rallavex.cmad.mobile.android.app;

import com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent;
import com.rallavex.cmad.mobile.android.CmadApplication;
import com.rallavex.cmad.mobile.android.room.SonicDiscoverHolder;

import java.io.Serializable;

public class TabletApplication extends CmadApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onDiscoverRoomDevice(Serializable e) {
        if (e instanceof RoomDeviceDiscoverEvent) {
            SonicDiscoverHolder.getInstance().handle((RoomDeviceDiscoverEvent)e);
        }
    }
}
