/*
 * One-shot listener: on an event whose message is "Disconnected", it sends the activity's
 * dialAddress through its RoomControlFragment, if one exists, and then unregisters itself, so
 * later disconnects trigger nothing.
 */
package app.roomdevice;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.callstate.CmadEventListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.room.SwapCallActivity;

public final class SwapCallDisconnectListener implements CmadEventListener {

    public final SwapCallActivity activity;

    public SwapCallDisconnectListener(SwapCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCmadEvent(CMADEvent event) {
        if ("Disconnected".equals(event.getMessage())) {
            RoomControlFragment controller = activity.controller;
            if (controller != null) {
                controller.sendCommand(activity.dialAddress);
            }
            ListenerCenter.getInstance().removeCmadEventListener(this);
        }
    }
}
