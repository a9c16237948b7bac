/*
 * Places an H.323 call through the RP service and follows it through the messages that
 * ListenerCenter hands to a registered listener. Creating and starting the call must produce a
 * Connected event and a CONNECTED session. Ending it must produce Disconnected, leave the service
 * free and add exactly one recent-call row holding the dialled address.
 */
package com.rallavex.cmad.mobile.android.callstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

	@Test
	public void engineNotificationsConnectAndEndTheCall() throws Exception {
		Host.started();
		// A CopyOnWriteArrayList lets the listener add messages while Host.idleUntil reads the
		// list from the test thread.
		List<String> events = new CopyOnWriteArrayList<>();
		ListenerCenter.getInstance().addCmadEventListener(event -> events.add(event.getMessage()));

		NewCallInfo call = new NewCallInfo();
		call.setDialNumber("192.0.2.5");
		call.setCallType(CallType.H323);
		call.setCallRate(384);
		IRPService service = BeanFactory.getRPService();
		// createOutCall takes the call details and must accept them, then createCall does what the
		// in-call screen does once it is shown; the Connected event is awaited only after both.
		assertTrue(service.createOutCall(call));
		service.createCall(); // as the in-call screen does once it shows
		Host.idleUntil(() -> events.contains("Connected"));
		assertEquals(State.CONNECTED, MainService.getInstance().getCurrentSession().getState());

		service.endCall();
		Host.idleUntil(() -> events.contains("Disconnected"));
		assertTrue(service.isFree());
		// getRecentCalls returns a Cursor over the log, and exactly one row must exist for the
		// single call just ended.
		Cursor log = CallRecordManager.getInstance().getRecentCalls();
		assertEquals(1, log.getCount());
		log.moveToFirst();
		// The dialled number is stored in the column named ip.
		assertEquals("192.0.2.5", log.getString(log.getColumnIndexOrThrow("ip")));
	}
}
