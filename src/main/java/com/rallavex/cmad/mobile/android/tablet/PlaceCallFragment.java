/*
 * Runs the tablet's call-placing screen, which has a camera preview surface above a tab host with
 * dialer, call log and local contacts tabs. The root view is inflated once and cached, so later
 * view creations reuse the same tree. onActivityCreated builds the tabs. Each onResume registers
 * an app-mode listener and reads the current mode from the bound service, and onPause removes that
 * listener again. A provisioning listener added in onCreate and removed in onDestroy also
 * refreshes the tabs, and every mode path ends in adjustTabs.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.activity.LocalCallback;
import com.rallavex.cmad.mobile.android.activity.SoftPreviewLocalCallback;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.tablet.view.FragmentTabHost;

import java.util.logging.Logger;

public class PlaceCallFragment extends Fragment implements View.OnTouchListener, OnBackPressedListener {

	/**
	 * Created lazily by getInstance and then reused, so viewRoot, the preview and the tab host
	 * stay with this one object across attachments.
	 */
	private static PlaceCallFragment mInstance;
	private SurfaceView mPreview;
	private View viewRoot;

	private static final Logger LOGGER = Logger.getLogger(PlaceCallFragment.class.getName());

	/**
	 * Runs the base class's pre-preview setup first, then pins the camera resolution to 640x480
	 * before each preview start.
	 */
	private LocalCallback mLocalCallback = new SoftPreviewLocalCallback() {
		@Override
		protected void beforePreviewStart() {
			super.beforePreviewStart();
			mCameraHolder.setResolution(640, 480);
		}
	};
	private FragmentTabHost mFragmentTabHost;
	public static final String SELECTED_TAB = "SelectedTab";

	/**
	 * Returns the single shared fragment and creates it on the first call; there is no
	 * synchronization, so concurrent first calls could each create one.
	 */
	public static PlaceCallFragment getInstance() {
		if (null == mInstance) {
			mInstance = new PlaceCallFragment();
		}
		return mInstance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		LOGGER.info("onCreateView: " + viewRoot);
		// Inflates only on the first call and returns the cached root afterwards, so the surface
		// callback is added to the holder exactly once; attachToRoot is false because the fragment
		// manager attaches the returned view.
		if (null == viewRoot) {
			viewRoot = inflater.inflate(R.layout.place_call_fragment, group, false);
			mPreview = (SurfaceView) viewRoot.findViewById(R.id.connect_preview_main);
			mPreview.getHolder().addCallback(mLocalCallback);
			mFragmentTabHost = (FragmentTabHost) viewRoot.findViewById(R.id.tablet_content);
		}
		return viewRoot;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Consuming every touch on the root stops touches from falling through to views underneath
		// this fragment.
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LOGGER.info("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOGGER.info("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		MainActivity activity = (MainActivity) getActivity();
		getView().findViewById(R.id.toolbar_info).setOnClickListener(activity.mClickListener);
		getView().findViewById(R.id.toolbar_settings).setOnClickListener(activity.mClickListener);
		initTabs(ApplicationMode.valueOf(activity.getAppMode()));
	}

	private void initTabs(ApplicationMode provMode) {
		LOGGER.info("initTabs: " + provMode);
		// setup must run before any addTab; tab_real_content is the container where the tab host
		// places each tab's fragment.
		mFragmentTabHost.setup(getActivity(), getFragmentManager(), R.id.tab_real_content);

		TabHost.TabSpec dialerTabSpec = mFragmentTabHost.newTabSpec(ActionBars.DIALER_TAG);
		dialerTabSpec.setIndicator("", getResources().getDrawable(R.drawable.tab_dialer_selector));
		mFragmentTabHost.addTab(dialerTabSpec, DialerFrag.class, null);

		TabHost.TabSpec recentsTabSpec = mFragmentTabHost.newTabSpec(ActionBars.CALL_LOG_TAG);
		recentsTabSpec.setIndicator("", getResources().getDrawable(R.drawable.tab_recent_selector));
		Bundle recentsBundle = new Bundle();
		// Each fragment tab gets a Bundle whose flag is keyed by its own tag and set to false; the
		// dialer gets no arguments.
		recentsBundle.putBoolean(ActionBars.CALL_LOG_TAG, false);
		mFragmentTabHost.addTab(recentsTabSpec, CalllogFrag.class, recentsBundle);

		TabHost.TabSpec contactsTabSpec = mFragmentTabHost.newTabSpec(ActionBars.LOCAL_CONTACT_TAG);
		contactsTabSpec.setIndicator("", getResources().getDrawable(R.drawable.tab_contact_selector));
		Bundle contactsBundle = new Bundle();
		contactsBundle.putBoolean(ActionBars.LOCAL_CONTACT_TAG, false);
		mFragmentTabHost.addTab(contactsTabSpec, LocalContactListFrag.class, contactsBundle);
	}

	/**
	 * Registered in activateActionBars on resume and removed in deactivateActionBars on pause, so
	 * mode changes reach the tabs only while the fragment is resumed.
	 */
	AppModeChangedListener appModeChangeListenerForActionBar = new AppModeChangedListener() {
		@Override
		public void onAppModeChange(AppModeChangedEvent event) {
			LOGGER.info("appModeChangeListenerForActionBar:" + event.getCurrentMode());
			adjustTabs(event.getCurrentMode());
		}

	};

	/**
	 * Only the contacts fragment reacts to the mode; if that tab's fragment has not been created
	 * yet, the lookup by tag returns null and nothing changes.
	 */
	private void adjustTabs(ApplicationMode provMode) {
		LOGGER.info("adjustActionBars, provision mode:" + provMode);

		// Contacts
		LocalContactListFrag contactListFrag = (LocalContactListFrag) getFragmentManager().findFragmentByTag(
				ActionBars.LOCAL_CONTACT_TAG);
		if (null != contactListFrag) {
			contactListFrag.updateSearchBarStatus(provMode);
		}
	}

	public void changeTabByTag(String tabTag) {
		// Before onCreateView has run, the tab host is null and the call does nothing.
		if (null != mFragmentTabHost) {
			mFragmentTabHost.setCurrentTabByTag(tabTag);
		}
	}

	private void activateActionBars() {
		LOGGER.info("activateActionBars, addAppModeChangeListener");
		ListenerCenter.getInstance().addAppModeChangeListener(appModeChangeListenerForActionBar);

		// The listener is already registered at this point, so even when the service is unbound or
		// the remote call fails, later mode changes still update the tabs; only the initial sync
		// is skipped.
		IRPService rpService = ((MainActivity) getActivity()).getBoundService();
		if (rpService == null) {
			LOGGER.severe("activateActionBars, rpService is null");
			return;
		}

		// If the remote call fails, the error is logged and the tabs are left as they are.
		int provMode = 0;
		try {
			provMode = rpService.getAppMode();
		} catch (RemoteException e) {
			LOGGER.severe("activateActionBars, getAppMode failed: " + e);
			return;
		}
		// Converts the service's integer mode into the enum before adjustTabs updates the search
		// bar.
		ApplicationMode mode = ApplicationMode.valueOf(provMode);
		LOGGER.info("activateActionBars, current provision mode:" + mode);

		adjustTabs(mode);
	}

	private void deactivateActionBars() {
		LOGGER.info("deactivateActionBars, removeAppModeChangeListener");
		ListenerCenter.getInstance().removeAppModeChangeListener(appModeChangeListenerForActionBar);
	}

	@Override
	public void onResume() {
		super.onResume();
		// preCall sets this flag to false, so each resume restores it to true before the preview
		// becomes visible again.
		mLocalCallback.setDisconnectCamera(true);
		activateActionBars();
		mPreview.setVisibility(android.view.View.VISIBLE);
		// Fixes the surface buffer size to the view's current width and height so the preview
		// buffer matches the on-screen size.
		mPreview.getHolder().setFixedSize(mPreview.getWidth(), mPreview.getHeight());
		mPreview.invalidate();
	}

	@Override
	public void onPause() {
		// Unregisters the mode listener first, so no tab updates arrive while paused; the preview
		// is then hidden before the base pause.
		deactivateActionBars();
		LOGGER.info("onPause, try to release camera.");
		mPreview.setVisibility(android.view.View.INVISIBLE);
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOGGER.info("onCreate");
		super.onCreate(savedInstanceState);
		// The provisioning listener lives for the whole fragment lifetime, from here until
		// onDestroy.
		initProvisionState();
	}

	@Override
	public void onDestroy() {
		LOGGER.info("onDestroy");
		// Relies on onCreateView having set the tab host; tabs are cleared before the provisioning
		// listener is removed.
		mFragmentTabHost.clearAllTabs();
		uninitProvisionState();
		super.onDestroy();
	}

	/**
	 * Used on sign-out; each of the search and dialer fragments is reset only when it is found by
	 * tag, and the dialer also only when it is still added.
	 */
	protected void clearFragsStatus() {
		FragmentManager fragmlMnr = getFragmentManager();
		SearchFrag searchFrag = (SearchFrag) fragmlMnr.findFragmentByTag(ActionBars.SEARCH_TAG);
		if (null != searchFrag) {
			searchFrag.clearFragStatusWhenSignout();
		}
		FragBase dialerFrag = (FragBase) fragmlMnr.findFragmentByTag(ActionBars.DIALER_TAG);
		if (dialerFrag != null && dialerFrag.isAdded()) {
			((DialerFrag) dialerFrag).clearFragStatusWhenSignout();
		}
	}

	@Override
	public boolean OnBackPressed() {
		if (mFragmentTabHost != null) {
			String tag = mFragmentTabHost.getCurrentTabTag();
			Fragment currentFrag = getFragmentManager().findFragmentByTag(tag);
			if (currentFrag instanceof OnBackPressedListener) {
				return ((OnBackPressedListener) currentFrag).OnBackPressed();
			}
		}
		return false;
	}

	public void preCall() {
		mLocalCallback.setDisconnectCamera(false);
	}

	/** Provision state changed listeners */
	ProvStateChangedListener proStateChangedListener = new ProvStateChangedListener() {

		@Override
		public void onStateChange(ProvStateChangedEvent event) {
			// The provisioning event may arrive off the main thread, while adjustTabs touches
			// views, so the work is posted to the UI thread and reads the mode from the activity
			// at run time.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// refresh the contact search bar when the provision state changes
					adjustTabs(ApplicationMode.valueOf(((MainActivity) getActivity()).getAppMode()));
				}
			});
		}
	};

	/** register listener */
	private void initProvisionState() {
		ProvisionManager.getProvManager().addProvStateChangeListener(proStateChangedListener);
	}

	/** unregister listener */
	private void uninitProvisionState() {
		ProvisionManager.getProvManager().removeProvStateChangeListener(proStateChangedListener);
	}

}
