/*
 * Contract for binding to the main service, exposing its interface and managing listeners told
 * when a connection arrives.
 */
package app.service;

import android.content.Context;

import com.rallavex.cmad.mobile.android.IRPService;

public interface ServiceConnector {
   void addListener(ServiceListener listener);

   void bind(Context context);

   IRPService getService();

   void removeListener(ServiceListener listener);

   void unbind(Context context);
}
