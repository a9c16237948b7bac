/*
 * Event reporting an auto-discovery result as a status string, a domain and a save-password flag;
 * the fields are set only in the constructor.
 */
package com.rallavex.cmad.call.events;

public class ServerDomainStatusEvent extends CMADEvent {
	private static final long serialVersionUID = 2269622821016895401L;
	public static final String SERVER_DOMAIN_STATUS_EVENT = "SERVER_DOMAIN_STATUS_EVENT";

	private String mStatus;
	private String mDomain;
	private boolean mEnableSavePass;

	public ServerDomainStatusEvent(String action, String status, String domain, boolean enableSavePass) {
		super(action);
		this.mStatus = status;
		this.mDomain = domain;
		this.mEnableSavePass = enableSavePass;
	}

	public String getStatus() {
		return mStatus;
	}

	public String getDomain() {
		return mDomain;
	}

	public boolean isEnableSavePassword(){
		return this.mEnableSavePass;
	}
	

	@Override
	public String toString() {
		// The save-password flag is not part of this text, and a null status or domain prints as
		// "null".
		return String.format("the auto discover status: Status:%s, Domain:%s",
				mStatus, mDomain);
	}

}
