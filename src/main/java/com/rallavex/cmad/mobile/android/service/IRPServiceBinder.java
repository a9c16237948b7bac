/*
 * Contract for attaching to a service from a Context, detaching again, managing
 * ServiceBindListeners and fetching the bound IRPService.
 */
package com.rallavex.cmad.mobile.android.service;

import android.content.Context;

import com.rallavex.cmad.mobile.android.IRPService;

public interface IRPServiceBinder {
	void bind(Context context);
	void unbind(Context context);
	void addListener(ServiceBindListener listener);
	void removeListener(ServiceBindListener listener);
	IRPService getService();
}
