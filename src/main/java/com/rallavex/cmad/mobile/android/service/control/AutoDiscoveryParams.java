/*
 * Mutable holder of the host, port and user ids for CallControllerWrapper.autoDiscovery. The port
 * is kept as a String.
 */
package com.rallavex.cmad.mobile.android.service.control;

public class AutoDiscoveryParams {
	private String mDestHostAddr;
	private String mDestPort;
	private String mUserID;
	private String mDestUserID;
	/**
	 * Arguments go in field order: destination host, destination port, own user id, destination
	 * user id. All four are Strings, so a swapped pair still compiles.
	 */
	public AutoDiscoveryParams(String mDestHostAddr, String mDestPort,
			String mUserID, String mDestUserID) {
		super();
		this.mDestHostAddr = mDestHostAddr;
		this.mDestPort = mDestPort;
		this.mUserID = mUserID;
		this.mDestUserID = mDestUserID;
	}
	public String getmDestHostAddr() {
		return mDestHostAddr;
	}
	public void setmDestHostAddr(String mDestHostAddr) {
		this.mDestHostAddr = mDestHostAddr;
	}
	public String getmDestPort() {
		return mDestPort;
	}
	public void setmDestPort(String mDestPort) {
		this.mDestPort = mDestPort;
	}
	public String getmUserID() {
		return mUserID;
	}
	public void setmUserID(String mUserID) {
		this.mUserID = mUserID;
	}
	public String getmDestUserID() {
		return mDestUserID;
	}
	public void setmDestUserID(String mDestUserID) {
		this.mDestUserID = mDestUserID;
	}
	
	
}
