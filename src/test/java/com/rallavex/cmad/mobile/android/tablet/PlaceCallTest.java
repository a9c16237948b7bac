/*
 * Places calls through the app's call receiver and the home screen's dialer, and holds the helpers
 * the tab tests share. call builds the extras a call request carries. inCallScreen consumes the
 * app's next started activity and builds the in-call screen from it. placeCallTab opens the home
 * screen on a chosen place-call tab. Results are checked as the dial request StandInEngine
 * received, the session state in MainService, the call log from CallRecordManager and, for a blank
 * address, the absence of any started screen.
 */
package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TabHost;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import service.EulaKeys;
import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class PlaceCallTest {

	/**
	 * Builds extras under the dial-number, call-type and call-rate keys. The rate is fixed at 384;
	 * only the address and type vary between callers.
	 */
	public static Bundle call(String address, String type) {
		Bundle extras = new Bundle();
		extras.putString("rallavex.videocall.dialnumber", address);
		extras.putString("rallavex.videocall.calltype", type);
		extras.putInt("rallavex.videocall.callrate", 384);
		return extras;
	}

	/** The in-call screen the app asked for, built as the system would. */
	public static SVCConversationActivity inCallScreen() throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// screen the app asked for; a second call needs a second start.
		Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(SVCConversationActivity.class.getName(), started.getComponent().getClassName());
		// setup() takes the screen through its create-to-resume lifecycle using the app's own
		// intent, so its extras reach the screen.
		SVCConversationActivity screen = Robolectric.buildActivity(SVCConversationActivity.class, started).setup().get();
		return screen;
	}

	@Test
	public void callConnectsAndEndedByTheUserLeavesOneLogRow() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		RallavexVideoCallReceiver.startVideoCall(RuntimeEnvironment.getApplication(),
				call("192.0.2.10", "rallavex.videocall.calltype.h323"));
		SVCConversationActivity screen = inCallScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		// Passes once a dial request is found that contains all three fragments: the request tag,
		// the dialed address and the H.323 call type.
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<DialTerminalReq", "<address>192.0.2.10</address>",
				"<CallType>H323</CallType>"));

		screen.findViewById(R.id.toolbar_btn_endcall).performClick();
		// The log is read only after the session turns inactive, so its single row is the finished
		// call.
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		Cursor log = CallRecordManager.getInstance().getRecentCalls();
		assertEquals(1, log.getCount());
		log.moveToFirst();
		// The row's ip column holds the dialed address.
		assertEquals("192.0.2.10", log.getString(log.getColumnIndexOrThrow("ip")));
	}

	/**
	 * The home screen controller built by the latest placeCallTab call, kept so the next call can
	 * take it down.
	 */
	private static ActivityController<MainActivity> lastHome;

	/** The home screen with the place-call screen open on the given tab. */
	static MainActivity placeCallTab(int tab) throws Exception {
		// Marks the agreement accepted first: the same flag MainActivityTest finds set after
		// agreeing.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(EulaKeys.ACCEPTED, true).commit();
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		// The home screen of an earlier test closes, as the system closes it, to give up its screens.
		if (lastHome != null) {
			// Pause, stop and destroy run in lifecycle order on the previous home screen before a
			// new one is built.
			lastHome.pause().stop().destroy();
		}
		lastHome = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = lastHome.get();
		Host.idleUntil(() -> home.getService() != null);
		home.findViewById(R.id.btn_place_call).performClick();
		Host.idleUntil(() -> home.findViewById(R.id.tablet_content) != null);
		// Robolectric's TabHost does not select the first tab as it is added; select it as the system does.
		((TabHost) home.findViewById(R.id.tablet_content)).setCurrentTab(0);
		// The dialer field lives on tab 0, so waiting for it shows the tab host has built its
		// content before the requested tab is chosen. For placeCallTab(0), tab 0 simply stays
		// selected.
		Host.idleUntil(() -> home.findViewById(R.id.dial_to) != null);
		((TabHost) home.findViewById(R.id.tablet_content)).setCurrentTab(tab);
		Host.idleUntil(() -> true);
		return home;
	}

	@Test
	public void callFromTheHomeScreensDialerLeavesOverTheChosenProtocol() throws Exception {
		MainActivity home = placeCallTab(0);
		((EditText) home.findViewById(R.id.dial_to)).setText("192.0.2.10");
		// The h323 choice sets the call type that the request check below expects as H323.
		home.findViewById(R.id.h323).performClick();
		home.findViewById(R.id.to_call).performClick();
		Host.idleUntil(() -> true);
		inCallScreen();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<DialTerminalReq", "<address>192.0.2.10</address>",
				"<CallType>H323</CallType>"));
	}

	@Test
	public void emptyAddressIsRefused() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		// The address is a single space.
		RallavexVideoCallReceiver.startVideoCall(RuntimeEnvironment.getApplication(),
				call(" ", "rallavex.videocall.calltype.h323"));
		Host.idleUntil(() -> true);
		// No screen may be started and the service must be free, so a blank address starts
		// nothing.
		assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(BeanFactory.getRPService().isFree());
	}
}
