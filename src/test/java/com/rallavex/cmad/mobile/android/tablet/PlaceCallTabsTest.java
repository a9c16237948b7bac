/*
 * Exercises the place-call screen's tabs: the recent-call log on tab 1, the local contacts on tab
 * 2, and the directory search on tab 2 after sign-in. Each test reaches its tab through
 * PlaceCallTest.placeCallTab and drives views by id. Results are checked in three places: the
 * views, the LocalContacts rows read by stored, and the activities the app asks to start. The
 * menu-bar buttons are not looked up by id here: barItems finds them by walking the view tree, and
 * click presses one counted from the end.
 */
package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.fecc.RightBarItem;
import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class PlaceCallTabsTest {

	@Test
	public void finishedCallIsInTheLogAndCallsBack() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		// Without signing in, as the sign-in screen's skip does.
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
		// Starts the call through the receiver's static entry point, with the extras built by
		// PlaceCallTest.call. StandAlone mode was set just before, so no sign-in is needed.
		RallavexVideoCallReceiver.startVideoCall(RuntimeEnvironment.getApplication(),
				PlaceCallTest.call("192.0.2.10", "rallavex.videocall.calltype.h323"));
		// inCallScreen takes the in-call intent off the started queue, so the next started
		// activity read below is the call-back one.
		SVCConversationActivity screen = PlaceCallTest.inCallScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		screen.findViewById(R.id.toolbar_btn_endcall).performClick();
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		// The screen closes a second later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Tab 1 holds the recent-call list; it must end up with exactly the one row the ended call
		// left.
		MainActivity home = PlaceCallTest.placeCallTab(1);
		ListView log = home.findViewById(R.id.recentCall);
		Host.idleUntil(() -> log.getCount() == 1);
		// Clicking the row must start a call to the same dial number the finished call used.
		shadowOf(log).performItemClick(0);
		Host.idleUntil(() -> true);
		Intent callBack = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(callBack);
		assertEquals("192.0.2.10", callBack.getStringExtra("rallavex.videocall.dialnumber"));
	}

	/** The contacts tab, without signing in. */
	private static MainActivity contactsTab() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		// The mode is set on the service only after waiting for it, so placeCallTab opens a home
		// screen that needs no sign-in.
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
		return PlaceCallTest.placeCallTab(2);
	}

	/** The menu-bar buttons on screen, in their order. */
	private static List<RightBarItem> barItems(View view, List<RightBarItem> found) {
		// Depth-first in child order, so the list follows layout order. A RightBarItem is added
		// only while shown. A view that is neither a shown RightBarItem nor a ViewGroup ends its
		// branch.
		if (view instanceof RightBarItem && view.isShown()) {
			found.add((RightBarItem) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				barItems(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	private static void click(MainActivity home, int fromEnd) throws Exception {
		List<RightBarItem> items = barItems(home.getWindow().getDecorView(), new ArrayList<>());
		// fromEnd counts back from the last button. With three buttons, 0 picks index 2 and 1
		// picks index 1. A fromEnd at or past the button count throws IndexOutOfBoundsException.
		items.get(items.size() - 1 - fromEnd).performClick();
		Host.idleUntil(() -> true);
	}

	private static void type(MainActivity home, int field, String text) {
		((EditText) home.findViewById(field)).setText(text);
	}

	/**
	 * Reads one column of the first LocalContacts row, or null when the table has no rows.
	 * Try-with-resources closes the cursor.
	 */
	private static String stored(String column) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(LocalContactsContract.LocalContacts.CONTENT_URI, null, null, null, null)) {
			return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
		}
	}

	@Test
	public void contactAddedEditedAndDeletedShowsEachChange() throws Exception {
		MainActivity home = contactsTab();
		ListView list = home.findViewById(R.id.local_contacts_item);
		home.findViewById(R.id.contacts_add).performClick();
		Host.idleUntil(() -> home.findViewById(R.id.add_contact_display_name) != null);
		type(home, R.id.add_contact_display_name, "Ann Lee");
		type(home, R.id.add_contact_h323_name, "192.0.2.30");
		// The last bar button saves the new contact; the list then shows one row and the provider
		// holds the typed name.
		click(home, 0);
		Host.idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("Ann Lee", stored("display_name"));

		// The same last button is pressed again with the contact showing. After the address is
		// retyped, it is pressed once more, and the stored h_323_name must then hold the new
		// address.
		click(home, 0);
		type(home, R.id.add_contact_h323_name, "192.0.2.31");
		click(home, 0);
		assertEquals("192.0.2.31", stored("h_323_name"));
		// The call button must dial the edited address, not the first one, so the edit reached
		// what the call reads.
		home.findViewById(R.id.h323_call_contact_button).performClick();
		Host.idleUntil(() -> true);
		Intent call = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("192.0.2.31", call.getStringExtra("rallavex.videocall.dialnumber"));

		// The second-to-last button brings up a confirmation. Only its positive button deletes;
		// after that, both the list and the provider are empty.
		click(home, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> list.getAdapter().getCount() == 0);
		assertNull(stored("display_name"));
	}

	@Test
	public void contactWithoutNameOrAddressIsRefused() throws Exception {
		MainActivity home = contactsTab();
		home.findViewById(R.id.contacts_add).performClick();
		Host.idleUntil(() -> home.findViewById(R.id.add_contact_display_name) != null);
		// Only the address is filled, so the save must be refused with the display-name message.
		type(home, R.id.add_contact_h323_name, "192.0.2.30");
		click(home, 0);
		assertEquals(home.getString(R.string.DISPLAY_NAME_NEEDED),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The fields keep their text between attempts, so the name is filled and the address
		// cleared to reach the second check.
		type(home, R.id.add_contact_display_name, "Ann Lee");
		type(home, R.id.add_contact_h323_name, "");
		click(home, 0);
		assertEquals(home.getString(R.string.CONTACTINFO_NEEDED_TOCALL),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither refused attempt may leave a row behind.
		assertNull(stored("display_name"));
	}

	@Test
	public void directorySearchListsTheMatchesAndNoneForAnUnknownKey() throws Exception {
		Host.signIn();
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.Provisioned);

		MainActivity home = PlaceCallTest.placeCallTab(2);
		home.findViewById(R.id.search_bar).performClick();
		Host.idleUntil(() -> home.findViewById(R.id.search_directory_content) != null);
		ListView results = home.findViewById(R.id.search_directory_result);
		EditText key = home.findViewById(R.id.search_directory_content);
		key.setText("smi");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.idleUntil(() -> results.getAdapter().getCount() > 0);
		// The wait only asks for some result; the exact count of 2 is checked once the list has
		// filled.
		assertEquals(2, results.getAdapter().getCount());

		key.setText("nobody");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TextView tip = home.findViewById(R.id.search_directory_tip1);
		Host.idleUntil(() -> home.getString(R.string.NO_RESULTS).contentEquals(tip.getText()));
		// A search with no match shows the tip text and hides the result list.
		assertEquals(View.GONE, results.getVisibility());

		// a found entry's device offers adding it and both calls; its SIP call dials the device
		key.setText("berg");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The list is GONE after the empty search, so requiring it visible with one row keeps the
		// old state from passing.
		Host.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
		shadowOf(results).performItemClick(0);
		Host.idleUntil(() -> home.findViewById(R.id.search_directory_result_devices) != null);
		ListView devices = home.findViewById(R.id.search_directory_result_devices);
		Host.idleUntil(() -> devices.getCount() == 1);
		shadowOf(devices).performItemClick(0);
		AlertDialog operations = ShadowAlertDialog.getLatestAlertDialog();
		// The device's operations dialog lists three items, and item 1 is clicked.
		assertEquals(3, operations.getListView().getAdapter().getCount());
		shadowOf(operations).clickOnItem(1);
		Host.idleUntil(() -> true);
		PlaceCallTest.inCallScreen();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		// A recorded dial request must carry the device's address and the SIP call type.
		assertNotNull(StandInEngine.get().request("<DialTerminalReq", "<address>anna.berg@example.org</address>", "<CallType>SIP</CallType>"));
		// The call is ended and awaited, so no active session is left behind.
		MainService.getInstance().endCall();
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
	}
}
