/*
 * Holds a call's content-sharing state as a string value object with shared constants for the
 * known states. Instances compare by their string, and they are sent through a Parcel using Java
 * serialization.
 */
package com.rallavex.cmad.call.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContentStatus implements Serializable, Parcelable {

    private static final long serialVersionUID = 7108131632790635421L;

    /*
     * 
     * <xs:simpleType name="StatusTypeEnumeration"> <xs:restriction base="xs:string"> <xs:enumeration
     * value="UnSupported" /> <xs:enumeration value="idle" /> <xs:enumeration value="isSending" />
     * <xs:enumeration value="isReceiving" /> </xs:restriction> </xs:simpleType>
     */

    private static final String VALUE_UNKNOWN="Unknown";
    private static final String VALUE_UN_SUPPORTED ="UnSupported";
    private static final String VALUE_IDLE="idle";
    private static final String VALUE_IS_SENDING="isSending";
    private static final String VALUE_IS_RECEIVING="isReceiving";
    
    private String type;
    
    /**
     * These shared constants cover the known states. Arbitrary strings from elsewhere are also
     * allowed and still compare by value.
     */
    public static final ContentStatus UN_SUPPORTED = new ContentStatus(VALUE_UN_SUPPORTED);
    public static final ContentStatus IDLE = new ContentStatus(VALUE_IDLE);

    public static final ContentStatus IS_SENDING = new ContentStatus(VALUE_IS_SENDING);
    public static final ContentStatus IS_RECEIVING = new ContentStatus(VALUE_IS_RECEIVING);

    public static final Parcelable.Creator<ContentStatus> CREATOR = new Parcelable.Creator<ContentStatus>() {
        public ContentStatus createFromParcel(Parcel in) {
            // Deserialization produces a new object rather than one of the constants above, so
            // callers must compare with equals, not ==.
            return (ContentStatus) in.readSerializable();
        }

        public ContentStatus[] newArray(int size) {
            return new ContentStatus[size];
        }
    };

    /**
     * a null type becomes "Unknown"
     */
    public ContentStatus(String type) {

        // Because null is replaced with "Unknown", type is never null, and equals and hashCode
        // cannot throw on it.
        if (type != null) {
            this.type = type;
        }else
            this.type=VALUE_UNKNOWN;

    }

    @Override
    public String toString() {
        return this.type;
    }
    
    
    @Override
    public boolean equals(Object other) {
        if (other instanceof ContentStatus) {
            ContentStatus o = (ContentStatus) other;
            // The comparison is exact and case-sensitive, so new ContentStatus("idle") equals IDLE
            // but "Idle" does not.
            return this.type.equals(o.type);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
