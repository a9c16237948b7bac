package com.rallavex.cmad.mobile.android.user;

/**
 * The far end of the current call, as dialed or as reported by the incoming terminal. Any field
 * may be null. CallRecord copies the names and addresses into the call log.
 */
public class RemoteUserProfile {
    /**
     * The address dialed for an outgoing call. Session dials this once CreateCallResp succeeds.
     */
    public String mUserName;
    public String mDisplayName;
    public String mH323Alias;
    public String mE164Number;
    public String mSIPURL;
    public String mIPAddress;

    @Override
    public String toString() {
        return RemoteUserProfile.class.getName() + "[userName=" + mUserName + ",displayName="
                + mDisplayName + ",h323Alias=" + mH323Alias + ",e164Number=" + mE164Number
                + ",sipUrl=" + mSIPURL + ",ipAddress=" + mIPAddress + "]";
    }
}
