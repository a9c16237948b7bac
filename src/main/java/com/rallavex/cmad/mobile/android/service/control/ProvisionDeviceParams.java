/*
 * Holds the three values of a provisioning device event in one object for
 * CallControllerWrapper.ProvisionDeviceEvent. All three are mutable Strings with no checking.
 */
package com.rallavex.cmad.mobile.android.service.control;

public class ProvisionDeviceParams {
	private String mProvisionEventType;
	private String mEventInfo;
	private String mConfiguredServer;

	/**
	 * The event type is a String here, not the ProvisionEventType enum that the positional
	 * overload takes.
	 */
	public ProvisionDeviceParams(String provisionEventType, String eventInfo,
			String configuredServer) {
		super();
		this.mProvisionEventType = provisionEventType;
		this.mEventInfo = eventInfo;
		this.mConfiguredServer = configuredServer;
	}

	public String getProvisionEventType() {
		return mProvisionEventType;
	}

	public void setProvisionEventType(String mProvisionEventType) {
		this.mProvisionEventType = mProvisionEventType;
	}

	public String getEventInfo() {
		return mEventInfo;
	}

	public void setEventInfo(String mEventInfo) {
		this.mEventInfo = mEventInfo;
	}

	public String getConfiguredServer() {
		return mConfiguredServer;
	}

	public void setConfiguredServer(String mConfiguredServer) {
		this.mConfiguredServer = mConfiguredServer;
	}

}
