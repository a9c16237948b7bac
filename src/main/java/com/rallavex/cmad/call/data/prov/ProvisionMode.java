/*
 * Names the stages a sign-in and provisioning cycle moves through.
 */
package com.rallavex.cmad.call.data.prov;

public enum ProvisionMode {
	SignedOut,
	Provisioning,
	Provisioned,
	ProvisionFailed,
	Provision_P1
}
