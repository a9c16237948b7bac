package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallDirection;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

	private static final String CALLER = "192.0.2.20";

	/**
	 * Set by ringScreen(), which every test calls, so hangUp() can pause, stop and destroy the
	 * screen.
	 */
	private ActivityController<SVCConversationActivity> screen;

	/** Ends the test's call: the app and the engine outlive a test, and take one call at a time. */
	@After
	public void hangUp() throws Exception {
		// The decline test has already ended its call, so the call is ended only while a session
		// is still active.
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
		// getNextStartedActivity removes what it returns, so the intent is kept in started[0] once
		// seen. The || short-circuit then stops any later poll from reading the queue again.
		Host.idleUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("cmad.intent.action.incoming_call", started[0].getAction());
		// Built from the app's own intent, as the system would launch it.
		screen = Robolectric.buildActivity(SVCConversationActivity.class, started[0]).setup();
		return screen.get();
	}

	@Test
	public void answeredCallConnectsShowingTheCaller() throws Exception {
		SVCConversationActivity screen = ringScreen();
		// The ring screen names the caller's address.
		assertTrue(((TextView) screen.findViewById(R.id.conn_mt_dial_from_text)).getText().toString().contains(CALLER));
		screen.findViewById(R.id.conn_mt_answer_btn).performClick();
		// Answering asks the engine for an audio-and-video call.
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<AnswerTerminalReq", "CallMode_AudioVideo"));
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
	}

	@Test
	public void declinedCallEndsTheCallInTheEngineAndIsLoggedAsNotConnected() throws Exception {
		Host.started();
		// With auto-answer off, the call waits on the ring screen until the test declines it.
		SettingUtil.getSharedPreference().edit().putBoolean(SettingUtil.AUTO_ANSWER, false).commit();
		SVCConversationActivity screen = ringScreen();
		screen.findViewById(R.id.conn_mt_endcall_btn).performClick();
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		// The session keeps the ended call's info, so its id can still be read after it goes
		// inactive.
		String callId = MainService.getInstance().getCurrentSession().getCallInfo().getCallId();
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<EndCallReq", "<callId>" + callId + "</callId>"));
		// the screen's posted work (the disconnect bar) runs
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Cursor log = CallRecordManager.getInstance().getRecentCalls();
		// The decline leaves a single record: incoming, from CALLER, with status FAILED.
		assertEquals(1, log.getCount());
		log.moveToFirst();
		assertEquals(CALLER, log.getString(log.getColumnIndexOrThrow("ip")));
		assertEquals(CallDirection.IN.toString(), log.getString(log.getColumnIndexOrThrow("call_direction")));
		assertEquals(CallStatus.FAILED.toString(), log.getString(log.getColumnIndexOrThrow("call_status")));
	}

	@Test
	public void withAutoAnswerTheCallConnectsUntouched() throws Exception {
		Host.started();
		// With auto-answer on, reaching CONNECTED needs no button press.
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
		// placeIncomingCall returns the engine's call and terminal ids for this call.
		StandInEngine.Call second = StandInEngine.get().placeIncomingCall("192.0.2.21", "H323");
		// The app refuses the second call by hanging up its terminal.
		Host.idleUntil(() -> StandInEngine.get().request("<HangUpTerminalReq", "<terminalId>" + second.terminalId + "</terminalId>") != null);
		// the app handles the engine's notices in turn: once a third call is refused as well, the
		// refused call's DISCONNECTED has been handled
		Host.idleUntil(() -> StandInEngine.get().request("<CallOverReq", "<callId>" + second.callId + "</callId>") != null);
		// A third call is used only to know, by the order in which notices are handled, that the
		// second call's end has been processed.
		StandInEngine.Call third = StandInEngine.get().placeIncomingCall("192.0.2.22", "H323");
		Host.idleUntil(() -> StandInEngine.get().request("<HangUpTerminalReq", "<terminalId>" + third.terminalId + "</terminalId>") != null);
		// Neither refused call opened a screen, and the first call is still connected with its
		// terminal known to the engine.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(State.CONNECTED, MainService.getInstance().getCurrentSession().getState());
		assertNotNull(StandInEngine.get().terminalId(CALLER));
	}
}
