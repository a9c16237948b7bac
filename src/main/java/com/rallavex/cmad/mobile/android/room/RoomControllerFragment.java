/*
 * Drives the room device remote-control screen. Buttons, a volume seek bar and a DTMF keypad post
 * command messages to a RoomControlHandler on a background HandlerThread, which keeps binder calls
 * and database writes off the UI thread. The owning activity pushes status back in (call info,
 * outgoing and incoming call states, mute, volume), and getStatus supplies the starting volume and
 * mute. Three overlays share the screen: the tab host, the DTMF fragment and the volume bar;
 * opening one closes the others. The binder is obtained in onAttach, before onCreate builds the
 * handler with it.
 */
package com.rallavex.cmad.mobile.android.room;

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
import android.os.RemoteException;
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

import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.tablet.ActionBars;
import com.rallavex.cmad.mobile.android.tablet.CalllogFrag;
import com.rallavex.cmad.mobile.android.tablet.LocalContactListFrag;
import com.rallavex.cmad.mobile.android.tablet.OnBackPressedListener;
import com.rallavex.cmad.mobile.android.tablet.view.FragmentTabHost;

import java.lang.ref.WeakReference;

public class RoomControllerFragment extends Fragment implements View.OnClickListener,
		DtmfFragment.OnDtmfClickListener {

	private View vBackground;
	private TextSwitcher statusView;
	private SeekBar volumeSeek;
	private View volumeBtn;
	private Button bMute;
	private View bDialer;
	private View bHangup;
	private View bDtmf;
	private TextView callInfo;
	/**
	 * Main-thread handler that blanks callInfo when MSG_CLEAR_CALL_INFO fires; it is used to
	 * remove outgoing-call status after a delay.
	 */
	private Handler clearCallInfoHandler;
	/**
	 * The incoming call dialog currently shown, kept so a newer ring, a connect or a disconnect
	 * can dismiss it.
	 */
	private AlertDialog incomingCallDialog;
	private static final int MSG_CLEAR_CALL_INFO = 0;

	/**
	 * Created together with the fragment but started only in onCreate; its Looper runs
	 * backgroundHandler.
	 */
	private HandlerThread receiverThread = new HandlerThread(
			"Room Device Control", Process.THREAD_PRIORITY_BACKGROUND);
	private Handler backgroundHandler;
	private IRPServiceBinder binder;
	private View volumeBar;
	private FragmentTabHost mFragmentTabHost;
	/**
	 * True while the tab host overlay is visible; the dialer button sets it, and hideActionBars
	 * clears it.
	 */
	private boolean showActionBar;

	/**
	 * onAttach runs before onCreate, so the binder already exists when onCreate passes it to the
	 * handler.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// bind to service
		binder = RPServiceBinderFactory.getBinder(activity, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must start before getLooper below, which returns null for a thread that has not started.
		receiverThread.start();

		backgroundHandler = new RoomControlHandler(
				this.receiverThread.getLooper(), binder);

		// Created in onCreate on the main thread, so it binds to the main Looper and may change
		// callInfo.
		clearCallInfoHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					callInfo.setText("");
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.room_controller, container,
				false);

		// background
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A background touch closes the tab host if it is open, otherwise the DTMF keypad;
				// returning false lets the touch go on to other handlers.
				if (showActionBar) {
					hideActionBars();
				} else {
					hideDtmfIfExisted();
				}
				return false;
			}
		});
		vBackground = view;

		statusView = (TextSwitcher) view.findViewById(R.id.status);

		callInfo = (TextView) view.findViewById(R.id.call_info);

		volumeBar = view.findViewById(R.id.rc_volumebar);

		volumeBtn = view.findViewById(R.id.rc_volume_btn);
		volumeBtn.setOnClickListener(this);

		// volume
		volumeSeek = (SeekBar) view.findViewById(R.id.room_device_volume);
		volumeSeek
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					// Sends only when the finger lifts, giving one VOLUME_EVENT per drag rather
					// than one per step; setVolume from the activity uses setProgress, which does
					// not take this path.
					public void onStopTrackingTouch(SeekBar seekBar) {
						Message msg = Message.obtain();
						msg.what = RoomControlHandler.VOLUME_EVENT;
						msg.arg1 = seekBar.getProgress();
						backgroundHandler.sendMessage(msg);
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});
		// Values of any other type, including the null returned when the host is not a
		// RoomDeviceActivity, leave the seek bar and mute button at their defaults.
		Object obj = this.getStatus("volume");
		if (obj instanceof Integer) {
			int volume = (Integer) obj;
			volumeSeek.setProgress(volume);
		}

		// control bar
		bHangup = view.findViewById(R.id.hangup);
		bHangup.setOnClickListener(this);

		bDialer = view.findViewById(R.id.dialer);
		bDialer.setOnClickListener(this);

		bDtmf = view.findViewById(R.id.dtmf);
		bDtmf.setOnClickListener(this);

		bMute = (Button) view.findViewById(R.id.mute);
		bMute.setOnClickListener(this);
		Object status = getStatus("mute");
		if (status instanceof String) {
			setMute((String) status);
		}

		// The tab host lives in the activity's layout rather than this fragment's view, so
		// initFragmentTabHost finds it through the activity.
		initFragmentTabHost();
		return view;
	}

	@Override
	public void onDestroy() {
		// Quitting drops any commands still queued on the background thread.
		if (receiverThread != null) {
			receiverThread.quit();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		// Releases the binding made in onAttach.
		binder.unbind(this.getActivity());
		binder = null;
		super.onDetach();
	}

	/**
	 * Back-press hook. The visible tab's fragment may consume the press if it implements
	 * OnBackPressedListener; otherwise an open tab host is closed. Returns whether anything was
	 * handled.
	 */
	public boolean hideFragment() {
		boolean handled = false;
		if (mFragmentTabHost != null
				&& mFragmentTabHost.getVisibility() == View.VISIBLE) {
			String tag = mFragmentTabHost.getCurrentTabTag();
			FragmentManager fm = getFragmentManager();
			Fragment fragmentByTag = fm.findFragmentByTag(tag);
			if (fragmentByTag instanceof OnBackPressedListener) {
				handled = ((OnBackPressedListener) fragmentByTag).OnBackPressed();
			}
		}
		if (!handled && showActionBar) {
			hideActionBars();
			handled = true;
		}
		return handled;
	}

	private void initFragmentTabHost() {
		// New host and add tab spec using FragmentTabHost
		final Activity activity = getActivity();
		final FragmentManager fm = getFragmentManager();
		mFragmentTabHost = (FragmentTabHost) activity
				.findViewById(R.id.tablet_content);
		// Adds three tabs: dialer, call log and local contacts, each with an icon-only indicator.
		// The call log and contacts tabs get a Bundle with their own tag key set to false.
		mFragmentTabHost.setup(activity, fm, R.id.tab_real_content);

		TabHost.TabSpec dialer = mFragmentTabHost.newTabSpec(ActionBars.DIALER_TAG);
		dialer.setIndicator(
				"",
				getResources().getDrawable(R.drawable.tab_dialer_selector));
		mFragmentTabHost.addTab(dialer, SimpleDialerFragment.class, null);

		TabHost.TabSpec callLog = mFragmentTabHost
				.newTabSpec(ActionBars.CALL_LOG_TAG);
		callLog.setIndicator(
				"", getResources()
						.getDrawable(R.drawable.tab_recent_selector));
		Bundle arg = new Bundle();
		arg.putBoolean(ActionBars.CALL_LOG_TAG, false);

		mFragmentTabHost.addTab(callLog, CalllogFrag.class, arg);

		TabHost.TabSpec contacts = mFragmentTabHost
				.newTabSpec(ActionBars.LOCAL_CONTACT_TAG);
		contacts.setIndicator(
				"", getResources()
						.getDrawable(R.drawable.tab_contact_selector));
		arg = new Bundle();
		arg.putBoolean(ActionBars.LOCAL_CONTACT_TAG, false);
		mFragmentTabHost.addTab(contacts, LocalContactListFrag.class, arg);
	}

	public void changeTabByTag(String tag) {
		if (mFragmentTabHost != null) {
			mFragmentTabHost.setCurrentTabByTag(tag);
		}
	}

	// bit flags of the action bars to show for the given mode
	@SuppressWarnings("unused")
	private int adjustActionBars(ApplicationMode appMode) {
		return appMode == ApplicationMode.Managed ? 7 : 3;
	}

	public void setVolume(int volume) {
		if (volumeSeek != null) {
			volumeSeek.setProgress(volume);
		}
	}

	public void setStatus(String msg) {
		if (statusView != null) {
			statusView.setText(msg);
		}
	}

	/**
	 * When muted, the button is shown selected and its label offers unmute.
	 */
	private void setMute(boolean muteOn) {
		if (bMute != null) {
			bMute.setSelected(muteOn);
			bMute.setText(muteOn ? R.string.RPM_SMARTPAIRING_UNMUTE
					: R.string.RPD_SMARTPAIRING_MUTE);
		}
	}

	private void setHangup(boolean enable) {
		if (bHangup != null) {
			bHangup.setEnabled(enable);
		}
	}

	private void setDtmf(boolean enable) {
		if (bDtmf != null) {
			bDtmf.setEnabled(enable);
		}
		// Disabling DTMF also closes any open keypad.
		if (!enable) {
			hideDtmfIfExisted();
		}
	}

	protected void setBackground(boolean activated) {
		if (vBackground != null) {
			vBackground.setActivated(activated);
		}
	}

	@Override
	public void onClick(View v) {
		// Every clicked control flips its selected look first; the branches below reset it where
		// they track their own state.
		v.setSelected(!v.isSelected());
		int id = v.getId();
		Message msg = null;
		// Hangup disables itself at once; onReceiveCallInfo enables it again when a call is
		// reported active.
		if (id == R.id.hangup) {
			msg = backgroundHandler
					.obtainMessage(RoomControlHandler.HANGUP_EVENT);
			msg.sendToTarget();
			v.setEnabled(false);
			hideDtmfIfExisted();
		} else if (id == R.id.dialer) {
			// Closes the keypad and volume bar before showing the tab host, so only one overlay is
			// visible at a time.
			if (!showActionBar) {
				hideDtmfIfExisted();
				hideVolumeBar();
				mFragmentTabHost.setVisibility(View.VISIBLE);
				showActionBar = true;
			} else {
				hideActionBars();
			}
		} else if (id == R.id.dtmf) {
			/**
			 * dtmf will popup a little layer to show the keyboard. The keyboard
			 * have two status: shown or hidden
			 * 
			 * 1, if the keyboard was hidden, then to show it;
			 * 
			 * 2, if the keyboard was shown, then check the fragment manager,
			 * see if it has the dtmf fragment on the top of stack.
			 * 
			 * if the keyboard exist then dismiss it, else, then push the
			 * keyboard to the top the of the back stack.
			 * 
			 * to push: {@link android.app.FragmentTransaction#commit()}
			 * 
			 * to pop: {@link android.app.FragmentManager#popBackStack()}
			 */
			FragmentManager fragmentManager = getFragmentManager();
			Fragment fragment = fragmentManager
					.findFragmentByTag(DtmfFragment.NAME);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// popBackStack removes the top entry, which the else branch pushed under the name
			// "dtmf"; the transaction begun above is committed only in that branch.
			if (fragment != null) {
				fragmentManager.popBackStack();
			} else {
				if (showActionBar) {
					hideActionBars();
				}
				hideVolumeBar();

				DtmfFragment dtmf = new DtmfFragment();
				dtmf.setListener(this);
				transaction.add(R.id.background_frag_container,
						dtmf, DtmfFragment.NAME);
				transaction.show(dtmf);
				transaction.addToBackStack("dtmf");
				transaction.commit();
			}
		} else if (id == R.id.mute) {
			// The direction comes from the last reported status, not the button's state: "on"
			// sends UNMUTE_EVENT, anything else sends MUTE_EVENT. The label switches right away,
			// and setMute(String) later sets it from the reported status.
			Object status = getStatus("mute");
			boolean on = "on".equals(status);
			int what = on ? RoomControlHandler.UNMUTE_EVENT
					: RoomControlHandler.MUTE_EVENT;
			msg = backgroundHandler.obtainMessage(what);
			msg.sendToTarget();
			bMute.setText(on ? R.string.RPD_SMARTPAIRING_MUTE
					: R.string.RPM_SMARTPAIRING_UNMUTE);
		} else if (id == R.id.rc_volume_btn) {
			// Toggles the volume bar; showing it also closes the tab host and the keypad.
			if (volumeBar.getVisibility() == View.VISIBLE) {
				hideVolumeBar();
			} else {
				showVolumeBar();
				if (showActionBar) {
					hideActionBars();
				}
				hideDtmfIfExisted();
			}
		}
	}

	private void showVolumeBar() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.rc_volumebar_show);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Made visible when the animation starts so the show animation is drawn.
				volumeBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		volumeBar.startAnimation(animation);
	}

	private void hideVolumeBar() {
		if (volumeBar.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.rc_volumebar_hide);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hidden only when the hide animation ends so the animation is seen; INVISIBLE
					// keeps the bar's layout space.
					volumeBar.setVisibility(View.INVISIBLE);
				}
			});
			volumeBar.startAnimation(animation);
			volumeBtn.setSelected(false);
		}
	}

	/**
	 * Pops the back stack only when the keypad fragment is found, so other entries stay untouched
	 * when it is absent.
	 */
	protected void hideDtmfIfExisted() {
		FragmentManager fm = getFragmentManager();
		if (fm.findFragmentByTag(DtmfFragment.NAME) != null) {
			fm.popBackStack();
		}
		if (bDtmf != null) {
			bDtmf.setSelected(false);
		}
	}

	protected void hideActionBars() {
		showActionBar = false;
		mFragmentTabHost.setVisibility(View.INVISIBLE);
		bDialer.setSelected(false);
	}

	@Override
	public void onClickDtmf(String word) {
		// Each keypad press sends the typed digits to the handler as obj.
		Message msg = backgroundHandler.obtainMessage(
				RoomControlHandler.DTMF_EVENT, word);
		msg.sendToTarget();
	}

	/**
	 * Places the call, then closes the tab host if it is open.
	 */
	public void onClickCall(String address) {
		onCallout(address);
		if (showActionBar) {
			hideActionBars();
		}
	}

	public void onCallout(String address) {
		Message msg = backgroundHandler.obtainMessage(
				RoomControlHandler.OUT_GOING_CALL_EVENT, address);
		msg.sendToTarget();
	}

	private boolean isAutoAnswer() {
		// Auto-answer counts as on only when the status value is exactly "yes".
		return "yes".equals(getStatus("autoanswer"));
	}

	/**
	 * "on" means muted; any other value, including null, shows unmuted. The button is enabled
	 * again on every update.
	 */
	public void setMute(String mute) {
		setMute("on".equals(mute));
		if (bMute != null) {
			bMute.setEnabled(true);
		}
	}

	public void onReceiveCallInfo(String status) {
		// Only "yes" marks an active call, which enables hangup and DTMF, activates the background
		// and closes the tab host. Any other value disables hangup and DTMF and closes the keypad.
		boolean active = "yes".equals(status);
		setHangup(active);
		setDtmf(active);
		setBackground(active);
		if (active) {
			hideActionBars();
		}
	}

	public void onReceiveOutgoingCall(String status) {
		// Each update cancels a pending clear and schedules a new one 2000 ms later, so the latest
		// text stays for two seconds. An unrecognized state keeps the previous text but still
		// schedules the clear.
		clearCallInfoHandler.removeMessages(MSG_CLEAR_CALL_INFO);
		if (status.startsWith("opened")) {
			callInfo.setText(R.string.CONNECTING);
		} else if (status.startsWith("connected")) {
			callInfo.setText(R.string.RPD_SMARTING_CONNECTED);
		} else if (status.startsWith("disconnected")) {
			callInfo.setText(R.string.RPD_SMARTPAIRING_OUTGOINGCALL_DISCONNECT);
		}
		clearCallInfoHandler.sendEmptyMessageDelayed(MSG_CLEAR_CALL_INFO, 2000);
	}

	public void onReceiveIncomingCall(String status) {
		// With auto-answer on, a ring shows no dialog. A new ring replaces any existing dialog,
		// and connected or disconnected dismisses it. The dialog is not cancelable, so only a
		// button or one of those states closes it.
		if (status.startsWith("ringing") && !isAutoAnswer()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_DARK);
			View title = getActivity().getLayoutInflater().inflate(
					R.layout.rc_incomingcall_dialog_title, null);
			dialog.setCustomTitle(title);
			dialog.setCancelable(false);
			IncomingCallListener l = new IncomingCallListener(backgroundHandler);
			dialog.setNegativeButton(R.string.CALL_DECLINE, l);
			dialog.setPositiveButton(R.string.ANSWER_2, l);

			if (incomingCallDialog != null) {
				incomingCallDialog.dismiss();
			}
			incomingCallDialog = dialog.create();
			incomingCallDialog.show();
		} else if (status.startsWith("disconnected")
				|| (status.startsWith("connected"))) {
			if (incomingCallDialog != null) {
				incomingCallDialog.dismiss();
				incomingCallDialog = null;
			}
		}
	}

	/**
	 * Holds the handler weakly; positive sends answer and negative sends reject. If the handler
	 * has been collected nothing is sent, but the dialog still closes.
	 */
	private static final class IncomingCallListener implements
			DialogInterface.OnClickListener {
		private WeakReference<Handler> handlerRef;

		public IncomingCallListener(Handler handler) {
			this.handlerRef = new WeakReference<Handler>(handler);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				sendCommand(RoomControlHandler.ANSWER_INCOMING_EVENT);
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				sendCommand(RoomControlHandler.REJECT_INCOMING_EVENT);
			}
			dialog.dismiss();
		}

		private void sendCommand(int code) {
			if (handlerRef != null && handlerRef.get() != null) {
				handlerRef.get().sendEmptyMessage(code);
			}
		}

	}

	/**
	 * Returns null unless the host activity is a RoomDeviceActivity.
	 */
	protected Object getStatus(String key) {
		Activity activity = getActivity();
		if (activity instanceof RoomDeviceActivity) {
			return ((RoomDeviceActivity) activity).getStatus(key);
		}
		return null;
	}

	@SuppressWarnings("unused")
	private ApplicationMode getAppMode() {
		// Returns SignedOut when the remote call fails; valueOf throws for a mode name
		// ApplicationMode does not define.
		try {
			String mode = this.binder.getService().getAppMode();
			return ApplicationMode.valueOf(mode);
		} catch (RemoteException e) {
		}
		return ApplicationMode.SignedOut;
	}
}
