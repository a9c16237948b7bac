package com.rallavex.cmad.mobile.android.tablet.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * TabHost whose tabs are android.app.Fragment classes. Each tab shows an empty view in the
 * TabHost's own content area; the tab's fragment goes into the container named at setup, in the
 * FragmentManager given there, tagged with the tab's tag, so findFragmentByTag(tabTag) finds it.
 * Selecting a tab detaches the previous tab's fragment and attaches the new one, creating it on
 * first selection. Fragments are only moved while the host is attached to a window; on attach the
 * current tab's fragment is shown and fragments left from earlier (same tags) are reused.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final Logger LOGGER = Logger.getLogger(FragmentTabHost.class.getName());

	/**
	 * One tab: its tag, fragment class and arguments, and the fragment once created or found.
	 */
	private static final class TabInfo {
		final String tag;
		final Class<?> fragmentClass;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
			this.tag = tag;
			this.fragmentClass = fragmentClass;
			this.args = args;
		}
	}

	/**
	 * Gives every tab an empty, zero-sized view.
	 */
	private static final class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * From the layout's android:inflatedId until setup names one.
	 */
	private int containerId;
	private TabInfo lastTab;
	private boolean attached;

	public FragmentTabHost(Context context) {
		super(context, null);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.inflatedId }, 0, 0);
		containerId = a.getResourceId(0, 0);
		a.recycle();
	}

	/**
	 * Tab fragments go into the view named by the layout's android:inflatedId, or into the
	 * TabHost's content view (android.R.id.tabcontent) when the layout names none.
	 */
	public void setup(Context context, FragmentManager manager) {
		setup(context, manager, containerId != 0 ? containerId : android.R.id.tabcontent);
	}

	/**
	 * Must run before addTab. The layout must hold the TabWidget (android.R.id.tabs), the content
	 * view (android.R.id.tabcontent) and the container view.
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	/**
	 * The fragment is created from fragmentClass with args when its tab is first selected. The
	 * first tab added becomes the current one.
	 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(context));
		TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
		if (attached) {
			// A fragment already in the manager under this tag is kept, hidden until its tab is
			// selected.
			info.fragment = fragmentManager.findFragmentByTag(info.tag);
			if (info.fragment != null && !info.fragment.isDetached()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.detach(info.fragment);
				ft.commit();
			}
		}
		tabs.add(info);
		addTab(tabSpec);
	}

	/**
	 * Also forgets the tabs' fragments; they stay in the fragment manager and are found again by
	 * tag if the same tabs are added later.
	 */
	@Override
	public void clearAllTabs() {
		if (attached && lastTab != null && lastTab.fragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.detach(lastTab.fragment);
			ft.commit();
		}
		super.clearAllTabs();
		tabs.clear();
		lastTab = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// May run before setup (a fragment's view is attached before onActivityCreated): with no
		// tabs yet nothing is moved here, and tabs added later are shown as they are selected.
		String currentTag = getCurrentTabTag();
		FragmentTransaction ft = null;
		for (TabInfo tab : tabs) {
			tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
			if (tab.fragment != null && !tab.fragment.isDetached()) {
				if (tab.tag.equals(currentTag)) {
					lastTab = tab;
				} else {
					if (ft == null) {
						ft = fragmentManager.beginTransaction();
					}
					ft.detach(tab.fragment);
				}
			}
		}
		attached = true;
		ft = switchTab(currentTag, ft);
		if (ft != null) {
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public void onTabChanged(String tabId) {
		LOGGER.info("onTabChanged: " + tabId);
		if (attached) {
			FragmentTransaction ft = switchTab(tabId, null);
			if (ft != null) {
				ft.commit();
			}
		}
	}

	/**
	 * Adds the detach and attach steps to ft (begun here if null); null when the tab is already
	 * shown.
	 */
	private FragmentTransaction switchTab(String tag, FragmentTransaction ft) {
		TabInfo newTab = null;
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tag)) {
				newTab = tab;
				break;
			}
		}
		if (lastTab != newTab) {
			if (ft == null) {
				ft = fragmentManager.beginTransaction();
			}
			if (lastTab != null && lastTab.fragment != null) {
				ft.detach(lastTab.fragment);
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
					ft.add(containerId, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}
			lastTab = newTab;
		}
		return ft;
	}
}
