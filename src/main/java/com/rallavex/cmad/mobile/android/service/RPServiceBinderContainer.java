/*
 * Implemented by a Context that supplies its own IRPServiceBinder to RPServiceBinderFactory.
 */
package com.rallavex.cmad.mobile.android.service;

public interface RPServiceBinderContainer {
	public IRPServiceBinder getBinder();
}
