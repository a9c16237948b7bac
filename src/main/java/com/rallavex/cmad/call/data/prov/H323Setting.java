/*
 * Holds H.323 call settings: an enable flag, gatekeeper use and address, client listening UDP and
 * TCP ports, name and extension, H.460 firewall traversal, and inbound and outbound call rates.
 * Equality compares all ten fields, and toString prints a subset for logging. The object crosses
 * Android boundaries as a Parcelable that Java-serializes itself into the Parcel and reads back a
 * new copy.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holds H.323 call settings. The class defines equals and a matching hashCode.
 */
public class H323Setting implements Serializable, Parcelable {
    /**
     * Keeps serialized data readable while unchanged; altering it makes readSerializable reject
     * streams written earlier.
     */
    private static final long serialVersionUID = -7001414146123991505L;
    private boolean enableCall;
    private boolean isGKSpecified;
    private String gkAddress;
    /**
     * Ports default to 0, and the setters take any int without range checks.
     */
    private int h323ClientListeningUDPPort = 0;
    private int h323ClientListeningTCPPort = 0;
    private String h323Name;
    private String h323Ext;
    private boolean h460FireWallTraversal;
    private int inboundCallRate;
    private int outBoundCallRate;

    
    public boolean isEnableCall() {
        return enableCall;
    }

    public void setEnableCall(boolean enableCall) {
        this.enableCall = enableCall;
    }

    public boolean isGKSpecified() {
        return isGKSpecified;
    }

    public void setGKSpecified(boolean isGKSpecified) {
        this.isGKSpecified = isGKSpecified;
    }

    public String getGkAddress() {
        return gkAddress;
    }

    public void setGkAddress(String gkAddress) {
        this.gkAddress = gkAddress;
    }

    public int getH323ClientListeningUDPPort() {
        return h323ClientListeningUDPPort;
    }

    public void setH323ClientListeningUDPPort(int h323ClientListeningUDPPort) {
        this.h323ClientListeningUDPPort = h323ClientListeningUDPPort;
    }

    public int getH323ClientListeningTCPPort() {
        return h323ClientListeningTCPPort;
    }

    public void setH323ClientListeningTCPPort(int h323ClientListeningTCPPort) {
        this.h323ClientListeningTCPPort = h323ClientListeningTCPPort;
    }

    public String getH323Name() {
        return h323Name;
    }

    public void setH323Name(String h323Name) {
        this.h323Name = h323Name;
    }

    public String getH323Ext() {
        return h323Ext;
    }

    public void setH323Ext(String h323Ext) {
        this.h323Ext = h323Ext;
    }

    public boolean isH460FireWallTraversal() {
        return h460FireWallTraversal;
    }

    public void setH460FireWallTraversal(boolean h460FireWallTraversal) {
        this.h460FireWallTraversal = h460FireWallTraversal;
    }

    public int getInboundCallRate() {
        return inboundCallRate;
    }

    public void setInboundCallRate(int inboundCallRate) {
        this.inboundCallRate = inboundCallRate;
    }

    public int getOutBoundCallRate() {
        return outBoundCallRate;
    }

    public void setOutBoundCallRate(int outBoundCallRate) {
        this.outBoundCallRate = outBoundCallRate;
    }
    
    @Override
    public boolean equals(Object o) {
        // Starts false, so a null or non-H323Setting argument returns false after the instanceof
        // test.
        boolean result = false;
        if (this == o) {
            return true;
        }
        if (o instanceof H323Setting) {
            H323Setting t = (H323Setting) o;
            // Object-valued fields go through the null-safe isEqual, while the ports, firewall
            // flag and rates compare with ==. The two leading booleans are autoboxed to the shared
            // Boolean constants, so isEqual matches them by reference.
            result  = isEqual(enableCall, t.enableCall) &&
                    isEqual(isGKSpecified, t.isGKSpecified) &&
                    (h323ClientListeningUDPPort == t.h323ClientListeningUDPPort) &&
                    (h323ClientListeningTCPPort == t.h323ClientListeningTCPPort) &&
                    isEqual(h323Name, t.h323Name) && 
                    isEqual(h323Ext, t.h323Ext) && 
                    isEqual(gkAddress, t.gkAddress) &&
                    (h460FireWallTraversal == t.h460FireWallTraversal) &&
                    (inboundCallRate == t.inboundCallRate) &&
                    (outBoundCallRate == t.outBoundCallRate);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Covers the same ten fields as equals, so equal settings hash equally; a field added to
        // one method must be added to the other.
        return Objects.hash(enableCall, isGKSpecified, h323ClientListeningUDPPort,
                h323ClientListeningTCPPort, h323Name, h323Ext, gkAddress, h460FireWallTraversal,
                inboundCallRate, outBoundCallRate);
    }
    
    /**
     * Prints only the enable and gatekeeper flags, name, extension and gatekeeper address, for
     * example "enableCall:true, isGKSpecified:false, h323Name:null, h323Ext:null, gkAddress:null";
     * ports, traversal and rates are left out.
     */
    public String toString() {
        StringBuilder bd = new StringBuilder();
        bd.append("enableCall:").append(enableCall)
            .append(", isGKSpecified:").append(isGKSpecified)
            .append(", h323Name:").append(h323Name)
            .append(", h323Ext:").append(h323Ext)
            .append(", gkAddress:").append(gkAddress);
        return bd.toString();
    }

    /**
     * Two nulls or the same reference count as equal; otherwise o1.equals decides, and a null o1
     * against a non-null o2 gives false.
     */
    private boolean isEqual(Object o1,Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Uses whole-object Java serialization; every field is a primitive or String, so the write
        // needs no other type to be serializable.
        out.writeSerializable(this);
    }

    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<H323Setting> CREATOR = new Parcelable.Creator<H323Setting>() {

        @Override
        public H323Setting createFromParcel(Parcel in) { // 3. read from a
                                                         // Parcel
            return (H323Setting) in.readSerializable();
        }

        @Override
        public H323Setting[] newArray(int size) {
            return new H323Setting[size];
        }
    };

}
