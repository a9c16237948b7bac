/*
 * Snapshot of a Session's fields, read through getters by components that receive it. For
 * Parcelable it writes itself as a single Serializable, and CREATOR reads it back the same way.
 * The resolution array is transient, so the private writeObject and readObject pair serialize it
 * as a count followed by key and value pairs.
 */
package com.rallavex.cmad.mobile.android.callstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.call.data.TerminalInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Snapshot of a Session's state for passing across components. Parceling writes the whole object
 * with writeSerializable, so every non-transient field type must itself be serializable.
 */
public class SessionData implements Serializable, Parcelable {
    /**
     * Stream version checked during deserialization; both sides must use compatible field sets.
     */
    private static final long serialVersionUID = 0L;
    public boolean m_bMute;
    public boolean m_bVideoMute;
    public boolean m_bSpeakerEnabled;
    public State m_state;
    public CallType m_callType;
    public boolean m_bAudioOnly;
    public int m_nCallRate;
    public int m_nCurrentCamera;
    public ContentStatus m_contentStatus;
    public Size m_peopleSize;
    /**
     * Marked transient because SparseArray goes through the custom writeObject and readObject pair
     * instead of default serialization.
     */
    public transient SparseArray<Resolution> m_peopleResolutions;
    public Resolution m_contentResolution;
    public Direction m_direction;
    public CallInfo m_callInfo;
    public TerminalInfo m_terminalInfo;
    public Date m_callDate;
    public boolean m_feccFlag;

    public SessionData() {
        super();
    }

    public boolean isMute() {
        return this.m_bMute;
    }

    public boolean isVideoMute() {
        return this.m_bVideoMute;
    }

    public boolean isSpeakerEnabled() {
        return this.m_bSpeakerEnabled;
    }

    /**
     * Same rule as Session.isActive: anything except DISCONNECTED counts as active.
     */
    public boolean isActive() {
        return this.m_state != State.DISCONNECTED;
    }

    public boolean isAudioOnly() {
        return this.m_bAudioOnly;
    }

    public int getCallRate() {
        return this.m_nCallRate;
    }

    public CallType getCallType() {
        return this.m_callType;
    }

    public ContentStatus getContentStatus() {
        return this.m_contentStatus;
    }

    public int getCurrentCamera() {
        return this.m_nCurrentCamera;
    }

    public State getState() {
        return this.m_state;
    }

    public Size getPeopleSize() {
        return this.m_peopleSize;
    }

    /**
     * Throws NullPointerException when the snapshot carries no resolution array, for example after
     * reading a count of -1.
     */
    public Resolution getPeopleResolution(int ssrc) {
        return this.m_peopleResolutions.get(ssrc);
    }

    public Resolution getContentResolution() {
        return this.m_contentResolution;
    }

    public Direction getDirection() {
        return this.m_direction;
    }

    public CallInfo getCallInfo() {
        return this.m_callInfo;
    }

    public TerminalInfo getTerminalInfo() {
        return this.m_terminalInfo;
    }

    public Date getCallDate() {
        return this.m_callDate;
    }
    
    public boolean getFeccFlag(){
    	 return this.m_feccFlag;
    }
    
    public static final Parcelable.Creator<SessionData> CREATOR = new Parcelable.Creator<SessionData>() {

        @Override
        public SessionData createFromParcel(Parcel source) {
            // Counterpart of writeToParcel, which writes this object as one Serializable.
            return (SessionData) source.readSerializable();
        }

        @Override
        public SessionData[] newArray(int size) {
            return new SessionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the default fields, then a count and the key/value pairs. For entries {5→r1, 9→r2}
     * the stream holds 2, 5, r1, 9, r2, and a null array writes only -1.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        int n = this.m_peopleResolutions == null ? -1 : this.m_peopleResolutions.size();
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            out.writeInt(this.m_peopleResolutions.keyAt(i));
            out.writeObject(this.m_peopleResolutions.valueAt(i));
        }
    }

    /**
     * Reads in the same order writeObject wrote; a negative count leaves the array null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int n = in.readInt();
        if (n >= 0) {
            this.m_peopleResolutions = new SparseArray<Resolution>(n);
            for (int i = 0; i < n; i++) {
                int key = in.readInt();
                this.m_peopleResolutions.put(key, (Resolution) in.readObject());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
