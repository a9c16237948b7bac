package app.service;

import android.content.Context;

import app.ui.callcontrol.CmadService;

/**
 * Binds to the call service and notifies listeners once it connects.
 */
public interface ServiceConnector {
   void addListener(ServiceListener listener);

   void bind(Context context);

   CmadService getService();

   void removeListener(ServiceListener listener);

   void unbind(Context context);
}
