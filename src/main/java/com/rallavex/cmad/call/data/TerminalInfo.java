/*
 * Carries the state of one call endpoint: identity and addressing strings, call type, status,
 * disconnect cause, mute, call rate and an early-media flag, all set through plain accessors. It
 * crosses Android process or component boundaries as a Parcelable by writing itself into the
 * Parcel with Java serialization and reading back a fresh copy. The serialVersionUID and every
 * field's runtime type therefore take part in that round trip.
 */
package com.rallavex.cmad.call.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TerminalInfo implements Serializable, Parcelable {
    /**
     * While this value is unchanged, serialized data stays readable; changing it makes
     * readSerializable fail with an InvalidClassException for data written under the old value.
     */
    private static final long serialVersionUID = -8991036175678924409L;
    private String terminalId;
    private String displayName;
    private CallType callType;
    private String ipAddress;
    private String h323Alias;
    private String e164Number;
    private String sipAddress;
    private TerminalStatus terminalStatus;
    private DisconnectCause disconnectCause;
    private boolean muted;
    private int callRate;
    private boolean isEarlyMedia;
    
    public TerminalInfo() {
    }
    
    /**
     * Leaves every other field at its default: null references, false flags and a call rate of 0.
     */
    public TerminalInfo(TerminalStatus terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getH323Alias() {
        return h323Alias;
    }

    public void setH323Alias(String h323Alias) {
        this.h323Alias = h323Alias;
    }
    
    public String getE164Number() {
        return e164Number;
    }
    
    public void setE164Number(String e164Number) {
        this.e164Number = e164Number;
    }
    
    public String getSipAddress() {
        return sipAddress;
    }
    
    public void setSipAddress(String sipAddress) {
        this.sipAddress = sipAddress;
    }

    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    public void setTerminalStatus(TerminalStatus terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }

    public void setDisconnectCause(DisconnectCause disconnectCause) {
        this.disconnectCause = disconnectCause;
    }
    
    public boolean isMuted() {
        return muted;
    }
    
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
    
    public int getCallRate() {
        return callRate;
    }
    
    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }
    
    public void setIsEarlyMedia (boolean isEarlyMedia) {
    	this.isEarlyMedia = isEarlyMedia;
    }
    
    public boolean getIsEarlyMedia() {
    	return this.isEarlyMedia;
    }

	@Override
	public String toString() {
		// Uses the fully qualified class name and lists every field except the early-media flag;
		// null fields print as "null".
		return TerminalInfo.class.getName() + "[terminalId=" + terminalId
				+ ",displayName=" + displayName + ",callType=" + callType
				+ ",ipAddress=" + ipAddress + ",h323Alias=" + h323Alias
				+ ",e164Number=" + e164Number + ",sipAddress=" + sipAddress
				+ ",terminalStatus=" + terminalStatus + ",disconnectCause="
				+ disconnectCause + ",muted=" + muted
				+ ",callRate=" + callRate + "]";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole object goes through Java serialization, so CallType, TerminalStatus and
        // DisconnectCause values must be serializable or null, or the write fails at runtime.
        out.writeSerializable(this);
    }
    
    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<TerminalInfo> CREATOR = new Parcelable.Creator<TerminalInfo>() {
        @Override
        public TerminalInfo createFromParcel(Parcel in) { // 3. read from a Parcel
            // Returns a new deserialized instance, not the object that was written.
            return (TerminalInfo) in.readSerializable();
        }

        @Override
        public TerminalInfo[] newArray(int size) {
            return new TerminalInfo[size];
        } 
    };
}
