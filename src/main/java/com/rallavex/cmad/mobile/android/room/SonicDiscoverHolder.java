/*
 * Keeps one shared list of the most recently discovered room devices and pushes each update to
 * registered callbacks. handle replaces the list contents with the event's devices, or empties the
 * list when the event has none, then passes the same list instance to every callback.
 * getDiscoveredDevices returns that live list, so callers see later updates.
 */
package com.rallavex.cmad.mobile.android.room;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent;

import java.util.ArrayList;
import java.util.List;

public class SonicDiscoverHolder {
    
    private static final SonicDiscoverHolder instance = new SonicDiscoverHolder();
    
    /**
     * This list object lives as long as the holder; handle clears and refills it instead of
     * replacing it, so references handed out earlier stay current.
     */
    private List<RoomDevice> devices = new ArrayList<RoomDevice>(5);
    
    private List<DataChangeCallback> callbacks = new ArrayList<SonicDiscoverHolder.DataChangeCallback>();
    
    public interface DataChangeCallback {
        public void onDataChange(List<RoomDevice> devices);
    }
    
    private SonicDiscoverHolder() {
    }

    public static synchronized SonicDiscoverHolder getInstance() {
        return instance;
    }

    public List<RoomDevice> getDiscoveredDevices() {
        return devices;
    }

    public void registerCallback(DataChangeCallback callback) {
        callbacks.add(callback);
    }
    
    public void unregisterCallback(DataChangeCallback callback) {
        // List.remove drops only the first equal entry, so a callback registered twice gets two
        // notifications and needs two unregister calls.
        callbacks.remove(callback);
    }
    
    public void handle(RoomDeviceDiscoverEvent event) {
        final List<RoomDevice> devices = event.getDevices();
        // Clearing first ensures a null or empty event leaves nothing from the previous discovery.
        this.devices.clear();
        if (devices != null && !devices.isEmpty()) {
            this.devices.addAll(devices);
        }
        
        notifyDataChange();
    }

    private void notifyDataChange() {
        // Iterating over an array copy lets a callback register or unregister during notification
        // without changing the collection being looped over.
        final DataChangeCallback[] callbackArray = callbacks.toArray(new DataChangeCallback[0]);
        for (final DataChangeCallback cb : callbackArray) {
            cb.onDataChange(devices);
        }
    }
}
