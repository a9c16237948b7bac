/*
 * Holds CDR settings: an enable flag, server name and address, transport, whether AD login
 * credentials are used, and a user name and password. It has only accessors and no equals or
 * hashCode, so two instances compare by identity. It crosses Android boundaries as a Parcelable
 * that stores itself through Java serialization.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CDRSetting implements Serializable, Parcelable {
    /**
     * Keeps serialized data compatible while unchanged; changing it makes readSerializable reject
     * data written with the old value.
     */
    private static final long serialVersionUID = -76769263057689932L;
    private boolean enableCDR;
    private String cdrServer;
    private String cdrServerAddress;
    private String transport;
    private boolean useADLoginCredentials;
    private String cdrUserName;
    /**
     * With no toString override, printing the object shows only the class name and hash code, not
     * this or any other field.
     */
    private String cdrPassword;

    public boolean isEnableCDR() {
        return enableCDR;
    }

    public void setEnableCDR(boolean enableCDR) {
        this.enableCDR = enableCDR;
    }

    public String getCdrServer() {
        return cdrServer;
    }

    public void setCdrServer(String cdrServer) {
        this.cdrServer = cdrServer;
    }

    public String getCdrServerAddress() {
        return cdrServerAddress;
    }

    public void setCdrServerAddress(String cdrServerAddress) {
        this.cdrServerAddress = cdrServerAddress;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public boolean isUseADLoginCredentials() {
        return useADLoginCredentials;
    }

    public void setUseADLoginCredentials(boolean useADLoginCredentials) {
        this.useADLoginCredentials = useADLoginCredentials;
    }

    public String getCdrUserName() {
        return cdrUserName;
    }

    public void setCdrUserName(String cdrUserName) {
        this.cdrUserName = cdrUserName;
    }

    public String getCdrPassword() {
        return cdrPassword;
    }

    public void setCdrPassword(String cdrPassword) {
        this.cdrPassword = cdrPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Java-serializes every field, the password included, into the Parcel; createFromParcel
        // casts the result back and returns a new instance.
        out.writeSerializable(this);
    }

    // 2. Create a static object called CREATOR that implements the
    // Parcelable.Creator interface.
    // 使Parcelable支持序列化
    public static final Parcelable.Creator<CDRSetting> CREATOR = new Parcelable.Creator<CDRSetting>() {

        @Override
        public CDRSetting createFromParcel(Parcel in) { // 3. read from a Parcel
            return (CDRSetting) in.readSerializable();
        }

        @Override
        public CDRSetting[] newArray(int size) {
            return new CDRSetting[size];
        }
    };

}
