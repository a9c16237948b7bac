/*
 * Provides a base for a bound Android service whose binder comes from the subclass. It also
 * supplies a registry of client Messengers that fans each broadcast message out to every
 * registered recipient and drops those that can no longer be reached.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.ui.callcontrol.CallUiBridge;
import app.ui.callcontrol.CmadService;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseCallService extends Service {
   public abstract CallUiBridge createBinder();

   /**
    * Calls createBinder on every bind request, so whether clients share one binder depends on the
    * subclass.
    */
   public final IBinder onBind(Intent intent) {
      CallUiBridge binder = this.createBinder();
      return binder;
   }

   public abstract static class MessengerRegistry extends CmadService.Stub {
      /**
       * Copy-on-write list: broadcast iterates a snapshot, so a registration or removal made
       * during a broadcast takes effect on the next one.
       */
      public CopyOnWriteArrayList<Messenger> messengers = new CopyOnWriteArrayList();

      public final void broadcast(Message message) {
         Iterator iterator = this.messengers.iterator();

         while(iterator.hasNext()) {
            Messenger messenger = (Messenger)iterator.next();

            try {
               // Each recipient gets its own copy from Message.obtain rather than the caller's
               // message. A RemoteException removes that recipient from the list.
               messenger.send(Message.obtain(message));
            } catch (RemoteException e) {
               synchronized(this.messengers) {
                  this.messengers.remove(messenger);
               }
            }
         }

      }

      @Override
      public final void unregisterMessenger(Messenger messenger) {
         this.messengers.remove(messenger);
      }

      @Override
      public final void registerMessenger(Messenger messenger) {
         // No duplicate check is made, so a Messenger registered twice receives each broadcast
         // twice and needs two unregister calls to be fully removed.
         this.messengers.add(messenger);
      }
   }
}
