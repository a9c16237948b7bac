/*
 * Supplies a ServiceConnector to code that needs the main service.
 */
package app.service;

public interface ServiceConnectorProvider {
   ServiceConnector getConnector();
}
