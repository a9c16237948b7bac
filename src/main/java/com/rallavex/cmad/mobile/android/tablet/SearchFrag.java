/*
 * Searches a directory service for contacts and shows the hits in a list. An editor action with
 * non-empty text sets isSearching, disables the field, shows progress, starts a 70-second
 * countdown and then queries the bound service. Whichever result arrives first is applied by
 * setSearchResult and ends the search: the service reply via onRemainningCmadEvent, the
 * countdown's timeout, an immediate connection error outside Managed mode, or the timeout posted
 * on detach. A static flag limits LDAP server initialization to once until provisioning or
 * activity creation resets it. Tapping a hit passes its data to the local contacts fragment.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.DirectoryContactResult;
import com.rallavex.cmad.call.events.DirectoryServiceEvent;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.callstate.CmadRemainningEventListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.prov.LDAPManager;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class SearchFrag extends FragBase implements CmadRemainningEventListener {

	private static final String CMAD_SEARCH_RESULT = "cmad_search_result";

	private static final Logger LOGGER = Logger.getLogger(SearchFrag.class.getName());

	/**
	 * Created once per view in initAdapter and refilled with each successful result.
	 */
	private volatile DirectoryResultAdapter adapter = null;

	private ShowSelectedItemListView listView;

	/**
	 * Shared by every instance; registerLdap's compareAndSet lets exactly one caller run
	 * initLDAPServer until onActivityCreated or a Provisioned event resets it to false.
	 */
	private static final AtomicBoolean LDAP_IS_INIT = new AtomicBoolean(false);

	/**
	 * The pending timeout task, or null when no countdown is running.
	 */
	private AsyncTask<Void, Void, Void> countDownTask;
	/**
	 * Obtained in onAttach, and unbound and cleared in onDetach, so service calls are valid only
	 * while attached.
	 */
	private IRPServiceBinder binder;
	// UI components
	private TextView tip;
	private ProgressBar progress;
	private View myView;

	/**
	 * True from the editor action until the first result; while true, new searches and the delete
	 * button are ignored, and once false, setSearchResult drops any late result.
	 */
	private boolean isSearching = false;
	/**
	 * 70 * 1000 = 70000 ms, so a search with no reply times out after 70 seconds.
	 */
	private static final long COUNT_DOWN_TIME = 70 * 1000L;
	private static final String SEARCH_TYPE = "NAME_FUZZY_HASDEVICE";

	private void showSearchingTip() {
		clearSearchResultArea();
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		binder = RPServiceBinderFactory.getBinder(activity, null);
	}

	/**
	 * Every result-area update starts here, so at most one of tip, progress or list stays visible.
	 */
	private void clearSearchResultArea() {
		tip.setText("");
		tip.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Clear the internal status when the user signs out
	 */
	public void clearSearchStatus() {
		clearFragStatusWhenSignout();
	}

	void clearFragStatusWhenSignout() {
		// The countdown is stopped and isSearching cleared first, so a pending timeout or reply
		// cannot reopen the result area after the reset; the views are touched only if they exist.
		stopCountDown();
		isSearching = false;
		if (myView != null) {
			enableSearchControls();
			// Clearing the text also fires afterTextChanged, which hides the delete button.
			getSearchDirectoryEditText().setText("");
			clearSearchResultArea();
		}
	}

	private EditText getSearchDirectoryEditText() {
		return (EditText) myView.findViewById(R.id.search_directory_content);
	}

	private ShowSelectedItemListView getResultListView() {
		return (ShowSelectedItemListView) myView.findViewById(R.id.search_directory_result);
	}

	private void updateResultArea(int msgResID) {
		clearSearchResultArea();
		tip.setVisibility(View.VISIBLE);
		tip.setText(msgResID);
	}

	private void updateResultArea(String msg) {
		clearSearchResultArea();
		tip.setVisibility(View.VISIBLE);
		tip.setText(msg);
	}

	private void showResult(DirectoryContactResult dcontactr) {
		// A successful search with an empty list shows the no-results message instead of an empty
		// list.
		if (dcontactr.contacts.size() == 0) {
			updateResultArea(R.string.NO_RESULTS);
		} else {
			updateListViewResult(dcontactr.contacts);
		}
	}

	private void updateListViewResult(List<DirectoryContact> contacts) {
		clearSearchResultArea();
		listView.setVisibility(View.VISIBLE);
		listView.setSelectedId(Long.MIN_VALUE);
		adapter.setDirectoryContacts(contacts);
	}

	private void error(String errorMsg) {
		updateResultArea(errorMsg);
	}

	/**
	 * UNDEFINED_ERROR shares the connection message; any code without a case falls through to its
	 * own toString text.
	 */
	private String convertErrorTip(DirectoryContactResult dcontactr) {

		switch (dcontactr.errCode) {
		case CONNECTION_ERROR:
			return getResources().getString(R.string.CANNOT_CONNECT_LDAP);
		case TIMELIMIT_EXCEEDED:
			return getResources().getString(R.string.LDAPSEVR_TIMEOUT);
		case SIZELIMIT_EXCEEDED:
			return getResources().getString(R.string.LDAP_DATASIZE_EXCEEDED);
		case UNDEFINED_ERROR:
			return getResources().getString(R.string.CANNOT_CONNECT_LDAP);
		case AUTHENTICATE_ERROR:
			return getResources().getString(R.string.LDAP_USNAME_PW_INCORRECT);
		case REGISTER_ERROR:
			return getResources().getString(R.string.LDAP_SEVR_NOT_CONFIGURED);
		default:
			return String.valueOf(dcontactr.errCode);
		}

	}

	private void initAdapter() {
		// Starts with an empty list and binds each entry's "userName" value to the display-name
		// view.
		adapter = new DirectoryResultAdapter(getActivity(), new ArrayList<Map<String, Object>>(),
				R.layout.directory_contact_brief, new String[] { "userName" },
				new int[] { R.id.directory_result_display_name });

	}

	private void initTipView() {
		tip = (TextView) myView.findViewById(R.id.search_directory_tip1);
	}

	private void initProgressView() {
		progress = (ProgressBar) myView.findViewById(R.id.search_directory_progress);
	}

	private void initSearchResultArea() {
		// The list must be set up first, since it creates the adapter that updateListViewResult
		// later fills.
		initListView();
		initTipView();
		initProgressView();
	}

	private void initListView() {
		initAdapter();
		listView = getResultListView();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null entry is ignored; otherwise the contacts fragment receives it only if
				// that tab's fragment exists.
				Map<String, Object> dcontact = adapter.getData(position);

				if (dcontact != null) {
					LocalContactListFrag frag = (LocalContactListFrag) getFragmentManager().findFragmentByTag(
							ActionBars.LOCAL_CONTACT_TAG);
					Log.d("SearchFrag", "setOnItemClickListener: " + frag);
					if (frag != null) {
						frag.addSearchItemFrag(dcontact);
					}
				}
			}

		});

	}

	private void initDelContentListener() {
		final View del = myView.findViewById(R.id.search_directory_del_content);

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a search runs the field is disabled and the button does nothing; otherwise
				// it hides itself and empties the field.
				if (!isSearching) {
					final EditText text = getSearchDirectoryEditText();
					del.setVisibility(View.INVISIBLE);
					text.setText("");
				}
			}
		});
	}

	private void search(String key) {
		// Outside Managed mode no query is made: a CONNECTION_ERROR result is applied at once,
		// which also stops the countdown started just before.
		if (getAppMode() != ApplicationMode.Managed) {
			List<DirectoryContact> list = Collections.emptyList();
			setSearchResult(new DirectoryContactResult(DirectoryServiceErrorCode.CONNECTION_ERROR, key, list));
			return;
		}

		registerLdap();
		// The reply arrives later through onRemainningCmadEvent; if the call throws, nothing is
		// shown until the countdown delivers a timeout after 70 s.
		try {
			binder.getService().getContacts("", SEARCH_TYPE, key);
		} catch (RemoteException ignor) {
			// should not happen
		}
	}

	private ApplicationMode getAppMode() {
		try {
			// A failed remote call counts as SignedOut, which sends search down the
			// connection-error path.
			return ApplicationMode.valueOf(binder.getService().getAppMode());
		} catch (RemoteException e) {
			// Should not happen
			return ApplicationMode.SignedOut;
		}
	}

	private void disableSearchControls() {
		getSearchDirectoryEditText().setEnabled(false);
	}

	private void enableSearchControls() {
		getSearchDirectoryEditText().setEnabled(true);
	}

	private void startCountDown(final String key) {

		// Sleeps on a background thread; onPostExecute runs on the UI thread and applies a
		// TIMELIMIT_EXCEEDED result unless an interrupt set the cancelled flag.
		countDownTask = new AsyncTask<Void, Void, Void>() {
			private volatile boolean cancelled = false;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(COUNT_DOWN_TIME);
				} catch (InterruptedException ignore) {
					// This exception should be triggered when task is canceled
					cancelled = true;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (!cancelled) {
					List<DirectoryContact> list = Collections.emptyList();
					DirectoryContactResult timeout = new DirectoryContactResult(
							DirectoryServiceErrorCode.TIMELIMIT_EXCEEDED, key, list);
					setSearchResult(timeout);
				}
			}

		};
		countDownTask.execute();
	}

	private void stopCountDown() {
		if (null != countDownTask) {
			// cancel(true) interrupts the sleeping thread, and a cancelled AsyncTask does not run
			// onPostExecute.
			countDownTask.cancel(true);
			countDownTask = null;
		}
	}

	private void initSearchContentListener() {
		final EditText searchDirectoryEditText = getSearchDirectoryEditText();
		searchDirectoryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the action in every case, including one ignored because
				// a search is running or the text is empty.
				if (isSearching) {
					return true;
				}

				final String key = v.getEditableText().toString();
				if (TextUtils.isEmpty(key)) {
					return true;
				}

				// Start the searching
				isSearching = true;

				disableSearchControls();
				showSearchingTip();
				hideSoftKey();
				// The countdown starts before search, so that search's immediate connection-error
				// result can stop it; started later, it would keep running after that result.
				startCountDown(key);
				search(key);
				return true;
			}
		});

		searchDirectoryEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit clears old results; the delete button is shown only while the text is
				// non-empty, and MainActivity hosts also get their last-touch time refreshed.
				clearSearchResultArea();
				View delView = myView.findViewById(R.id.search_directory_del_content);
				if (TextUtils.isEmpty(s.toString())) {
					delView.setVisibility(View.INVISIBLE);
				} else {
					delView.setVisibility(View.VISIBLE);
				}
				Activity activity = getActivity();
				if (activity instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) activity;
					// refresh lastTouchTime
					mainActivity.updateLastTouchTime();
				}
			}
		});
	}

	private void registerLdap() {
		// Only the caller that flips the flag from false to true initializes the server; the
		// others return at once.
		if (!LDAP_IS_INIT.compareAndSet(false, true)) {
			return;
		}

		LDAPManager.getLDAPManager().initLDAPServer();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.search_frag, container, false);
		myView.setOnClickListener(CLLICK_EVENT_CLOCKER);
		initDelContentListener();
		initSearchContentListener();
		initSearchResultArea();
		return myView;
	}

	private void initEditTextStatus() {
		EditText editText = getSearchDirectoryEditText();
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		editText.requestFocus();
		// show keyboard right now
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These registrations are paired with removals in onDestroyView.
		ListenerCenter.getInstance().addProvStateChangeListener(ldapProvChangeListener);
		ListenerCenter.getInstance().addCmadRemainningEventListener(this);
		// Resetting the flag makes the registerLdap call in the following onResume initialize the
		// LDAP server again.
		LDAP_IS_INIT.set(false);
		initEditTextStatus();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerLdap();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideSoftKey();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		ListenerCenter.getInstance().removeProvStateChangeListener(ldapProvChangeListener);
		ListenerCenter.getInstance().removeCmadRemainningEventListener(this);
		super.onDestroyView();
	}

	ProvStateChangedListener ldapProvChangeListener = new ProvStateChangedListener() {

		@Override
		public void onStateChange(ProvStateChangedEvent event) {
			// A change to Provisioned resets the flag, so the next resume or search initializes
			// LDAP again.
			if (event.getCurrentMode() == ProvisionMode.Provisioned) {
				 LDAP_IS_INIT.set(false);
			}
		};
	};

	/**
	 * Update the search result
	 * 
	 * @param dcontactr
	 *            search result
	 */
	public void setSearchResult(DirectoryContactResult dcontactr) {
		// Only the first result of a search is applied; for example, a service reply after the 70
		// s timeout finds isSearching false and is dropped.
		if (!this.isSearching) {
			return;
		}
		this.isSearching = false;

		enableSearchControls();

		boolean isError = dcontactr.errCode != DirectoryServiceErrorCode.SUCCESS
				&& dcontactr.errCode != DirectoryServiceErrorCode.CONTROL_ACK;
		// A size-limit result shows the returned list and also keeps the limit message visible
		// above it.
		if (dcontactr.errCode == DirectoryServiceErrorCode.SIZELIMIT_EXCEEDED) {
			showResult(dcontactr);
			tip.setVisibility(View.VISIBLE);
			tip.setText(convertErrorTip(dcontactr));
		} else if (isError) {
			error(convertErrorTip(dcontactr));
		} else if (dcontactr.errCode != DirectoryServiceErrorCode.CONTROL_ACK) { // CONTROL_ACK needs no view update
			showResult(dcontactr);
		}
		stopCountDown();
	}

	@Override
	public void onDetach() {
		// A search still running at detach is closed with a timeout result, so its countdown stops
		// before the binder is released.
		if (this.isSearching) {
			List<DirectoryContact> list = Collections.emptyList();
			setSearchResult(new DirectoryContactResult(DirectoryServiceErrorCode.TIMELIMIT_EXCEEDED, "", list));
		}

		binder.unbind(getActivity());
		binder = null;
		super.onDetach();
	}

	@Override
	public void onRemainningCmadEvent(CMADEvent event) {
		// Only DirectoryServiceEvents that carry a DirectoryContactResult are used; all other
		// events are ignored.
		if (event instanceof DirectoryServiceEvent) {
			DirectoryServiceEvent dEvent = (DirectoryServiceEvent) event;
			LOGGER.info("receives DirectoryServiceEvent:" + "type=" + dEvent.getMessage() + ","
					+ "result=" + dEvent.getResult());
			if (dEvent.getResult() instanceof DirectoryContactResult) {
				// This is the place when the data from directory services was received
				setSearchResult((DirectoryContactResult) dEvent.getResult());
			}
		}
	}
}
