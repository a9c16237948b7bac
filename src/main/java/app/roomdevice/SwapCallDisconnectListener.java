package app.roomdevice;

import com.rallavex.cmad.mobile.android.room.SwapCallActivity;

import app.notification.EventDispatcher;

import app.model.CallEvent;

import app.event.CallEventListener;

public final class SwapCallDisconnectListener implements CallEventListener {

    public final SwapCallActivity activity;

    public SwapCallDisconnectListener(SwapCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(CallEvent event) {
        // When the current call reports "Disconnected", the stored address is dialed through the
        // control fragment.
        if ("Disconnected".equals(event.state)) {
            RoomControlFragment controller = activity.controller;
            if (controller != null) {
                controller.sendCommand(activity.dialAddress);
            }
            // Unregistering here makes the listener fire only once per registration.
            EventDispatcher.instance.callEventListeners.remove(this);
        }
    }
}
