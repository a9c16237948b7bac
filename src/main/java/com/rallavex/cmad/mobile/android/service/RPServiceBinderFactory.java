package com.rallavex.cmad.mobile.android.service;

import android.content.Context;

public class RPServiceBinderFactory {
	private RPServiceBinderFactory(){}
	
	public static IRPServiceBinder getBinder(Context context, ServiceBindListener listener){
		
		IRPServiceBinder binder = null;
		// A container context may hand back its own binder; if it returns null, a new
		// MainServiceBinder is used instead.
		if (context instanceof RPServiceBinderContainer) {
			binder = ((RPServiceBinderContainer) context).getBinder();
		}
		if (null == binder) {
			binder = new MainServiceBinder();
		}
		if (null != listener) {
			binder.addListener(listener);
		}
		// The listener is added before bind, so it is already registered when bind runs.
		binder.bind(context);
		return binder;
		
	}
	
	/**
	 * Pass the same context used in getBinder, since the container check decides whether unbind is
	 * called.
	 */
	public static void releaseBinder(Context context, IRPServiceBinder binder){
		// if binder came from the RPServiceBinderContainer context,
		// we don't close binder here,
		// client of binder container would close it; one made by getBinder is closed here.
		if(!(context instanceof RPServiceBinderContainer)
				|| binder instanceof MainServiceBinder){
			binder.unbind(context);
		}
	}
	
}
