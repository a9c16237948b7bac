/*
 * A single shared fragment that builds the dialer, recent-calls and contacts tabs inside a
 * FragmentTabHost and holds a camera preview surface. onCreateView inflates the layout once and
 * reuses the cached root view afterwards. onActivityCreated wires the toolbar buttons and adds the
 * tabs. Provisioning-state events (registered from onCreate to onDestroy) and app-mode events
 * (registered from onResume to onPause) both go to adjustActionBars, which shows or hides the
 * contacts tab's search bar. Every touch on the root view is consumed.
 */
package app.ui2;

import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;
import com.rallavex.cmad.mobile.android.tablet.view.FragmentTabHost;

import app.mode.AppModeNames;

import java.util.logging.Logger;

/**
 * Hosts the dialer, recent and contacts tabs plus the camera preview surface, and answers
 * handleBackPressed for whichever tab is selected.
 */
public final class PlaceCallFragment extends Fragment implements View.OnTouchListener, BackPressHandler {
	public static PlaceCallFragment instance = null;

	/**
	 * Creates the instance on the first call and returns the same object on every later call;
	 * nothing in this file resets the field.
	 */
	public final static PlaceCallFragment getInstance() {
		if (instance == null) {
			instance = new PlaceCallFragment();
		}
		return instance;
	}

