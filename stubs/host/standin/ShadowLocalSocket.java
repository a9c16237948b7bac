/*
 * Stand-in for android.net.LocalSocket under Robolectric, where a local socket cannot be created.
 * The app names its engine sockets by port number; this shadow connects a TCP socket to that port
 * on 127.0.0.1, where StandInEngine listens.
 */
package standin;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {

	private Socket socket;

	@Implementation
	protected void connect(LocalSocketAddress endpoint) throws IOException {
		socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(endpoint.getName()));
		socket.setTcpNoDelay(true);
	}

	@Implementation
	protected boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	@Implementation
	protected InputStream getInputStream() throws IOException {
		if (socket == null) {
			throw new IOException("socket not connected");
		}
		return socket.getInputStream();
	}

	@Implementation
	protected OutputStream getOutputStream() throws IOException {
		if (socket == null) {
			throw new IOException("socket not connected");
		}
		return socket.getOutputStream();
	}

	@Implementation
	protected void close() throws IOException {
		if (socket != null) {
			socket.close();
		}
	}
}
