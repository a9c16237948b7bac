/*
 * Binds to MainService with auto-create; when connected, the binder is converted to IRPService,
 * stored, and handed to each listener registered at that moment. getService and both callback
 * methods read that stored reference, which is null before connection and after a disconnect.
 */
package com.rallavex.cmad.mobile.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to and unbinds from {@link MainService}, and notifies the registered
 * {@link ServiceBindListener}s once the service is connected.
 */
class MainServiceBinder implements IRPServiceBinder {
	private IRPService mService;
	private List<ServiceBindListener> listeners= new ArrayList<ServiceBindListener>();
	private boolean mIsBound;

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = IRPService.Stub.asInterface(service);
			
			// Listeners are copied under the lock and invoked outside it, so a listener that adds
			// or removes listeners during the callback does not modify the list being iterated.
			ServiceBindListener[] listenersSnapshot;
			synchronized (listeners) {
				listenersSnapshot = listeners.toArray(new ServiceBindListener[0]);
			}
			for(ServiceBindListener listener:listenersSnapshot) {
				listener.onServiceConnected(mService);
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
			synchronized (listeners) {
				// After a disconnect, listeners must be added again to hear about a later
				// reconnection.
				listeners.clear();
			}
		}
	};

	public void bind(Context context) {
		// Repeated bind calls without an unbind issue only one bindService.
		if(!mIsBound) {
			Intent intent = new Intent(context, MainService.class);
			context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
	}

	public void unbind(Context context) {
		if(mIsBound) {
			context.unbindService(mConnection);
			mIsBound = false;
		}
	}

	public IRPService getService() {
		return mService;
	}

	public boolean registerCallback(Messenger cb){
		boolean ok = true;
		// Read into a local so a disconnect nulling mService between the check and the call cannot
		// cause a null dereference.
		IRPService service = mService;
		if(service != null){
			try{
				service.registerCallback(cb);
			}catch(RemoteException e){
				e.printStackTrace();
				ok = false;
			}
		}else ok = false;
		// False both when no service is connected and when the remote call throws.
		return ok;
	}
	
	public void unregisterCallback(Messenger cb){
		IRPService service = mService;
		if(service != null){
			try{
				service.unregisterCallback(cb);
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
	}
	
	public void addListener(ServiceBindListener l) {
		if(l!=null) {
			synchronized (listeners) {
				listeners.add(l);
			}
		}
	}
	
	public void removeListener(ServiceBindListener l) {
		if(l!=null) {
			synchronized (listeners) {
				listeners.remove(l);
			}
		}
	}
}
