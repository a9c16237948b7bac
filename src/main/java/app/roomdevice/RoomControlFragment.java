/*
 * Room-device call controls: the hang-up, mute, volume, DTMF and dialer buttons turn UI actions
 * into numbered messages posted to a CallMessageHandler that runs on a background HandlerThread.
 * The service binder is obtained in onAttach, handed to that handler in onCreate and unbound in
 * onDetach; the worker thread is started in onCreate and quit in onDestroy. The initial volume and
 * mute state are read from the host RoomDeviceActivity's eventStates map. The dialer tabs, the
 * DTMF pad and the volume bar are kept mutually exclusive: opening one hides the others, and
 * touching the background closes the dialer or the DTMF pad.
 */
package app.roomdevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.tablet.view.FragmentTabHost;

import app.ui2.CallLogFragment;
import app.ui2.DialerTabs;
import app.ui2.LocalContactsFragment;

import java.lang.ref.WeakReference;

public final class RoomControlFragment extends Fragment implements View.OnClickListener,
        DtmfDialerFragment.DtmfListener {

    /**
     * Turns alert dialog buttons into handler messages: positive posts 1006, negative posts 1007,
     * and any other button only dismisses. The handler is held weakly, so a lingering dialog does
     * not keep it reachable; once it is collected, clicks post nothing.
     */
    public static final class DialogClickListener implements android.content.DialogInterface.OnClickListener {

        public WeakReference<Handler> handlerRef;

        public DialogClickListener(CallMessageHandler callHandler) {
            handlerRef = new WeakReference<Handler>(callHandler);
        }

        public void postEvent(int messageId) {
            if (handlerRef != null && handlerRef.get() != null) {
                handlerRef.get().sendEmptyMessage(messageId);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    postEvent(1006);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    postEvent(1007);
                    break;
                default:
                    break;
            }
            dialog.dismiss();
        }
    }

    // data
    public CallMessageHandler controlHandler;
    /**
     * This background-priority thread's looper drives controlHandler; the thread is created with
     * the fragment but started only in onCreate.
     */
    public HandlerThread workerThread = new HandlerThread("Room Device Control",
            Process.THREAD_PRIORITY_BACKGROUND);
    /**
     * Bound to the thread running onCreate; message 0 clears the call info text, and all other
     * codes are ignored.
     */
    public Handler uiHandler;
    public IRPServiceBinder callController;
    // views
    public View rootView;
    public View hangupButton, dtmfButton;
    public TextSwitcher statusSwitcher;
    public SeekBar volumeBar;
    public View volumeBarView;
    public View dialerButton;
    public View volumeToggleButton;
    public TextView callInfoView;
    public AlertDialog alertDialog;

    public Button muteButton;

    /**
     * Tracks whether the tab host is showing; DialerFragment reads it after sending a number, and
     * the root touch listener reads it to decide what to close.
     */
    public boolean dialerVisible;

    public FragmentTabHost tabHost;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here because onAttach runs before onCreate, and onCreate passes it to
        // CallMessageHandler. onDetach unbinds it and sets it to null.
        callController = RPServiceBinderFactory.getBinder(activity, null);
    }

    /**
     * Needs tabHost and dialerButton, so it must not run before onCreateView.
     */
    public void hideDialer() {
        dialerVisible = false;
        tabHost.setVisibility(View.INVISIBLE);
        dialerButton.setSelected(false);
    }

    /**
     * Opens the dialer, recent and contacts tabs, as the activity does when no call is active.
     */
    public void showDialer() {
        dialerVisible = true;
        tabHost.setVisibility(View.VISIBLE);
        dialerButton.setSelected(true);
    }

    public void hideDtmf() {
        FragmentManager manager = getFragmentManager();
        // Pops only when the DTMF fragment is present, because popBackStack would otherwise undo
        // whatever transaction is on top of the back stack.
        if (manager.findFragmentByTag(DtmfDialerFragment.TAG) != null) {
            manager.popBackStack();
        }
        if (dtmfButton != null) {
            dtmfButton.setSelected(false);
        }
    }

    public void hideVolumeBar() {
        // The bar stays visible while the hide animation plays and becomes INVISIBLE only in
        // onAnimationEnd; calling this while it is already hidden does nothing.
        if (volumeBarView.getVisibility() == View.VISIBLE) {
            Animation hideBar = AnimationUtils.loadAnimation(getActivity(), R.anim.rc_volumebar_hide);
            hideBar.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    volumeBarView.setVisibility(View.INVISIBLE);
                }
            });
            volumeBarView.startAnimation(hideBar);
            volumeToggleButton.setSelected(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.room_controller, container, false);
        // Any touch on the background closes the dialer if it is open, otherwise the DTMF pad;
        // returning false leaves the touch unconsumed.
        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialerVisible) {
                    hideDialer();
                } else {
                    hideDtmf();
                }
                return false;
            }
        });
        rootView = root;
        statusSwitcher = (TextSwitcher) root.findViewById(R.id.status);
        callInfoView = (TextView) root.findViewById(R.id.call_info);
        volumeBarView = root.findViewById(R.id.rc_volumebar);
        volumeToggleButton = root.findViewById(R.id.rc_volume_btn);
        volumeToggleButton.setOnClickListener(this);
        // set up volume bar
        volumeBar = (SeekBar) root.findViewById(R.id.room_device_volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, when the user releases the thumb, so a drag
                // produces one message (1001, with progress in arg1) rather than one per step.
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.arg1 = seekBar.getProgress();
                controlHandler.sendMessage(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignored
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // ignored

            }
        });
        // set current value from the activity state
        Object volume = getActivityValue("volume");
        // eventStates values are untyped; a missing key or a non-Integer value leaves the bar at
        // its layout default.
        if (volume instanceof Integer) {
            int vol = (Integer) volume;
            volumeBar.setProgress(vol);
        }
        hangupButton = root.findViewById(R.id.hangup);
        hangupButton.setOnClickListener(this);
        dialerButton = root.findViewById(R.id.dialer);
        dialerButton.setOnClickListener(this);
        dtmfButton = root.findViewById(R.id.dtmf);
        dtmfButton.setOnClickListener(this);
        muteButton = (Button) root.findViewById(R.id.mute);
        muteButton.setOnClickListener(this);

        // init mute state on button, method will also update view
        Object mute = getActivityValue("mute");
        // Only a String value is applied; updateMuteButton treats "on" as muted and anything else
        // as unmuted.
        if (mute instanceof String) {
            updateMuteButton((String) mute);
        }

        Activity hostActivity = getActivity();
        FragmentManager fm = getFragmentManager();
        // The tab host is looked up in the activity's views, not in this fragment's layout, so the
        // activity content must already be set; its tab fragments use the same FragmentManager
        // that holds this fragment.
        tabHost = (FragmentTabHost) hostActivity.findViewById(R.id.tablet_content);
        tabHost.setup(hostActivity, fm);
        TabHost.TabSpec dialer = tabHost.newTabSpec(DialerTabs.DIALER_TAB);
        dialer.setIndicator("", getResources().getDrawable(R.drawable.tab_dialer_selector));
        tabHost.addTab(dialer, DialerFragment.class, null);
        TabHost.TabSpec recent = tabHost.newTabSpec(DialerTabs.RECENT_TAB);
        recent.setIndicator("", getResources().getDrawable(R.drawable.tab_recent_selector));
        // The recent and contacts tabs each get an argument keyed by their own tab name and set to
        // false; the dialer tab gets no arguments.
        Bundle recentArgs = new Bundle();
        recentArgs.putBoolean(DialerTabs.RECENT_TAB, false);
        tabHost.addTab(recent, CallLogFragment.class, recentArgs);
        TabHost.TabSpec contact = tabHost.newTabSpec(DialerTabs.CONTACTS_TAB);
        contact.setIndicator("", getResources().getDrawable(R.drawable.tab_contact_selector));
        Bundle contactsArgs = new Bundle();
        contactsArgs.putBoolean(DialerTabs.CONTACTS_TAB, false);
        tabHost.addTab(contact, LocalContactsFragment.class, contactsArgs);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; callController was already set in onAttach.
        workerThread.start();
        controlHandler = new CallMessageHandler(workerThread.getLooper(), callController);
        uiHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        callInfoView.setText("");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            // quit stops the looper, and messages still queued for controlHandler are dropped.
            workerThread.quit();
        }
        super.onDestroy();
    }

    /**
     * Cases that end in break fall through to hideDtmf at the bottom, while cases that return
     * leave the DTMF pad as it is.
     */
    @Override
    public void onClick(View v) {
        // toggle button imitation
        v.setSelected(!v.isSelected());
        switch (v.getId()) {
            case R.id.rc_volume_btn:
                if (volumeBarView.getVisibility() == View.VISIBLE) {
                    hideVolumeBar();
                    return;
                } else {
                    Animation showBar = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.rc_volumebar_show);
                    showBar.setAnimationListener(new VolumeBarShowListener(this));
                    volumeBarView.startAnimation(showBar);
                    if (dialerVisible) {
                        hideDialer();
                    }
                }
                break;
            // Opening sets visibility and the flag directly; the button's selected state was
            // already flipped above, so it matches.
            case R.id.dialer:
                if (!dialerVisible) {
                    hideDtmf();
                    hideVolumeBar();
                    tabHost.setVisibility(View.VISIBLE);
                    dialerVisible = true;
                } else {
                    hideDialer();
                }
                return;
            case R.id.dtmf:
                FragmentManager fm = getFragmentManager();
                Fragment f = fm.findFragmentByTag(DtmfDialerFragment.TAG);
                // If the pad is shown, popping the back stack undoes its "dtmf" transaction;
                // otherwise the pad is added to background_frag_container under TAG and recorded
                // on the back stack, so Back also closes it.
                FragmentTransaction trans = fm.beginTransaction();
                if (f != null) {
                    fm.popBackStack();
                } else {
                    if (dialerVisible) {
                        hideDialer();
                    }
                    hideVolumeBar();
                    DtmfDialerFragment dtmfDialer = new DtmfDialerFragment();
                    // The listener is assigned before the transaction is committed, so it is
                    // already set when the pad is added.
                    dtmfDialer.listener = this;
                    trans.add(R.id.background_frag_container, dtmfDialer, DtmfDialerFragment.TAG);
                    trans.show(dtmfDialer);
                    trans.addToBackStack("dtmf");
                    trans.commit();
                }
                return;
            case R.id.hangup:
                // Posts 1002 to the worker and disables the button so repeated taps cannot queue
                // more hangups; this class never enables it again.
                controlHandler.obtainMessage(1002).sendToTarget();
                hangupButton.setEnabled(false);
                break;
            case R.id.mute:
                // The choice comes from the stored state, not from the button: with "on" stored,
                // 1004 is posted and the label becomes RPD_SMARTPAIRING_MUTE; otherwise 1003 is
                // posted and the label becomes RPM_SMARTPAIRING_UNMUTE.
                boolean muted = "on".equals(getActivityValue("mute"));
                int muteCmd = muted ? 1004 : 1003;
                controlHandler.obtainMessage(muteCmd).sendToTarget();
                // set UI
                muteButton.setText(muted ? R.string.RPD_SMARTPAIRING_MUTE
                        : R.string.RPM_SMARTPAIRING_UNMUTE);
                return;
            default:
                return;
        }
        hideDtmf();
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach and releases the binder obtained in onAttach.
        callController.unbind(getActivity());
        callController = null;
        super.onDetach();
    }

    // sends a number or tone string to the room device
    public void sendCommand(String number) {
        // Message 1000 carries the string as obj and is handled on the worker thread;
        // controlHandler is null until onCreate, so this must not be called earlier.
        controlHandler.obtainMessage(1000, number).sendToTarget();
    }

    /**
     * Example: "on" selects the button and labels it RPM_SMARTPAIRING_UNMUTE; "off" or any other
     * string deselects it and uses RPD_SMARTPAIRING_MUTE. Either way the button is enabled again,
     * and before onCreateView the null checks make this a no-op.
     */
    public void updateMuteButton(String state) {
        boolean muted = "on".equals(state);
        if (muteButton != null) {
            muteButton.setSelected(muted);
            muteButton.setText(muted ? R.string.RPM_SMARTPAIRING_UNMUTE
                    : R.string.RPD_SMARTPAIRING_MUTE);
        }
        if (muteButton != null) {
            muteButton.setEnabled(true);
        }
    }

    /**
     * Returns the value stored under key, or null when the fragment is detached or hosted by
     * another activity type.
     */
    public Object getActivityValue(String key) {
        Activity activity = getActivity();
        if (activity instanceof RoomDeviceActivity) {
            return ((RoomDeviceActivity) activity).eventStates.get(key);
        }
        return null;
    }

}
