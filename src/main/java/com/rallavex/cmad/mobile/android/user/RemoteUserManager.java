package com.rallavex.cmad.mobile.android.user;

import android.text.TextUtils;

/**
 * Singleton holding the profile of the far end of the current call. mRemoteUser is null until a
 * call sets it; it is read by Session, CallRecordManager and the conversation screen.
 */
public class RemoteUserManager {

    private static final RemoteUserManager INSTANCE = new RemoteUserManager();

    /**
     * Set from the service thread and read from the UI thread, hence volatile.
     */
    public volatile RemoteUserProfile mRemoteUser;

    private RemoteUserManager() {
    }

    public static RemoteUserManager instance() {
        return INSTANCE;
    }

    /**
     * The address that reaches the remote user again: the dialed address of an outgoing call,
     * otherwise the first non-empty of the SIP URL, E.164 number, H.323 alias and IP address.
     * Returns null when there is no remote user or no address.
     */
    public String getRemoteDialString() {
        RemoteUserProfile remote = mRemoteUser;
        if (remote == null) {
            return null;
        }
        String[] candidates = { remote.mUserName, remote.mSIPURL, remote.mE164Number,
                remote.mH323Alias, remote.mIPAddress };
        for (String candidate : candidates) {
            if (!TextUtils.isEmpty(candidate)) {
                return candidate;
            }
        }
        return null;
    }
}
