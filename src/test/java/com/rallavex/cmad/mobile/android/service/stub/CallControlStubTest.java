package com.rallavex.cmad.mobile.android.service.stub;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the stub needs no app start-up
public class CallControlStubTest {

	private CallControlStub connect() {
		JNICollection.callControlStart();
		return CallControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToCallControl")));
	}

	@Test
	public void createdCallIsDialledAndGetsATerminal() throws Exception {
		CallControlStub stub = connect();
		String callId = stub.CreateCall();
		assertNotNull(callId);
		String terminalId = stub.DialTerminal(callId, "192.0.2.5", AddressType.IPADDRESS, 384, CallType.H323,
				CallMode.CallMode_AudioVideo);
		assertNotNull(terminalId);
		assertNotEquals(callId, terminalId);
		// Waits up to 1000 ms for a logged request containing every given fragment, and the
		// assertion fails on the null it gives otherwise.
		assertNotNull(StandInEngine.get().awaitRequest(1000, "<DialTerminalReq", "<address>192.0.2.5</address>",
				"<rate>384</rate>", "<callId>" + callId + "</callId>"));
	}

	@Test
	public void dialWithoutACallGetsNoTerminal() {
		// No call was created under this id, so the stub has no terminal to return.
		assertNull(connect().DialTerminal("no-such-call", "192.0.2.5", AddressType.IPADDRESS, 384, CallType.H323,
				CallMode.CallMode_AudioVideo));
	}
}
