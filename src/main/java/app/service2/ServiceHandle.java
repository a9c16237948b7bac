/*
 * Backing-service contract used by BaseService: handler and callback registration, a running
 * check, and log and command socket clients.
 */
package app.service2;

import app.callback.ServiceCallback;
import app.callback.ServiceHandler;
import app.socket.CommandSocketClient;
import app.socket.LogSocketClient;

public interface ServiceHandle {
	void setHandler(ServiceHandler handler);

	LogSocketClient getSession();

	CommandSocketClient getConfig();

	boolean isRunning();

	void addCallback(ServiceCallback callback);
}
