/*
 * Shows a full-screen pairing page that is created once and then shared. The page keeps its
 * inflated view across view recreations. Once the host activity exists, the toolbar info and
 * settings buttons are routed to the activity's click listener, and the activity refreshes the
 * status area. An InputRoomDeviceFrag is then placed into the fragment container, or an existing
 * one found by its class-name tag is reused. The root view swallows every touch so nothing
 * underneath reacts.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.InputRoomDeviceFrag;

import java.util.logging.Logger;

public class SmartPairingFragment extends Fragment implements View.OnTouchListener {

    private final static Logger LOGGER = Logger.getLogger(SmartPairingFragment.class.getName());
    /**
     * Held statically and never cleared in this class, so every getInstance call after the first
     * returns the same fragment.
     */
    private static SmartPairingFragment mInstance = null;
    /**
     * Inflated once and handed back by later onCreateView calls, so rebuilding the fragment's view
     * reuses the same view tree instead of inflating a new one.
     */
    private View viewRoot;

    public static SmartPairingFragment getInstance() {
        if (mInstance == null) {
            mInstance = new SmartPairingFragment();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOGGER.info("onCreateView: " + viewRoot);
        if (viewRoot == null)
            viewRoot = inflater.inflate(R.layout.smart_pairing_fragment, container, false);

        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering the fragment as its own root's touch listener is what makes onTouch below
        // take effect.
        view.setOnTouchListener(this);

    }

    // Make the touch event unable to be passed to the fragment behind
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host fails here with
        // ClassCastException. This runs after onCreateView, so getView() returns the inflated
        // root.
        MainActivity activity = (MainActivity) getActivity();
        getView().findViewById(R.id.toolbar_info).setOnClickListener(activity.mClickListener);
        getView().findViewById(R.id.toolbar_settings).setOnClickListener(activity.mClickListener);
        activity.updateStatusNotification(getView());
        attachInputRoomFragment();
    }

    /**
     * The class name is the fragment tag, so repeated calls find the same instance. If it is
     * absent, a new one is added to fragment_container. If it is detached, it is reattached. If it
     * is already attached, nothing is committed. commit() is asynchronous, so the child appears on
     * a later main-loop pass.
     */
    private void attachInputRoomFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = InputRoomDeviceFrag.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            InputRoomDeviceFrag roomDeviceFragment = new InputRoomDeviceFrag();
            fragmentTransaction.add(R.id.fragment_container, roomDeviceFragment, tag);
            fragmentTransaction.commit();
        } else if (fragment.isDetached()) {
            fragmentTransaction.attach(fragment);
            fragmentTransaction.commit();
        }
    }

    private void detachInputRoomFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = InputRoomDeviceFrag.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isDetached()) {
            fragmentTransaction.detach(fragment);
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

}
