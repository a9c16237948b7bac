/*
 * Event reporting an auto discovery result for one user as three strings, user id, status and
 * reason. It has no clone of its own, so cloning uses CMADEvent's field copy.
 */
package com.rallavex.cmad.call.events;

/**
 * broadcast the auto discovery register status, success or fail
 *
 */
public class AutoDiscoveryStatusEvent extends CMADEvent {
	public static final String AUTO_DISCOVERY_STAT_EVENT = "AUTO_DISCOVERY_STAT_EVENT";

	private static final long serialVersionUID = 2269622917092895401L;

	private String mUserID;
	private String mStatus; 
	private String mReason;
	
	public AutoDiscoveryStatusEvent(String type, String UserID, String status, String reason) {
		super(type);
		mUserID = UserID;
		mStatus = status;
		mReason = reason;
	}
	
	public String getmUserID() {
		return mUserID;
	}
	
	public String getmStatus() {
		return mStatus;
	}
	
	public String getmReason() {
		return mReason;
	}
	
	public String toString() {
		// Nulls print as "null", e.g. ("u1", "ok", null) gives "the auto discover status:
		// UserID:u1, Status:ok, Reason:null".
		return (String.format("the auto discover status: UserID:%s, Status:%s, Reason:%s", mUserID, mStatus, mReason));
	}
}
