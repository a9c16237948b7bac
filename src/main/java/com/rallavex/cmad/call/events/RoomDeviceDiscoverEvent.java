/*
 * Event carrying a list of discovered RoomDevice objects; it passes ACTION to the superclass and
 * also returns ACTION from getAction.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.RoomDevice;

import java.util.List;

/**
 * This event contains the currently discovered RoomDevices.
 * 
 */
public class RoomDeviceDiscoverEvent extends CMADEvent {

    private static final long serialVersionUID = 9208762205885766303L;
    public static final String ACTION = "com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent";
    private final List<RoomDevice> devices;

    public RoomDeviceDiscoverEvent(List<RoomDevice> devices) {
        super(ACTION);
        // The list is kept by reference, so later changes the caller makes to it show through
        // getDevices.
        this.devices = devices;
    }

    public List<RoomDevice> getDevices() {
        return devices;
    }

    @Override
    public String getAction() {
        return ACTION;
    }

}
