/*
 * Holds the type, rate, number and display name of a new call. It passes between Android
 * components as a Parcelable by writing the whole object as one Serializable value. writeToParcel
 * and CREATOR must stay paired: one writes with writeSerializable, the other reads with
 * readSerializable and casts back.
 */
package com.rallavex.cmad.mobile.android.callstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallavex.cmad.call.data.CallType;

import java.io.Serializable;

public class NewCallInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private CallType callType;
    private int callRate;
    private String dialNumber;
    private String displayName;
    
    public CallType getCallType() {
        return callType;
    }
    
    public void setCallType(CallType callType) {
        this.callType = callType;
    }
    
    public int getCallRate() {
        return callRate;
    }
    
    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }
    
    public String getDialNumber() {
        return dialNumber;
    }
    
    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }
    
    
    public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * flags are ignored. All four fields go through Java serialization, so every field type must
	 * be serializable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<NewCallInfo> CREATOR = new Parcelable.Creator<NewCallInfo>() {  
        public NewCallInfo createFromParcel(Parcel in) {  
            return (NewCallInfo)in.readSerializable();  
        }  
  
        public NewCallInfo[] newArray(int size) {  
            return new NewCallInfo[size];  
        }  
    };
}
