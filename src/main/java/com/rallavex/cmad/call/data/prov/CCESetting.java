/*
 * Holds three CCE settings: an enable flag, a BYOD URL and a beacon proximity ID. It compares them
 * by value and crosses Android boundaries as a Parcelable that wraps Java serialization of the
 * whole object.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * With no declared serialVersionUID the runtime computes one from the class shape, so adding or
 * removing fields changes it and makes older serialized data unreadable.
 */
@SuppressWarnings("serial")
public class CCESetting implements Serializable, Parcelable {
    private boolean enableCCE;
    private String byodUrl;

    private String beaconProximityID;

    public boolean isEnableCCE() {
        return enableCCE;
    }

    public void setEnableCCE(boolean enableCCE) {
        this.enableCCE = enableCCE;
    }

    public String getByodUrl() {
        return byodUrl;
    }

    public void setByodUrl(String byodUrl) {
        this.byodUrl = byodUrl;
    }

    public void setBeaconProximityID(String beaconProximityID) {
        this.beaconProximityID = beaconProximityID;
    }

    public String getBeaconProximityID() {
        return beaconProximityID;
    }

    /**
     * Null-safe comparison: two nulls count as equal, and a null against a non-null is unequal;
     * the boolean flag is autoboxed before it gets here.
     */
    private boolean isEqual(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CCESetting) {
            CCESetting t = (CCESetting) o;
            return isEqual(enableCCE, t.enableCCE)
                    && isEqual(byodUrl, t.byodUrl)
                    && isEqual(beaconProximityID, t.beaconProximityID);

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects have equal hashes.
        return Objects.hash(enableCCE, byodUrl, beaconProximityID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Serializes the whole object into the Parcel; CREATOR reads back a new copy.
        out.writeSerializable(this);
    }

    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<CCESetting> CREATOR = new Parcelable.Creator<CCESetting>() {

        @Override
        public CCESetting createFromParcel(Parcel in) { // 3. read from a Parcel
            return (CCESetting) in.readSerializable();
        }

        @Override
        public CCESetting[] newArray(int size) {
            return new CCESetting[size];
        }
    };
}
