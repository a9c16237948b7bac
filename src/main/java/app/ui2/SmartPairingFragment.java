/*
 * Screen fragment that wires the toolbar buttons, updates the status notification view and places
 * one InputRoomDeviceFrag in its fragment container. The inflated view is cached in rootView and
 * reused, and every touch on it is consumed.
 */
package app.ui2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.room.InputRoomDeviceFrag;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;


import java.util.logging.Logger;

public final class SmartPairingFragment extends Fragment implements View.OnTouchListener {
	public static SmartPairingFragment instance = null;

	public static final Logger LOG = Logger
			.getLogger(SmartPairingFragment.class.getName());
	public View rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity activity = (MainActivity)getActivity();
        getView().findViewById(R.id.toolbar_info).setOnClickListener(activity.toolbarClickListener);
        getView().findViewById(R.id.toolbar_settings).setOnClickListener(activity.toolbarClickListener);
        activity.updateStatusNotification(getView());

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // The child is found by its class name as tag. A missing child is added, a detached one is
        // attached again, and an attached one needs no change.
        String tag = InputRoomDeviceFrag.class.getName();
        Fragment pair = fm.findFragmentByTag(tag);
        if (pair == null) {
            pair = new InputRoomDeviceFrag();
            fragmentTransaction.add(R.id.fragment_container, pair, tag);
        } else {
            if (pair.isDetached()) {
                fragmentTransaction.attach(pair);
            } else {
                // Returning here leaves the empty transaction uncommitted.
                return;
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LOG.info("onCreateView: " + rootView);

        // Inflated once; later calls to onCreateView return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.smart_pairing_fragment, container,
                    false);
        }
        return rootView;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch on the root view keeps it from being handled elsewhere.
		return true;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(this);
	}

}
