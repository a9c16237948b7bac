/*
 * Holds call settings: a content-sharing flag, Wi-Fi and cellular call rates, TCP and UDP port
 * bounds, a NAT mode and WAN address, and a fixed-port flag. It is a plain bean with field
 * defaults and no validation or equality methods. It travels as a Parcelable by Java-serializing
 * itself into the Parcel.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CallSetting implements Serializable, Parcelable {
    /**
     * Keeps serialized data compatible while unchanged; any other value makes readSerializable
     * reject earlier streams.
     */
    private static final long serialVersionUID = 5271178788768008232L;
    private boolean enableContent;
    private int wifiCallRate;
    private int cellularCallRate;
    /**
     * The four port bounds start at 0 and the setters accept any int, so nothing checks that a
     * start is at most its end or lies within 0 to 65535.
     */
    private int tcpPortStart = 0;
    private int tcpPortEnd = 0;
    private int udpPortStart = 0;
    private int udpPortEnd = 0;
    /**
     * The NAT mode starts as "off" and the WAN address as an empty string rather than null, so the
     * getters return non-null values until a setter stores null.
     */
    private String NATConfig = "off";
    private String NATWANAddress = "";
    private boolean useFixedPorts = false;

    public boolean isEnableContent() {
        return enableContent;
    }

    public void setEnableContent(boolean enableContent) {
        this.enableContent = enableContent;
    }

    public int getWifiCallRate() {
        return wifiCallRate;
    }

    public void setWifiCallRate(int wifiCallRate) {
        this.wifiCallRate = wifiCallRate;
    }

    public int getCellularCallRate() {
        return cellularCallRate;
    }

    public void setCellularCallRate(int cellularCallRate) {
        this.cellularCallRate = cellularCallRate;
    }
    
    public int getTcpPortStart() {
        return tcpPortStart;
    }

    public void setTcpPortStart(int tcpPortStart) {
        this.tcpPortStart = tcpPortStart;
    }

    public int getTcpPortEnd() {
        return tcpPortEnd;
    }

    public void setTcpPortEnd(int tcpPortEnd) {
        this.tcpPortEnd = tcpPortEnd;
    }

    public int getUdpPortStart() {
        return udpPortStart;
    }

    public void setUdpPortStart(int udpPortStart) {
        this.udpPortStart = udpPortStart;
    }

    public int getUdpPortEnd() {
        return udpPortEnd;
    }

    public void setUdpPortEnd(int udpPortEnd) {
        this.udpPortEnd = udpPortEnd;
    }

    public String getNATConfig() {
        return NATConfig;
    }

    public void setNATConfig(String nATConfig) {
        NATConfig = nATConfig;
    }

    public String getNATWANAddress() {
        return NATWANAddress;
    }

    public void setNATWANAddress(String nATWANAddress) {
        NATWANAddress = nATWANAddress;
    }

    public boolean isUseFixedPorts() {
        return useFixedPorts;
    }

    public void setUseFixedPorts(boolean useFixedPorts) {
        this.useFixedPorts = useFixedPorts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Serializes every field, including the defaults above; createFromParcel casts the read
        // object back and returns a new instance.
        out.writeSerializable(this);
    }

    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<CallSetting> CREATOR = new Parcelable.Creator<CallSetting>() {

        @Override
        public CallSetting createFromParcel(Parcel in) { // 3. read from a
                                                         // Parcel
            return (CallSetting) in.readSerializable();
        }

        @Override
        public CallSetting[] newArray(int size) {
            return new CallSetting[size];
        }
    };

}
