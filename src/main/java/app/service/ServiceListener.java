/*
 * Callback run when a ServiceConnector's service connection is established.
 */
package app.service;

public interface ServiceListener {
   void onConnected();
}
