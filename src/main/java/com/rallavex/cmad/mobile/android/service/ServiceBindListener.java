/*
 * Connection callbacks: one receives the connected IRPService handle, the other signals a
 * disconnect.
 */
package com.rallavex.cmad.mobile.android.service;

import com.rallavex.cmad.mobile.android.IRPService;

public interface ServiceBindListener {
	//bind to the service
	public void onServiceConnected(IRPService service);
	public void onServiceDisconnected();
}
