package com.rallavex.cmad.mobile.android.service.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;
import com.rallavex.cmad.mobile.android.xml.response.GetMPLogLevelResp;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stub over an engine that the test plays: not up at first, then a bad reply, a good one and a
 * closed socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the stub needs no app start-up
public class MediaControlReplyTest {

	/** Reads one request frame and gives its message id. */
	private static int request(DataInputStream in) throws IOException {
		int msgId = in.readInt();
		in.readFully(new byte[in.readInt()]);
		return msgId;
	}

	@Test(timeout = 20000)
	public void anUnreadableReplyFailsItsRequestOnlyAndAClosedEngineFailsTheNext() throws Exception {
		int notUpYet;
		try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			notUpYet = gone.getLocalPort();
		}
		// The first start comes before the engine is up; the next start connects.
		assertNull(MediaControlStub.getInstance(String.valueOf(notUpYet)).GetMPLogLevel());
		try (ServerSocket engine = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread far = new Thread(() -> {
				try (Socket side = engine.accept()) {
					DataInputStream in = new DataInputStream(side.getInputStream());
					DataOutputStream out = new DataOutputStream(side.getOutputStream());
					byte[] unreadable = "<GetMPLogLevelResp><LogLevel>LOUD</LogLevel></GetMPLogLevelResp>"
							.getBytes(StandardCharsets.UTF_8);
					out.writeInt(request(in));
					out.writeInt(unreadable.length);
					out.write(unreadable);
					GetMPLogLevelResp good = new GetMPLogLevelResp();
					good.setLogLevel(LogLevel.LOG_ERROR);
					SimpleXmlUtil.marshal(good, request(in), out);
					request(in);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			far.start();
			MediaControlStub stub = MediaControlStub.getInstance(String.valueOf(engine.getLocalPort()));

			assertNull(stub.GetMPLogLevel());
			assertEquals(LogLevel.LOG_ERROR, stub.GetMPLogLevel());
			// The far end closes after reading the third request, before it answers.
			assertNull(stub.GetMPLogLevel());
		}
	}
}
