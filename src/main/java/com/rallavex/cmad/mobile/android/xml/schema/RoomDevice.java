package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * A room system found by ultrasonic discovery, one entry of RoomDeviceArrayUpdateReq.
 * TypeConvertorX2L.decodeRoomDevice copies ip, name and snr (signal-to-noise ratio, a whole
 * number; the device list shows below 30 as weak, above 70 as strong). An absent snr reads as 0.
 */
@Root(name = "RoomDevice")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class RoomDevice {

    @Element(required = false)
    private String ip;

    @Element(required = false)
    private String name;

    @Element(required = false)
    private int snr;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public int getSnr() {
        return snr;
    }

}
