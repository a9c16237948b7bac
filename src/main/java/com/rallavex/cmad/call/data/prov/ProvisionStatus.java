/*
 * Enumerates the outcomes a login or provisioning attempt can report, from success states through
 * credential, server, network, certificate and data errors. Each string value is identical to its
 * constant name.
 */
package com.rallavex.cmad.call.data.prov;

public enum ProvisionStatus {
	
	LOGIN_SUCCESS("LOGIN_SUCCESS"),
	LOGOUT_SUCCESS("LOGOUT_SUCCESS"),
	PROVISION_START("PROVISION_START"),
	PROVISION_SUCCESS("PROVISION_SUCCESS"),
	CMA_NOT_FOUND("CMA_NOT_FOUND"),
	INVALID_CREDENTIAL("INVALID_CREDENTIAL"),
	INVALID_SERVER("INVALID_SERVER"),
	LICENSE_ERROR("LICENSE_ERROR"),
	NETWORK_ERROR("NETWORK_ERROR"),
	TIMEOUT("TIMEOUT"),
	DATA_CORRUPTION("DATA_CORRUPTION"),
	DATA_CORRUPTION_INVALID_TAG("DATA_CORRUPTION_INVALID_TAG"),
	DATA_CORRUPTION_INVALID_VALUE("DATA_CORRUPTION_INVALID_VALUE"),
	SELF_CERT_ERROR("SELF_CERT_ERROR"),
	PEER_CERT_ERROR("PEER_CERT_ERROR"),
	EXCEED_DEVICE_COUNT_PER_USER("EXCEED_DEVICE_COUNT_PER_USER"),
	INACTIVE_USER("INACTIVE_USER"),
	UNKNOWN_ERROR("UNKNOWN_ERROR"),
	PROVISION_CHAT_SUCCESS("PROVISION_CHAT_SUCCESS");

	private final String value;
	
	ProvisionStatus(String value) {
		this.value = value;
	}
	
	public String value() {
		return value;
	}
	
	
	/**
	 * Matches by constant name through valueOf, so unknown text throws IllegalArgumentException
	 * and null throws NullPointerException. ServerType.fromValue instead falls back to UNKNOWN.
	 */
	public static ProvisionStatus fromValue(String value) {
		return valueOf(value);
	}

}
