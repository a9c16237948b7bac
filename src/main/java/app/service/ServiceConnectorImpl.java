/*
 * Binds a context to MainService and keeps the resulting IRPService interface, notifying
 * registered listeners when the connection arrives. The bound flag makes repeated bind or unbind
 * calls no-ops. getService returns null until the connection arrives and again after a disconnect,
 * which also drops every listener.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rallavex.cmad.mobile.android.MainService;

import com.rallavex.cmad.mobile.android.IRPService;

import java.util.ArrayList;

public final class ServiceConnectorImpl implements ServiceConnector {
   /**
    * Set as soon as bindService is called, not when the connection arrives, and cleared only by
    * unbind.
    */
   public boolean bound;
   public ServiceConnection connection = new ServiceConnection() {
      public final void onServiceConnected(ComponentName name, IBinder binder) {
         ServiceConnectorImpl.this.service = IRPService.Stub.asInterface(binder);
         ServiceListener[] snapshot;
         // Listeners are copied under the lock and called outside it, so onConnected may add or
         // remove listeners without disturbing this loop.
         synchronized(ServiceConnectorImpl.this.listeners) {
            snapshot = (ServiceListener[])ServiceConnectorImpl.this.listeners.toArray(new ServiceListener[0]);
         }

         int count = snapshot.length;

         for(int i = 0; i < count; ++i) {
            ServiceListener listener = snapshot[i];
            listener.onConnected();
         }

      }

      public final void onServiceDisconnected(ComponentName name) {
         ServiceConnectorImpl.this.service = null;
         synchronized(ServiceConnectorImpl.this.listeners) {
            // After this, any listener that wants the next connection must call addListener again.
            ServiceConnectorImpl.this.listeners.clear();
         }
      }
   };
   public ArrayList<ServiceListener> listeners = new ArrayList();
   public IRPService service;

   public final void addListener(ServiceListener listener) {
      if(listener != null) {
         synchronized(this.listeners) {
            this.listeners.add(listener);
         }
      }

   }

   public final void bind(Context context) {
      if(!this.bound) {
         // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not already
         // running.
         context.bindService(new Intent(context, MainService.class), this.connection, 1);
         this.bound = true;
      }

   }

   public final IRPService getService() {
      return this.service;
   }

   public final void removeListener(ServiceListener listener) {
      if(listener != null) {
         synchronized(this.listeners) {
            this.listeners.remove(listener);
         }
      }

   }

   public final void unbind(Context context) {
      if(this.bound) {
         context.unbindService(this.connection);
         this.bound = false;
      }

   }
}
