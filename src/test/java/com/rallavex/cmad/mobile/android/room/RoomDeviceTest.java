/*
 * Exercises smart pairing with room systems from the tablet home screen: discovery, manual pairing
 * with a password prompt, volume and mute commands, a leave prompt that survives recreation, and
 * handing a live call over to a room. smartPairing() switches the app to StandAlone mode, builds
 * MainActivity and opens InputRoomDeviceFrag. pair() continues through the manual-entry dialog to
 * a ManualRoomDeviceActivity. Each test stores the controllers it opens in fields, and leave()
 * destroys them in order after every test.
 */
package com.rallavex.cmad.mobile.android.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;
import com.rallavex.cmad.mobile.android.tablet.PlaceCallTest;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class RoomDeviceTest {

	/**
	 * Set by pair() or by the swap test so that leave() can destroy the room screen; it stays null
	 * in tests that never open one.
	 */
	private ActivityController<? extends RoomDeviceActivity> room;
	/**
	 * Set by smartPairing(); the swap test never calls it, so leave() skips the home screen there.
	 */
	private ActivityController<MainActivity> homeScreen;

	/** The screens close, as the system closes them, to give up their fragments. */
	@After
	public void leave() throws Exception {
		// The room screen goes first; idleUntil with a condition that is already true runs the
		// main looper once, so work posted by its destruction finishes before the home screen is
		// closed.
		if (room != null) {
			room.pause().stop().destroy();
		}
		Host.idleUntil(() -> true);
		if (homeScreen != null) {
			homeScreen.pause().stop().destroy();
		}
		// A screen that closes does so a second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The home screen's smart-pairing page. */
	private InputRoomDeviceFrag smartPairing() throws Exception {
		Host.started();
		// The application mode is set before MainActivity is built, so the home screen is created
		// in StandAlone mode.
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
		homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = homeScreen.get();
		// The home screen reaches the service asynchronously, so the pairing button is clicked
		// only once getService() returns it.
		Host.idleUntil(() -> home.getService() != null);
		home.findViewById(R.id.btn_smart_pairing).performClick();
		String tag = InputRoomDeviceFrag.class.getName();
		// The fragment arrives through a transaction that the looper runs later, so it is looked
		// up by its class-name tag only after it appears.
		Host.idleUntil(() -> home.getFragmentManager().findFragmentByTag(tag) != null);
		return (InputRoomDeviceFrag) home.getFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void discoveryListsTheRoomSystemsInReach() throws Exception {
		InputRoomDeviceFrag pairing = smartPairing();
		ListView detected = pairing.getView().findViewById(R.id.detectedList);
		// Discovery starts after the list view is in hand, and the wait expects exactly two
		// devices, in the order the assertions below check.
		BeanFactory.getRPService().startSonicDiscover();
		Host.idleUntil(() -> detected.getAdapter().getCount() == 2);
		assertEquals("Boardroom", ((RoomDevice) detected.getAdapter().getItem(0)).getName());
		assertEquals("192.0.2.34", ((RoomDevice) detected.getAdapter().getItem(1)).getIp());
	}

	/** Pairs by typing the room's address, as the manual entry does. */
	private RoomDeviceActivity pair(String address) throws Exception {
		InputRoomDeviceFrag pairing = smartPairing();
		pairing.getView().findViewById(R.id.manual_btn).performClick();
		// The manual button shows a DialogFragment tagged Room System IP, whose input is filled
		// and then submitted by an Enter key release.
		Host.idleUntil(() -> pairing.getFragmentManager().findFragmentByTag("Room System IP") != null);
		DialogFragment dialog = (DialogFragment) pairing.getFragmentManager().findFragmentByTag("Room System IP");
		EditText input = dialog.getDialog().findViewById(R.id.manual_input);
		input.setText(address);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The intent is read without idling, so releasing Enter must start
		// ManualRoomDeviceActivity synchronously.
		Intent started = shadowOf(pairing.getActivity()).getNextStartedActivity();
		assertEquals(ManualRoomDeviceActivity.class.getName(), started.getComponent().getClassName());
		// Kept in room so that leave() destroys it after the test.
		room = Robolectric.buildActivity(ManualRoomDeviceActivity.class, started).setup();
		return room.get();
	}

	/** Answers the room's password prompt; returns the prompt answered. */
	private static DialogFragment enterPassword(RoomDeviceActivity activity, String password) throws Exception {
		// The prompt appears asynchronously, so the helper first waits for a fragment under the
		// PasswordDialog tag.
		Host.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PasswordDialog") != null);
		RoomDeviceActivity.PasswordDialogFragment prompt =
				(RoomDeviceActivity.PasswordDialogFragment) activity.getFragmentManager().findFragmentByTag("PasswordDialog");
		// The text goes straight into the fragment's passwordInput field before the positive
		// button is clicked.
		prompt.passwordInput.setText(password);
		((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The answered fragment is returned so the caller can tell a fresh prompt from this one.
		return prompt;
	}

	@Test
	public void aWrongPasswordIsAskedAgainAndTheRightOneOpensRoomControl() throws Exception {
		RoomDeviceActivity activity = pair("192.0.2.34");
		DialogFragment wrong = enterPassword(activity, "1234");
		// A wrong password shows a new PasswordDialog instance, so the wait needs a fragment under
		// that tag that is not the one just answered.
		Host.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("PasswordDialog") != null
				&& activity.getFragmentManager().findFragmentByTag("PasswordDialog") != wrong);
		RoomDeviceActivity.PasswordDialogFragment again =
				(RoomDeviceActivity.PasswordDialogFragment) activity.getFragmentManager().findFragmentByTag("PasswordDialog");
		// The second prompt must carry the incorrect flag, and no controller may exist before a
		// right answer.
		assertTrue(again.incorrect);
		assertNull(activity.controller);

		enterPassword(activity, "4321");
		Host.idleUntil(() -> activity.controller != null && activity.controller.getView() != null);
		// The controller's view must exist first; remoteUri then holds the room name the device
		// reported.
		assertEquals("Huddle Room 2", activity.device.remoteUri);
	}

	@Test
	public void volumeAndMuteReachTheRoomAndItsStateComesBack() throws Exception {
		RoomDeviceActivity activity = pair("192.0.2.21");
		// This address opens the controller without a password prompt, so the test waits for it
		// directly.
		Host.idleUntil(() -> activity.controller != null && activity.controller.getView() != null);

		SeekBar volume = activity.controller.volumeBar;
		volume.setProgress(70);
		// The end of a drag is simulated by calling the listener's onStopTrackingTouch after
		// setProgress.
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		// eventStates holds what the room reports back, so 70 appearing there shows the round
		// trip; the request check then confirms that a volume command with that value was sent.
		Host.idleUntil(() -> "70".equals(activity.eventStates.get("volume")));
		assertTrue(StandInEngine.get().request("<RoomDeviceCommandReq", "<type>volume</type>", "<value>70</value>") != null);

		// Mute toggles: the first click must lead to on and the button then reads as unmute; the
		// second must lead back to off.
		activity.controller.muteButton.performClick();
		Host.idleUntil(() -> "on".equals(activity.eventStates.get("mute")));
		assertEquals(activity.getString(R.string.RPM_SMARTPAIRING_UNMUTE), activity.controller.muteButton.getText().toString());
		activity.controller.muteButton.performClick();
		Host.idleUntil(() -> "off".equals(activity.eventStates.get("mute")));
	}

	@Test
	public void theLeavePromptOutlivesARotationAndItsOkStillLeaves() throws Exception {
		pair("192.0.2.21");
		Host.idleUntil(() -> room.get().controller != null && room.get().controller.getView() != null);
		// Back first leaves the controller's own pages, then asks whether to leave the room.
		for (int i = 0; i < 3 && room.get().getFragmentManager().findFragmentByTag("ConfirmQuitDialog") == null; i++) {
			// Up to three back presses are made, each followed by executePendingTransactions so
			// the fragment pop takes effect before the tag is checked again.
			room.get().onBackPressed();
			room.get().getFragmentManager().executePendingTransactions();
		}
		// recreate() builds a new activity, so the prompt is looked up again on room.get() and
		// must have been restored by its fragment manager.
		room.recreate();
		DialogFragment prompt = (DialogFragment) room.get().getFragmentManager().findFragmentByTag("ConfirmQuitDialog");
		((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The OK press on the restored prompt must still finish the recreated activity.
		assertTrue(room.get().isFinishing());
	}

	@Test
	public void aSwappedCallIsDialledByTheRoomAndEndsHere() throws Exception {
		Host.started();
		// The call is started through RallavexVideoCallReceiver with an intent made by
		// PlaceCallTest, which also finds the in-call screen.
		RallavexVideoCallReceiver.startVideoCall(RuntimeEnvironment.getApplication(),
				PlaceCallTest.call("192.0.2.10", "rallavex.videocall.calltype.h323"));
		SVCConversationActivity screen = PlaceCallTest.inCallScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);

		// The swap gesture picked the Boardroom.
		RoomDevice boardroom = new RoomDevice();
		boardroom.setIp("192.0.2.21");
		boardroom.setName("Boardroom");
		// doSwap starts SwapCallActivity, which the test builds from that intent and keeps in room
		// for leave().
		screen.doSwap(boardroom);
		Intent swap = shadowOf(screen).getNextStartedActivity();
		room = Robolectric.buildActivity(SwapCallActivity.class, swap).setup();
		// The room must be asked to dial the address of the call in progress; after that the local
		// session must be inactive and the in-call screen finishing.
		Host.idleUntil(() -> StandInEngine.get().request("<RoomDeviceCommandReq", "<type>outgoingCall</type>",
				"<value>192.0.2.10</value>") != null);
		assertTrue(!MainService.getInstance().getCurrentSession().isActive());
		assertTrue(screen.isFinishing());
	}
}
