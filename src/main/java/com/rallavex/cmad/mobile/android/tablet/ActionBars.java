/*
 * Builds and updates the tabs on an ActionBar from a bit mask in which DIALER, CALL_LOG,
 * LOCAL_CONTACT and SEARCH each own one bit. adjustTabs compares the mask with the last one
 * applied and, for each bit, adds or removes the matching tab. Each add reuses a fragment already
 * registered under the tab's tag in the activity's FragmentManager, hiding it, or else creates one
 * through a protected factory method. The search fragment is registered with ListenerCenter while
 * its tab exists, and release unregisters it.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter;
import com.rallavex.cmad.mobile.android.room.SimpleDialerFragment;

import java.util.logging.Logger;

public class ActionBars {

    private static final Logger LOGGER = Logger.getLogger(ActionBars.class.getName());
    private final ActionBar bar;
    private Activity activity;

    /**
     * The sum of the four tab bits: 1 | 2 | 4 | 8 = 15.
     */
    public static final int ALL_TABS = 15;

    public static final int NO_TABS = 0;
    public static final int DIALER = 1;
    public static final int CALL_LOG = 2;
    public static final int LOCAL_CONTACT = 4;
    public static final int SEARCH = 8;

    /**
     * The first four tags are used here to find fragments the FragmentManager already holds, so a
     * tab reuses its fragment instead of adding a second one.
     */
    public static String DIALER_TAG = "dialer_tag";
    public static String CALL_LOG_TAG = "call_log_tag";
    public static String LOCAL_CONTACT_TAG = "local_contact_tag";
    public static String SEARCH_TAG = "search_tag";
    public static String CALENDER_TAG = "calender_tag";
    public static String PAIR_TAG = "pair_tag";
    public static String LOCAL_CONTACT_EDIT_TAG = "local_contact_edit_tag";
    public static String LOCAL_CONTACT_ITEM_TAG = "local_contact_item_tag";

    /**
     * The mask last applied by adjustTabs; it starts at NO_TABS, so constructing with NO_TABS adds
     * nothing.
     */
    private int currentTabs = NO_TABS;

    private Tab dialerTab;
    private Tab callLogTab;
    private Tab localContactTab;
    private Tab searchTab;
    private LocalContactListFrag localContactListFrag;
    private SearchFrag searchFrag;
    /**
     * Passed only to the dialer tab's listener; the other tabs use the two-argument TabListener.
     */
    private boolean needAnimation = false;
    /**
     * When non-null, it is handed to each newly created fragment, and it also picks
     * SimpleDialerFragment over DialerFrag for the dialer.
     */
    private OnClickCallLisenter callLisenter;

    /*
     * Just for tab navigation, add and remove all of content frag to tab
     */
    public ActionBars(ActionBar bar, Activity activity, int tabFlag, OnClickCallLisenter callLisenter,
            boolean needAnimation) {
        this.bar = bar;
        this.activity = activity;
        this.needAnimation = needAnimation;
        this.callLisenter = callLisenter;
        adjustTabs(tabFlag);
    }

    private void addDialerTab() {
        // Does nothing when the tab already exists, so repeated adjustTabs calls never add it
        // twice.
        if (dialerTab == null) {
            dialerTab = bar.newTab();
            dialerTab.setText(R.string.DIALER);
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(DIALER_TAG);
            FragBase frag = null;
            // A fragment found by tag is still held by the FragmentManager, so it is reused and
            // hidden rather than created again.
            if (fragment != null) {
                frag = (FragBase) fragment;
                hideFrag(frag);
            } else {
                frag = createNewDialerFrag();
            }

            dialerTab.setTabListener(new TabListener(frag, DIALER_TAG, needAnimation));
            bar.addTab(dialerTab);
        }
    }

    /**
     * Resets the search fragment if one exists, and resets the dialer fragment found by tag only
     * while it is attached to the activity.
     */
    public void clearFragsStatus() {
        if (searchFrag != null) {
            searchFrag.clearFragStatusWhenSignout();
        }
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(DIALER_TAG);
        FragBase dialer = (FragBase) fragment;
        if (dialer != null && dialer.isAdded()) {
            ((DialerFrag) dialer).clearFragStatusWhenSignout();
        }
    }

    private void hideFrag(FragBase frag) {
        // Each hide uses its own transaction; commit schedules the transaction rather than running
        // it at once.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.hide(frag);
        ft.commit();
    }

    private void addCallLogTab() {
        if (callLogTab == null) {
            callLogTab = bar.newTab();
            callLogTab.setText(R.string.RECENT_CALLS);
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(CALL_LOG_TAG);
            FragBase frag;
            if (fragment != null) {
                frag = (FragBase) fragment;
                hideFrag(frag);
            } else {
                frag = createNewCallLogFrag();
            }
            callLogTab.setTabListener(new TabListener(frag, CALL_LOG_TAG));
            bar.addTab(callLogTab);
        }
    }

    private void addLocalContactTab() {
        LOGGER.info("addLocalContactTab - enter");
        if (localContactTab == null) {
            localContactTab = bar.newTab();
            localContactTab.setText(R.string.CONTACTS_STR);
            localContactListFrag = (LocalContactListFrag) activity.getFragmentManager().findFragmentByTag(
                    LOCAL_CONTACT_TAG);

            if (localContactListFrag != null) {
                hideFrag(localContactListFrag);

            } else {
                localContactListFrag = createNewLocalContactFrag();
            }
            localContactTab.setTabListener(new TabListener(localContactListFrag, LOCAL_CONTACT_TAG));
            bar.addTab(localContactTab);
            LOGGER.info("addLocalContactTab - addTab- end");
        } else {
            LOGGER.info("addLocalContactTab localContactTab is not null.");
        }
        LOGGER.info("addLocalContactTab - exit");
    }

    private void registerSearchResultReceiver(SearchFrag frag) {
        ListenerCenter.getInstance().addCmadRemainningEventListener(frag);
    }

    private void releaseSearchResultReceiver() {
        ListenerCenter.getInstance().removeCmadRemainningEventListener(searchFrag);
    }

    private void addSearchTab() {
        LOGGER.info("addSearchTab - enter");
        if (searchTab == null) {
            searchTab = bar.newTab();
            searchTab.setText(R.string.ABK_SEARCH);
            searchFrag = (SearchFrag) activity.getFragmentManager().findFragmentByTag(SEARCH_TAG);
            if (searchFrag != null) {
                hideFrag(searchFrag);
            } else {
                searchFrag = createNewSearchFrag();
            }
            searchTab.setTabListener(new TabListener(searchFrag, SEARCH_TAG));
            bar.addTab(searchTab);
            LOGGER.info("addSearchTab - searchTab - end");
            // Registered only when the tab is first created, matching the single unregister in
            // removeSearchTab.
            registerSearchResultReceiver(searchFrag);
        }
        LOGGER.info("addSearchTab - exit");
    }

    private void removeLocalContactTab() {
        if (localContactTab != null) {
            bar.removeTab(localContactTab);
            localContactTab = null;
            // removeChild is called on the fragment before the reference is dropped, since after
            // that nothing here keeps the fragment.
            localContactListFrag.removeChild();
            localContactListFrag = null;
        }
    }

    private void removeSearchTab() {
        if (searchTab != null) {
            bar.removeTab(searchTab);
            searchTab = null;
            // Must run before searchFrag is cleared, because releaseSearchResultReceiver
            // unregisters whatever searchFrag holds at that moment.
            releaseSearchResultReceiver();
            searchFrag = null;
        }
    }

    private void removeDialerTab() {
        if (dialerTab != null) {
            bar.removeTab(dialerTab);
            dialerTab = null;
        }
    }

    private void removeCallLogTab() {
        if (callLogTab != null) {
            bar.removeTab(callLogTab);
            callLogTab = null;
        }
    }

    public ActionBars(ActionBar bar, Activity activity, int tabFlag) {
        this(bar, activity, tabFlag, null, false);
    }

    /**
     * Example: starting from NO_TABS, a mask of 5 (DIALER | LOCAL_CONTACT) adds the dialer and
     * contacts tabs. It also runs the removes for call log and search, which do nothing because
     * those tabs are null.
     */
    public void adjustTabs(int tabFlag) {
        if (currentTabs == tabFlag) {
            // No change. Just return
            return;
        }

        // This local boolean shadows the dialerTab field; the field itself is set or cleared
        // inside addDialerTab and removeDialerTab.
        boolean dialerTab = contains(tabFlag, DIALER);
        if (dialerTab) {
            LOGGER.info("addDialerTab");
            addDialerTab();
        } else {
            removeDialerTab();
            LOGGER.info("removeDialerTab");
        }

        if (contains(tabFlag, CALL_LOG)) {
            LOGGER.info("addCallLogTab");
            addCallLogTab();
        } else {
            LOGGER.info("removeCallLogTab");
            removeCallLogTab();
        }

        if (contains(tabFlag, LOCAL_CONTACT)) {
            LOGGER.info("addLocalContactTab");
            addLocalContactTab();
        } else {
            LOGGER.info("removeLocalContactTab");
            removeLocalContactTab();
        }

        if (contains(tabFlag, SEARCH)) {
            LOGGER.info("addSearchTab");
            addSearchTab();
        } else {
            LOGGER.info("removeSearchTab");
            removeSearchTab();
        }
        // Recorded only after every tab has been adjusted.
        currentTabs = tabFlag;
    }

    /**
     * Unregisters the current search fragment from ListenerCenter; the tabs themselves stay on the
     * bar.
     */
    public void release() {
        releaseSearchResultReceiver();
    }

    /**
     * NO_TABS clears every bit, so all four tabs are removed.
     */
    public void hide() {
        adjustTabs(NO_TABS);
    }

    /**
     * Protected so subclasses can supply other fragments; without a call listener a plain
     * DialerFrag is used.
     */
    protected FragBase createNewDialerFrag() {
        if (callLisenter == null) {
            return new DialerFrag();
        } else {
            SimpleDialerFragment frag = new SimpleDialerFragment();
            frag.setCallLisenter(callLisenter);
            return frag;
        }
    }

    protected CalllogFrag createNewCallLogFrag() {
        CalllogFrag frag = new CalllogFrag();
        if (callLisenter != null) {
            frag.setCallLisenter(callLisenter);
        }
        return frag;
    }

    protected LocalContactListFrag createNewLocalContactFrag() {
        LocalContactListFrag frag = new LocalContactListFrag();
        if (callLisenter != null) {
            frag.setCallLisenter(callLisenter);
        }
        return frag;
    }

    protected SearchFrag createNewSearchFrag() {
        SearchFrag frag = new SearchFrag();
        if (callLisenter != null) {
            frag.setCallLisenter(callLisenter);
        }
        return frag;
    }

    /**
     * True only when every bit of flag is set in value. For example, value 5 with flag 4 gives 5 &
     * 4 = 4, which is true, while flag 2 gives 0, which is false.
     */
    private static boolean contains(final int value, final int flag) {
        return (value & flag) == flag;
    }

}
