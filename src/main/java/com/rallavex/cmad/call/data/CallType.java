/*
 * Lists the call protocols (SIP, H.323 and AUTO) and sends them through a Parcel by Java
 * serialization. It converts to and from display strings so that toString output fed back into
 * valueFromString gives the same constant.
 */
package com.rallavex.cmad.call.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum CallType implements Parcelable{
    SIP,
    H323,
    AUTO;

    public static final long serialVersionUID = 0L;
    public static final Parcelable.Creator<CallType> CREATOR = new Parcelable.Creator<CallType>(){
        public CallType createFromParcel(Parcel in) {
            // Enums are serialized by name, so this returns the existing constant itself.
            return (CallType) in.readSerializable();
        }

        public CallType[] newArray(int size) {
            return new CallType[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeSerializable(this);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    public static CallType valueFromString(String type){
        // Both spellings are accepted, "H323" and the "H.323" that toString produces. Null or any
        // other string falls through to AUTO.
        if("H323".equals(type)||"H.323".equals(type))
            return H323;
        if("SIP".equals(type))
            return SIP;
        return AUTO;
    }
	
    @Override
    public String toString() {
        if(this == H323)
            return "H.323";
        if(this==SIP)
            return "SIP";
        return "AUTO";
    }
}
