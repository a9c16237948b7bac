/*
 * Android Service whose binder is an RPService stub supplied by the subclass through
 * getServiceImpl. Bound clients register a Messenger through that stub. sendMessage on the service
 * passes each Message on to every registered Messenger.
 */
package com.rallavex.cmad.mobile.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RealPresenceService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return getServiceImpl().asBinder();
	}

	public abstract RPService getServiceImpl();

	public void sendMessage(Message msg) {
		getServiceImpl().sendMessage(msg);
	}

	public static abstract class RPService extends
			IRPService.Stub {

		private CopyOnWriteArrayList<Messenger> mClients = new CopyOnWriteArrayList<Messenger>();

		@Override
		public void registerCallback(Messenger messenger)
				throws RemoteException {
			mClients.add(messenger);
		}

		@Override
		public void unregisterCallback(Messenger messenger)
				throws RemoteException {
			mClients.remove(messenger);
		}

		public void sendMessage(Message msg) {
			Iterator<Messenger> iterator = mClients.iterator();
			while (iterator.hasNext()) {
				Messenger client = iterator.next();
				try {
					// Each client gets its own copy made by Message.obtain, so the caller's
					// Message is never handed to a target itself. A client whose send throws
					// RemoteException is dropped, and the copy-on-write list lets that removal
					// happen during iteration.
					client.send(Message.obtain(msg));
				} catch (RemoteException e) {
					synchronized (mClients) {
						mClients.remove(client);
					}
				}
			}
		}

	}

}
