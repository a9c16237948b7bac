/*
 * Gives empty bodies for bind, unbind, addListener and removeListener, so a subclass overrides
 * only the calls it needs.
 */
package com.rallavex.cmad.mobile.android.service;

import android.content.Context;

public abstract class RPServiceBinderAdapter implements IRPServiceBinder{
	@Override
	public void bind(Context context){}
	
	@Override
	public void unbind(Context context){};
	@Override
	public void addListener(ServiceBindListener listener){};
	@Override
	public void  removeListener(ServiceBindListener listener){};


}
