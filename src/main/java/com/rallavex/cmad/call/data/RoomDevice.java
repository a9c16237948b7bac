package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * A room system the phone can pair with: either found by ultrasonic discovery (ip, name and snr,
 * decoded by TypeConvertorX2L.decodeRoomDevice) or read back from the recent-devices provider
 * (id, ip, name and password). It travels in RoomDeviceDiscoverEvent and in the "DEVICE" intent
 * extra, hence Serializable.
 */
public class RoomDevice implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String ip;
    private String name;
    /**
     * Signal-to-noise ratio of the discovery tone; 0 for a device not found by discovery.
     */
    private int snr;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSnr() {
        return snr;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The name when it has text, else the IP address (which may be null too).
     */
    public String getNameOrIp() {
        return (name != null && name.length() > 0) ? name : ip;
    }

    /**
     * The password is left out.
     */
    @Override
    public String toString() {
        return RoomDevice.class.getSimpleName()
                + "[id=" + id
                + ",ip=" + ip
                + ",name=" + name
                + ",snr=" + snr + "]";
    }
}
