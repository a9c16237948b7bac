/*
 * Carries a list of RoomDevice entries under a RoomDeviceArrayUpdateReq root element in the
 * request namespace for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RoomDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * RoomDeviceArrayUpdateReq request class.
 */
@Root(name="RoomDeviceArrayUpdateReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public class RoomDeviceArrayUpdateReq {
    /**
     * Inline list: each entry is a sibling RoomDevice element directly under the root, with no
     * wrapper element; when none are present, the list stays null rather than empty.
     */
    @Element(name="RoomDevice", required=false)
    @ElementList(entry="RoomDevice", inline=true, required=false)
    private List<RoomDevice> roomDevice;

    /**
     * @param roomDevice the roomDevice to set
     */
    public void setRoomDevice(List<RoomDevice> roomDevice) {
        this.roomDevice = roomDevice;
    }

    /**
     * @return the roomDevice
     */
    public List<RoomDevice> getRoomDevice() {
        return roomDevice;
    }
}
