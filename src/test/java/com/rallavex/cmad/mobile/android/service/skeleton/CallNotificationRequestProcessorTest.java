/*
 * Feeds request XML and a message id to the notification processor, then reads back the frame it
 * writes to a byte buffer. A reply frame begins with four bytes holding the message id, then four
 * bytes the tests do not inspect, then the response XML, so each test skips eight bytes to read
 * the text. A known request element gets a reply named with "Resp" under the same id, and an
 * unknown one gets nothing written. Each test first calls Host.started(), and the first test also
 * reads the applied result from the GateKeeperStatus singleton.
 */
package com.rallavex.cmad.mobile.android.service.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.util.CMADUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallNotificationRequestProcessorTest {

	/**
	 * Default namespace placed on every request's root element.
	 */
	private static final String NS = " xmlns=\"http://www.rallavex.com/cmad/xml/request\"";

	@Test
	public void notificationIsRoutedByNameAndAckedUnderItsId() throws Exception {
		Host.started();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CallNotificationRequestProcessor.getInstance().process("<RegStateChangedReq" + NS + "><CallType>SIP</CallType>"
				+ "<RegState>State_Registered</RegState><regId>ann@sip</regId></RegStateChangedReq>", 77, out);

		byte[] frame = out.toByteArray();
		// The first four bytes carry the id passed to process, here 77, so a reply can be matched
		// to its request.
		assertEquals(77, CMADUtil.bytesToInt(Arrays.copyOfRange(frame, 0, 4)));
		assertTrue(new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8).startsWith("<RegStateChangedResp"));
		// Beyond the ack, the notice's SIP state is applied: the text State_Registered ends up as
		// RegState.REGISTERED.
		assertEquals(RegState.REGISTERED, GateKeeperStatus.getInstance().getSipRegState());
	}

	@Test
	public void firstKnownNameInTheTextWinsAndUnknownOnesGetNoAnswer() throws Exception {
		Host.started();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The body also contains the text IncomingCallReq, yet the reply must be CC2UIResp: the
		// root element's name appears first in the text, so it decides the handler.
		CallNotificationRequestProcessor.getInstance().process("<CC2UIReq" + NS + "><req>MessageType=Note;text=IncomingCallReq</req></CC2UIReq>", 5, out);
		String xml = new String(out.toByteArray(), 8, out.size() - 8, StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<CC2UIResp"));

		// reset empties the buffer so the size check below sees only the second call's output.
		out.reset();
		CallNotificationRequestProcessor.getInstance().process("<NoSuchThingReq" + NS + "/>", 6, out);
		// Nothing matches NoSuchThingReq, so not even an eight-byte header is written.
		assertEquals(0, out.size());
	}

	@Test
	public void streamingStatusChangeWithBothStatusesIsAcked() throws Exception {
		Host.started();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// One notice carries two PPCIPStatus values; only the ack is checked.
		CallNotificationRequestProcessor.getInstance().process("<PPCIPStatusChangedReq" + NS + "><PPCIPStatus>PPCIP_STAT_CONNECTING</PPCIPStatus>"
				+ "<PPCIPStatus>PPCIP_STAT_CONNECTED</PPCIPStatus></PPCIPStatusChangedReq>", 9, out);
		String xml = new String(out.toByteArray(), 8, out.size() - 8, StandardCharsets.UTF_8);
		assertTrue(xml, xml.startsWith("<PPCIPStatusChangedResp"));
	}
}