	public static final Logger LOG = Logger
			.getLogger(PlaceCallFragment.class.getName());
	public FragmentTabHost tabHost;
	public SurfaceView previewSurface;
	/**
	 * Added to the preview surface's holder in onCreateView; it sets the renderer resolution once
	 * the surface is ready.
	 */
	public PreviewSurfaceCallback previewCallback = new PreviewSurfaceCallback();
	/**
	 * Registered in onResume and removed in onPause, so app-mode changes adjust the bars only
	 * while the fragment is resumed.
	 */
	public AppModeChangedListener appModeListener = new AppModeChangedListener() {

		@Override
		public final void onAppModeChange(AppModeChangedEvent event) {
			// The mode's ordinal is converted with toCode into the code that adjustActionBars
			// compares.
			int mode = AppModeNames.toCode(event.getCurrentMode().ordinal());
			LOG.info("appModeChangeListenerForActionBar:"
					+ AppModeNames.nameOrNull(mode));
			adjustActionBars(mode);
		}

	};
	/**
	 * Registered in onCreate and removed in onDestroy. The event's own mode is not used: the mode
	 * is read again from the activity, and the update is posted to the UI thread because it
	 * changes views.
	 */
	public ProvStateChangedListener providerListener = new ProvStateChangedListener() {

		@Override
		public final void onStateChange(ProvStateChangedEvent event) {
			PlaceCallFragment.this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					adjustActionBars(AppModeNames.toCode(((MainActivity) getActivity())
							.getAppMode()));
				}
			});
		}
	};
	public View rootView;

	/**
	 * When the code equals 3, the contacts tab's directory search bar is shown. Any other code
	 * hides the bar and removes the contacts fragment's picker fragment. Nothing happens while no
	 * fragment has the contacts tag.
	 */
	public final void adjustActionBars(int provisionMode) {
		LOG.info("adjustActionBars, provision mode:"
				+ AppModeNames.nameOrNull(provisionMode));
		LocalContactsFragment fragment = (LocalContactsFragment) getFragmentManager()
				.findFragmentByTag(DialerTabs.CONTACTS);
		if (fragment != null) {
			// Relies on the contacts fragment having already created its rootView.
			View directorySearch = fragment.rootView
					.findViewById(R.id.search_bar);
			if (provisionMode == 3) {
				directorySearch.setVisibility(View.VISIBLE);
			} else {
				directorySearch.setVisibility(View.GONE);
				fragment.removePickerFragment();
			}
		}
	}

	/**
	 * Adds three tabs in the order dialer, recent, contacts. Their tags are the DialerTabs
	 * constants, which adjustActionBars and handleBackPressed later use to find each tab's
	 * fragment. Indicators have empty text and a selector drawable.
	 */
	private void initTabs() {
		int mode = AppModeNames.toCode(((MainActivity) getActivity())
				.getAppMode());
		// The mode is only logged here; it does not change which tabs are added.
		LOG.info("initTabs: " + AppModeNames.nameOrNull(mode));
		// setup must run before any addTab, because it binds the host to the activity and this
		// fragment manager.
		tabHost.setup(this.getActivity(),
				this.getFragmentManager());
		TabHost.TabSpec dialTab = tabHost.newTabSpec(DialerTabs.DIALER)
				.setIndicator("", getResources().getDrawable(
						R.drawable.tab_dialer_selector));
		tabHost.addTab(dialTab, ProtocolDialerFragment.class,
				null);
		TabHost.TabSpec callLogTab = tabHost.newTabSpec(DialerTabs.RECENT)
				.setIndicator("", getResources().getDrawable(
						R.drawable.tab_recent_selector));
		// Each tab's arguments hold false under the tab's own tag as the key, for both the recent
		// and the contacts tab.
		Bundle callLogArguments = new Bundle();
		callLogArguments.putBoolean(DialerTabs.RECENT, false);
		tabHost.addTab(callLogTab, CallLogFragment.class,
				callLogArguments);
		TabHost.TabSpec csvContactTab = tabHost.newTabSpec(DialerTabs.CONTACTS)
				.setIndicator("", getResources().getDrawable(
						R.drawable.tab_contact_selector));
		Bundle contactArguments = new Bundle();
		contactArguments.putBoolean(DialerTabs.CONTACTS, false);
		tabHost.addTab(csvContactTab,
				LocalContactsFragment.class, contactArguments);
	}

	/**
	 * Delegates to the selected tab's fragment; false before tabs exist or when that fragment is
	 * not a BackPressHandler.
	 */
	@Override
	public final boolean handleBackPressed() {
		if (tabHost != null) {
			String tag = tabHost.getCurrentTabTag();
			// The selected tab's tag is also the tag of its fragment, as set in initTabs.
			Fragment fragment = getFragmentManager().findFragmentByTag(tag);

			if (fragment instanceof BackPressHandler) {
				return ((BackPressHandler) fragment).handleBackPressed();
			}
		}
		return false;
	}

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView() returns the cached root. The info and settings
        // buttons share the activity's click listener, and initTabs runs last.
        LOG.info("onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity)getActivity();
        getView().findViewById(R.id.toolbar_info).setOnClickListener(activity.toolbarClickListener);
        getView().findViewById(R.id.toolbar_settings).setOnClickListener(activity.toolbarClickListener);
        initTabs();
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		LOG.info("onCreate");
		super.onCreate(savedInstanceState);

		ListenerCenter.getInstance().addProvStateChangeListener(providerListener);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LOG.info("onCreateView: " + rootView);

		// The inflated view is cached in rootView and returned on later calls, so the surface
		// callback and tab host are set up only once per instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.place_call_fragment, container,
					false);
			previewSurface = (SurfaceView) rootView
					.findViewById(R.id.connect_preview_main);
			previewSurface.getHolder().addCallback(previewCallback);
			tabHost = (FragmentTabHost) rootView.findViewById(R.id.tablet_content);
		}
		return rootView;
	}

	@Override
	public final void onDestroy() {
		LOG.info("onDestroy");
		// Mirrors onCreate: the tabs added in initTabs are cleared and the provisioning listener
		// is removed.
		tabHost.clearAllTabs();
		ListenerCenter.getInstance().removeProvStateChangeListener(providerListener);
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		LOG.info("deactivateActionBars, removeAppModeChangeListener");
		// Paired with onResume: the app-mode listener is removed and the preview surface is hidden
		// until the next resume.
		ListenerCenter.getInstance().removeAppModeChangeListener(appModeListener);
		LOG.info("onPause, try to release camera.");
		previewSurface.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		LOG.info("activateActionBars, addAppModeChangeListener");
		ListenerCenter.getInstance().addAppModeChangeListener(appModeListener);

		// The mode is read from the service at every resume, because app-mode events are not
		// received while the fragment is paused.
		IRPService rpService = ((MainActivity) getActivity())
				.getService();
		if (rpService == null) {
			LOG.severe("activateActionBars, rpService is null");
		} else {
			// If the remote call throws, the action bars are left as they are.
			int currentProvisionMode = 0;
			try {
				currentProvisionMode = rpService.getAppMode();
				// The raw service value goes through toCode before use, the same conversion the
				// app-mode listener applies.
				currentProvisionMode = AppModeNames.toCode(currentProvisionMode);
				LOG.info("activateActionBars, current provision mode:"
						+ AppModeNames.nameOrNull(currentProvisionMode));
				adjustActionBars(currentProvisionMode);
			} catch (RemoteException e) {
				LOG.severe("activateActionBars, getAppMode failed: " + e);
			}
		}
		previewSurface.setVisibility(View.VISIBLE);
		// The holder is fixed at the surface's current width and height before it is redrawn.
		previewSurface.getHolder().setFixedSize(previewSurface.getWidth(),
				previewSurface.getHeight());
		previewSurface.invalidate();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the root view, which onViewCreated wires to this
		// method, so the touch is not handled elsewhere.
		return true;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		LOG.info("onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(this);
	}
}
