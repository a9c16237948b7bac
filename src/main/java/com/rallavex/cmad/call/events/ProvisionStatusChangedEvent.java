/*
 * Event for a provisioning status change that may carry a ProvisionSetting; the setting stays
 * mutable through setSetting.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.prov.ProvisionSetting;

public class ProvisionStatusChangedEvent extends CMADEvent {
	public static final String PROVISION_STATUS_CHANGED = "ProvisionStatusChanged";
	private static final long serialVersionUID = -3649747310860334068L;
	private ProvisionSetting setting;
	/**
	 * Leaves setting null until setSetting is called.
	 */
	public ProvisionStatusChangedEvent(String type) {
		super(type);
	}

	public ProvisionStatusChangedEvent(String type, ProvisionSetting setting) {
		super(type);
		this.setting = setting;
	}

	public ProvisionSetting getSetting() {
		return setting;
	}

	public void setSetting(ProvisionSetting setting) {
		this.setting = setting;
	}
}
