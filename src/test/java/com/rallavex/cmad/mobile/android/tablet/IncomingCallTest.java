package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

	private static final String CALLER = "192.0.2.20";

	private ActivityController<SVCConversationActivity> screen;

	/** Ends the test's call: the app and the engine outlive a test, and take one call at a time. */
	@After
	public void hangUp() throws Exception {
		if (MainService.getInstance().getCurrentSession().isActive()) {
			MainService.getInstance().endCall();
			Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		}
		// The screen closes, as it does a second after the call ends.
		screen.pause().stop().destroy();
	}

	/** The ring screen the app opened for a call from the caller, built as the system would. */
	private SVCConversationActivity ringScreen() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		StandInEngine.get().placeIncomingCall(CALLER, "H323");
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		Host.idleUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("cmad.intent.action.incoming_call", started[0].getAction());
		screen = Robolectric.buildActivity(SVCConversationActivity.class, started[0]).setup();
		return screen.get();
	}

	@Test
	public void answeredCallConnectsShowingTheCaller() throws Exception {
		SVCConversationActivity screen = ringScreen();
		assertTrue(((TextView) screen.findViewById(R.id.conn_mt_dial_from_text)).getText().toString().contains(CALLER));
		screen.findViewById(R.id.conn_mt_answer_btn).performClick();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<AnswerTerminalReq", "CallMode_AudioVideo"));
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
	}

	@Test
	public void declinedCallEndsAndTheEngineIsToldToHangUp() throws Exception {
		SVCConversationActivity screen = ringScreen();
		screen.findViewById(R.id.conn_mt_endcall_btn).performClick();
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<HangUpTerminalReq"));
	}

	@Test
	public void withAutoAnswerTheCallConnectsUntouched() throws Exception {
		Host.started();
		SettingUtil.getSharedPreference().edit().putBoolean(SettingUtil.AUTO_ANSWER, true).commit();
		ringScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
	}

	@Test
	public void secondCallDuringACallIsRefused() throws Exception {
		Host.started();
		SettingUtil.getSharedPreference().edit().putBoolean(SettingUtil.AUTO_ANSWER, true).commit();
		ringScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		String second = StandInEngine.get().placeIncomingCall("192.0.2.21", "H323").terminalId;
		Host.idleUntil(() -> StandInEngine.get().request("<HangUpTerminalReq", "<terminalId>" + second + "</terminalId>") != null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(State.CONNECTED, MainService.getInstance().getCurrentSession().getState());
	}
}
