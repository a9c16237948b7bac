/*
 * Pairs this phone with a room device and then works as its remote control. onCreate turns the
 * intent's device into a CallInfo, loads any saved password and name for its IP, shows a
 * pairing-progress fragment and starts a 15-second timeout; once the bound service is ready,
 * connect asks it to reach the device. The service reports back through handleServiceMessage as
 * named events, which drive password prompts, the swap from the progress fragment to the
 * RoomControlFragment, call and volume state, and error exits. Delayed exits set the finishing
 * flag, after which further events are ignored and a background task closes the screen two seconds
 * later. On a successful connect the device's IP, name and password are written back to the
 * content provider.
 */
package com.rallavex.cmad.mobile.android.room;

import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.call.events.RoomDeviceEvent;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.room.provider.RoomDeviceContract;
import com.rallavex.cmad.mobile.android.service.message.MessageType;

import app.call.CallInfo;

import app.roomdevice.DeviceEventListener;
import app.roomdevice.PairFailedTask;
import app.roomdevice.PairProgressFragment;
import app.roomdevice.RoomControlFragment;

import app.ui2.BackPressHandler;
import app.ui2.BaseFragment;

import app.videocall.ServiceBoundActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.logging.Logger;

public class RoomDeviceActivity extends ServiceBoundActivity implements Loader.OnLoadCompleteListener {

	public static final Logger logger = Logger.getLogger(RoomDeviceActivity.class.getName());

	/**
	 * The device being paired, held in a CallInfo whose fields are reused: displayName holds the
	 * IP, remoteUri the device name, account the password and callId the id.
	 */
	public CallInfo device;
	/**
	 * Pairing-progress fragment shown until a connect event arrives; set to null when the
	 * controller replaces it.
	 */
	public PairProgressFragment connectFragment;
	/**
	 * Remote-control fragment, created only after a successful connect; null before that, which is
	 * why every UI update checks it.
	 */
	public RoomControlFragment controller;
	/**
	 * Name label in the action bar's custom view; stays null when there is no action bar.
	 */
	public TextView deviceNameView;
	/**
	 * Last value seen for each event type, used to drop an event that repeats the previous value
	 * of its type.
	 */
	public HashMap eventStates = new HashMap();

	/**
	 * Set when a delayed exit starts; isFinishing includes it, so service events stop being
	 * handled from then on.
	 */
	public boolean finishing = false;
	/**
	 * Set when the device answers a password with anything other than need or reject, so the next
	 * prompt shows the incorrect-password error.
	 */
	public boolean passwordRejected;

	/**
	 * Password last entered in the dialog, after encryption; a successful connect copies it into
	 * device.account.
	 */
	public String pendingPassword;

	/**
	 * The pending connect timeout; cancelled and cleared on each connect or password event, and
	 * replaced whenever a password is sent.
	 */
	public ConnectTimeoutTask timeoutTask;

	/**
	 * Saves the device row keyed by IP, run on a background executor after a successful connect.
	 */
	public Runnable saveDeviceTask = new Runnable() {

		@Override
		public void run() {
			ContentValues values = new ContentValues();
			String ip = device.displayName;
			values.put("ip", ip);
			values.put("name", device.remoteUri);
			values.put("password", device.account);

			ContentResolver resolver = getContentResolver();
			final Cursor c = resolver.query(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, null,
					"ip=?", new String[] { ip }, null);
			final int count = c.getCount();
			// Exactly one row for the IP is updated by its _id; no row means a plain insert; two
			// or more are all deleted and one fresh row is inserted, so three rows with the same
			// IP become one.
			if (count == 1 && c.moveToFirst()) {
				int id = c.getInt(c.getColumnIndex("_id"));
				c.close();
				resolver.update(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI,
						values, "_id = ?", new String[] { String
								.valueOf(id) });
			} else {
				c.close();
				if (count > 1) {
					// delete all by IP address
					resolver.delete(
							RoomDeviceContract.RoomDeviceColumns.CONTENT_URI,
							"ip=?", new String[] { ip });
				}
				resolver.insert(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, values);
			}

		}

	};

	/**
	 * Starts the failure exit once: a second call returns early because finishing already makes
	 * isFinishing true.
	 */
	public final void finishDelayed() {
		if (isFinishing()) {
			return;
		}

		if (connectFragment != null) {
			// Posted to the status view because ConnectTimeoutTask calls this method from a pool
			// thread.
			connectFragment.statusText.post(new PairFailedTask(connectFragment));
		}

		finishing = true;
		AsyncTask.execute(new DelayedFinishTask(this));
	}

	/**
	 * Shows the error on the controller's status switcher while controlling, otherwise on the
	 * progress text, then closes the screen after two seconds.
	 */
	public final void showErrorAndFinish(String text) {
		finishing = true;
		if (controller != null) {
			if (controller.statusSwitcher != null) {
				controller.statusSwitcher.setText(text);
			}
		} else
		if (connectFragment != null) {
			connectFragment.statusText.setText(text);
		}
		AsyncTask.execute(new DelayedFinishTask(this));
	}

	/**
	 * Also true once finishing is set, so a pending delayed exit already counts as finishing.
	 */
	@Override
	public final boolean isFinishing() {
		return super.isFinishing() || finishing;
	}

	/**
	 * Back is handled in order: pop the fragment back stack; else let the current tab's fragment
	 * handle it if it is a BackPressHandler; else close the dialer if it shows; else ask the user
	 * to confirm leaving.
	 */
	@Override
	public final void onBackPressed() {
		boolean shouldQuit = !getFragmentManager().popBackStackImmediate();
		// no back queue, consume the event in room controller fragment first
		if (shouldQuit && controller != null) {
			boolean consumed = false;
			// The tab host is consulted only while visible, so a hidden tab's fragment never sees
			// the press.
			if (controller.tabHost != null && controller.tabHost.getVisibility() == View.VISIBLE) {
				// let the fragment of the current tab handle it
				Fragment fragment = controller.getFragmentManager().findFragmentByTag(
						controller.tabHost.getCurrentTabTag());
				if (fragment instanceof BackPressHandler) {
					consumed = ((BackPressHandler) fragment).handleBackPressed();
				}
			}
			if (!consumed && controller.dialerVisible) {
				controller.hideDialer();
				consumed = true;
			}
			shouldQuit = !consumed;
		}

		if (shouldQuit) {
			// ask the user to confirm quitting
			FragmentManager fm = this.getFragmentManager();
			DialogFragment newFragment = new UnpairDialogFragment(this);
			newFragment.show(fm, "ConfirmQuitDialog");

		}
	}
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        // Orientation follows the system auto-rotate setting: sensor landscape when it reads
	        // 1, fixed landscape otherwise, including when it is unset and defaults to 0.
	        if (1 == Settings.System.getInt(getContentResolver(),
	                Settings.System.ACCELEROMETER_ROTATION, 0))
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	        else
	        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        
	        // Registered on the application's resolver and removed again in onDestroy;
	        // rotationObserver re-applies the rule above on each change.
	        this.getApplication().getContentResolver().registerContentObserver(
	                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true,
	                rotationObserver);
	        
	        super.onCreate(savedInstanceState);
	        logger.info("RoomDeviceActivity.BroadcastReceiver registered");
	        // A window feature must be requested before setContentView below.
	        requestWindowFeature(Window.FEATURE_ACTION_BAR);
	        setTitle(R.string.SMARTPAIRING_UNPAIR);
	        Window w = getWindow();
	        if (w != null) {
	            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	        }
	        setContentView(R.layout.room_device);
		Intent intent = getIntent();
		// The extra may be a RoomDevice or a CallInfo; anything else, including no extra, finishes
		// the screen at once.
		Object obj = intent.getSerializableExtra("DEVICE");
		// The smart-pairing lists and the in-call swap hand the picked RoomDevice: it becomes the
		// device this screen pairs with and controls.
		if (obj instanceof RoomDevice) {
			RoomDevice picked = (RoomDevice) obj;
			CallInfo info = new CallInfo();
			info.callId = picked.getId();
			info.displayName = picked.getIp();
			info.remoteUri = picked.getName();
			info.account = picked.getPassword();
			obj = info;
		}
		if (obj instanceof CallInfo) {
			CallInfo device = (CallInfo) obj;
			this.device = device;

			// load device from data base
			CursorLoader loader = new CursorLoader(this);
			// onLoadComplete copies this row's password and name and then drops the loader, so the
			// load runs only once.
			loader.setUri(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI);
			loader.setSelection("ip=?");
			loader.setSelectionArgs(new String[] { device.displayName });
			loader.registerListener(0, this);
			loader.startLoading();

			// start connect fragment
			FragmentManager fm = getFragmentManager();
			FragmentTransaction tx = fm.beginTransaction();
			connectFragment = new PairProgressFragment();
			connectFragment.device = device;
			tx.add(R.id.background_frag_container, connectFragment, "ConnectRoom");
			tx.show(connectFragment);
			tx.commit();

			// start timeout task
			ConnectTimeoutTask task = new ConnectTimeoutTask(this);
			// Unless a connect or password event cancels it within 15 seconds, this task ends the
			// screen through finishDelayed; it runs on the thread pool so its long sleep does not
			// hold up the tasks queued with AsyncTask.execute.
			AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
			timeoutTask = task;

			ActionBar actionBar = getActionBar();

			if (actionBar != null) {
				actionBar.setHomeButtonEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowCustomEnabled(true);

				LayoutInflater inflater = getLayoutInflater();
				// Kept in deviceNameView so onLoadComplete and updateDeviceName can change the
				// shown name.
				View deviceNameView = inflater.inflate(R.layout.room_device_actionbar, null);
				actionBar.setCustomView(deviceNameView, new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				this.deviceNameView = (TextView) deviceNameView.findViewById(R.id.room_device_name);

			}
		} else {
			logger.severe("RoomDeviceActivity has no device in intent, fail back!");
			finish();
		}
	}

	/**
	 * The dialer, recent and contacts tabs are created by the controller's tab host. Each gets a
	 * DialerHost as its presenter, so the number it dials goes to this activity's controller.
	 */
	@Override
	public final void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).presenter = new DialerHost(this);
		}
	}

	@Override
	public final void onDestroy() {
		// Tells the service to drop the room connection and leave room-control mode; each call is
		// skipped without a bound service, and remote failures are ignored so teardown continues.
		IRPService service = getService();
		if (null != service) {
			try {
				service.sendRoomControl("disconnect", "");
			} catch (RemoteException e) {
			}
		}
		service = getService();
		if (service != null) {
			try {
				service.setInRoomControl(false);
			} catch (RemoteException e) {
			}
		}
        getApplication().getContentResolver().unregisterContentObserver(rotationObserver);
		super.onDestroy();
	}

	/**
	 * The stored password replaces device.account whenever a row is found, even if that value is
	 * empty; the stored name is taken only when non-empty and different, and also updates the
	 * label. With no row, device stays as the intent gave it, and in every case the listener is
	 * removed and the loader reset.
	 */
	@Override
	public final void onLoadComplete(Loader loader, Object data) {
		Cursor c = (Cursor) data;
		if (c != null && c.moveToFirst()) {
			String pwd = c.getString(c.getColumnIndex("password"));
			device.account = pwd;

			String name = c.getString(c.getColumnIndex("name"));
			if (!TextUtils.isEmpty(name) && !name.equals(device.remoteUri)) {
				device.remoteUri = name;
				if (deviceNameView != null) {
					deviceNameView.setText(name);
				}
			}
		}
		loader.unregisterListener(this);
		loader.abandon();
		loader.reset();
	}

	/**
	 * The action-bar Up button runs the same back logic, confirm dialog included; the return value
	 * still comes from super.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final Class<?> getServiceClass() {
		return MainService.class;
	}

	/**
	 * Connecting waits for the service binding, since connect does nothing while getService
	 * returns null.
	 */
	@Override
	public final void onServiceReady() {
		connect(device);
	}

	@Override
	public final void onServiceLost() {
	}

	/**
	 * asks the service to connect to the given room device
	 */
	public void connect(CallInfo info) {
			// The IP is sent as the argument; ManualRoomDeviceActivity overrides this to send
			// connectManual instead.
			String ip = info.displayName;
			IRPService service = getService();
			if (service != null) {
				try {
					service.sendRoomControl("connectAuto", ip);
				} catch (RemoteException e) {
				}
			}
	}

	/**
	 * Only messages with what 0 and arg1 MSG_CE_OTHER that carry a RoomDeviceEvent under "obj" are
	 * handled; the event's message names the type and its value the state.
	 */
	@Override
	public final void handleServiceMessage(Message m) {
		int subject = m.what;
		int event = m.arg1;
		if (0 != subject) {
			return;
		}
		if (MessageType.MSG_CE_OTHER == event) {
			Bundle data = m.getData();
			Serializable o = data.getSerializable("obj");
			if (o instanceof RoomDeviceEvent) {
				RoomDeviceEvent e = (RoomDeviceEvent) o;
				String eventType = e.getMessage();
				String value = e.getValue();
				Object oldValue = eventStates.get(eventType);
			// Duplicate filter: an event whose value equals the last stored value for its type,
			// both null counting as equal, is dropped. Volume 5 then 5 runs once; volume 5, 6, 5
			// runs three times.
			if ((value == null && oldValue == null) || ((value != null && value.equals(oldValue)))) {
					return;
				}
				// Checked after the duplicate filter but before storing, so events during an exit
				// leave eventStates unchanged.
				if (isFinishing()) {
					return;
				}
				eventStates.put(eventType, value);
				Log.d("dqm", "handleEvent: " + eventType + "  value: " + value);
				if ("connect".equals(eventType)) {
					// Any connect result ends the pending timeout.
					if (timeoutTask != null) {
						timeoutTask.cancelled = true;
						timeoutTask = null;
					}
					// change to device mode
					if ("success".equals(value)) {
						// Adopting the typed password here means saveDeviceTask stores the one
						// that worked.
						if (!TextUtils.isEmpty(pendingPassword)) {
							device.account = pendingPassword;
						}
						FragmentManager fm = getFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						controller = new RoomControlFragment();
						ft.setCustomAnimations(R.animator.fragment_rotate_left_enter, R.animator.fragment_rotate_left_out);
						ft.replace(R.id.background_frag_container, controller, "RoomController");
						connectFragment = null;
						ft.commit();
						// The room's state follows at once: the controls must be there to show it.
						fm.executePendingTransactions();
						// Saved on AsyncTask's serial executor, off the UI thread.
						AsyncTask.execute(saveDeviceTask);
					} else {
						// Any value other than success counts as a failed pairing.
						finishDelayed();
					}
				} else
					if ("disconnect".equals(eventType)) {
					String text;
					// nicChanged and peer show a message for two seconds before closing; any other
					// disconnect value closes at once.
					if ("nicChanged".equals(value)) {
						text = getString(R.string.SWAP_ERROR_NO_NETWORK);
					} else if ("peer".equals(value)) {
						text = getString(R.string.SWAP_ERROR_DISCONNECT);
					} else {
						finish();
						return;
					}
					showErrorAndFinish(text);
				} else if ("callinfo".equals(eventType)) {
					onCallInfo(value);

				} else if ("outgoingCall".equals(eventType)) {
					updateOutgoingCall(value);

				} else if ("incomingCall".equals(eventType)) {

					// Without a controller, incoming-call events are only recorded in eventStates.
					if (controller != null) {
						// ask the user to answer unless auto answer is on
						if (value.startsWith("ringing") && !"yes".equals(controller.getActivityValue("autoanswer"))) {
							// The prompt cannot be cancelled, so the user must pick Answer or
							// Decline, both sent to the controller's control handler.
							AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity(),
									AlertDialog.THEME_HOLO_DARK);
							builder.setCustomTitle(controller.getActivity().getLayoutInflater()
									.inflate(R.layout.rc_incomingcall_dialog_title, null));
							builder.setCancelable(false);
							RoomControlFragment.DialogClickListener clickListener =
									new RoomControlFragment.DialogClickListener(controller.controlHandler);
							builder.setNegativeButton(R.string.CALL_DECLINE, clickListener);
							builder.setPositiveButton(R.string.ANSWER_2, clickListener);
							controller.alertDialog = builder.create();
							controller.alertDialog.show();
						} else if (value.startsWith("disconnected") || value.startsWith("connected")) {
							// Once the call connects or ends, any open answer prompt is dismissed.
							if (controller.alertDialog != null) {
								controller.alertDialog.dismiss();
								controller.alertDialog = null;
							}
						}
					}
				} else if ("volume".equals(eventType)) {
					// The value is parsed as a decimal integer and becomes the volume bar's
					// progress.
					int volume = Integer.valueOf(value);
					if (controller != null && controller.volumeBar != null) {
						controller.volumeBar.setProgress(volume);
					}
				} else if ("mute".equals(eventType)) {
					if (controller != null) {
						controller.updateMuteButton(value);
					}
				} else if ("deviceName".equals(eventType)) {
					updateDeviceName(value);

				} else if ("password".equals(eventType)) {
					// A password event also ends the pending timeout; a new one starts only when a
					// password is sent.
					if (timeoutTask != null) {
						timeoutTask.cancelled = true;
						timeoutTask = null;
					}
					// The device refused the pairing, so the failure exit starts.
					if ("reject".equals(value)) {
						finishDelayed();
					} else {
						String pwd = device.account;
						// With no stored password the dialog opens; with one, it is resent and a
						// fresh 15-second timeout started.
						if ("need".equals(value)) {
							if (TextUtils.isEmpty(pwd)) {
								boolean rejected = passwordRejected;
								FragmentManager fm = getFragmentManager();
								PasswordDialogFragment f = new PasswordDialogFragment();
								f.show(fm, "PasswordDialog");

								// Setting this after show still reaches onCreateDialog, because
								// show only schedules the fragment transaction.
								if (rejected) {
									f.incorrect = true;
								}
							} else {
								IRPService service = getService();
								if (service != null) {
									try {
										service.sendRoomControl("password", pwd);
									} catch (RemoteException e1) {
									}
								}
								ConnectTimeoutTask task = new ConnectTimeoutTask(this);
								AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
								timeoutTask = task;
							}
						} else {
							// Any other value counts as a wrong password: it is forgotten so the
							// next need prompts with the error shown, and that need passes the
							// duplicate filter because this value replaced it in eventStates.
							passwordRejected = true;
							device.account = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Changes only the in-memory name and label; ManualRoomDeviceActivity also writes it to the
	 * provider.
	 */
	public void updateDeviceName(String value) {
		device.remoteUri = value;
		if (deviceNameView != null) {
			deviceNameView.setText(value);
		}
	}

	/**
	 * yes means the room has an active call: hangup and mute enabled, root view activated, dialer
	 * hidden; any other value disables them and shows the dialer.
	 */
	public void onCallInfo(String value) {
		boolean activated = "yes".equals(value);
		if (controller != null) {
			if (controller.hangupButton != null) {
				controller.hangupButton.setEnabled(activated);
			}
			if (controller.muteButton != null) {
				controller.muteButton.setEnabled(activated);
			}
			if (!activated) {
				controller.showDialer();
			}
			if (controller.rootView != null) {
				controller.rootView.setActivated(activated);
			}
			if (activated) {
				controller.hideDialer();
			}
		}
	}

	/**
	 * Shows the call stage by the value's prefix (opened, connected, disconnected); other values
	 * leave the text. Message 0 is removed and re-sent two seconds later on each update, so only
	 * the latest one stays queued.
	 */
	public void updateOutgoingCall(String value) {
		if (controller != null) {
			controller.uiHandler.removeMessages(0);
			if (value.startsWith("opened")) {
				controller.callInfoView.setText(R.string.CONNECTING);
			} else if (value.startsWith("connected")) {
				controller.callInfoView.setText(R.string.RPD_SMARTING_CONNECTED);
			} else if (value.startsWith("disconnected")) {
				controller.callInfoView.setText(R.string.RPD_SMARTPAIRING_OUTGOINGCALL_DISCONNECT);
			}
			controller.uiHandler.sendEmptyMessageDelayed(0, 2000L);
		}
	}

	/**
	 * Presenter of the tab fragments (DialerFragment and the recent and contacts tabs): they send
	 * what they dial to activity.controller instead of placing a call on this device.
	 */
	public static final class DialerHost implements DeviceEventListener {

		public final RoomDeviceActivity activity;

		public DialerHost(RoomDeviceActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Sleeps, then finishes the activity, run on a background executor; the weak reference lets a
	 * destroyed activity be collected, and one already collected is simply not finished.
	 */
	public static final class DelayedFinishTask implements Runnable {

		public long delayMillis;
		public WeakReference<Activity> activityRef;

		public DelayedFinishTask(Activity activity) {
			super();
			this.activityRef = new WeakReference<Activity>(activity);
			delayMillis = 2000;// 2 seconds
		}

		@Override
		public final void run() {
			try {
				// An interrupt cuts the wait short, and the activity is still finished.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
			}

			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().finish();
			}
		}
	}

	/**
	 * Non-cancellable prompt for the device password: OK encrypts and sends the text and restarts
	 * the timeout, Cancel asks the service to disconnect.
	 */
	public static final class PasswordDialogFragment extends DialogFragment {
		public EditText passwordInput;
		/**
		 * When set before the dialog is built, the input shows an incorrect-password error.
		 */
		public volatile boolean incorrect;

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setStyle(DialogFragment.STYLE_NO_FRAME, 0);
			setCancelable(false);
		}

		@Override
		public final Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Password");
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View layout = inflater.inflate(R.layout.input_room_device_password, null);
			passwordInput = (EditText) layout.findViewById(R.id.room_deivce_password_input);
			if (incorrect) {
				passwordInput.setError("Password is incorrect.");
			}
			builder.setView(layout);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (passwordInput != null) {
						String p = passwordInput.getText().toString();
						// encrypt the password before sending it
						String pwd = BeanFactory.getEncryptor().encrypt(p);
						Activity activity = getActivity();
						if (activity instanceof RoomDeviceActivity) {
							RoomDeviceActivity aa = (RoomDeviceActivity) activity;
							IRPService service = aa.getService();
							if (service != null) {
								try {
									service.sendRoomControl("password", pwd);
								} catch (RemoteException e) {
								}
							}
							// A new 15-second timeout covers the wait for the device's answer.
							ConnectTimeoutTask task = new ConnectTimeoutTask(aa);
							AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
							aa.timeoutTask = task;
						}
						activity = getActivity();
						if (activity instanceof RoomDeviceActivity) {
							((RoomDeviceActivity) activity).pendingPassword = pwd;
						}
					}
					dialog.dismiss();
				}
			});

			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Activity activity = getActivity();
					if (activity instanceof RoomDeviceActivity) {
						IRPService service = ((RoomDeviceActivity) activity).getService();
						if (service != null) {
							try {
								// Cancel does not finish the screen itself; it only asks the
								// service to disconnect.
								service.sendRoomControl("disconnect", "");
							} catch (RemoteException e) {
							}
						}
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					// Done on show because the dialog's buttons only exist once it is shown; OK
					// starts disabled until text is typed.
					Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
					b.setEnabled(false);
					passwordInput.addTextChangedListener(new PasswordTextWatcher(b));
				}
			});
			return dialog;
		}
	}

	/**
	 * Waits 15 seconds on a pool thread, then starts the failure exit unless cancelled or the
	 * activity is gone; cancelling only sets the flag, so the thread still sleeps the full time.
	 */
	public static final class ConnectTimeoutTask implements Runnable {

		public WeakReference<RoomDeviceActivity> activityRef;
		/**
		 * Volatile because the activity writes it while the pool thread reads it.
		 */
		public volatile boolean cancelled;

		public ConnectTimeoutTask(RoomDeviceActivity activity) {
			super();
			this.activityRef = new WeakReference<RoomDeviceActivity>(activity);
		}

		@Override
		public final void run() {
			try {
				Thread.sleep(15000);// 15 seconds
			} catch (InterruptedException e) {
			}

			if (activityRef != null && activityRef.get() != null) {
				RoomDeviceActivity activity = activityRef.get();
				if (cancelled) {
					return;
				}
				activity.finishDelayed();
			}
		}

	}

    /**
     * Re-applies the orientation rule from onCreate on the UI thread whenever the auto-rotate
     * setting changes.
     */
    public ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
        	 runOnUiThread(new Runnable() {
        		 @Override
        		 public void run() {
                	 if (1 == Settings.System.getInt(getContentResolver(),
                             Settings.System.ACCELEROMETER_ROTATION, 0))
                		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                	 else
                		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                 }
             });
        }
    };
    
    public DeviceEventListener noOpListener = new DeviceEventListener() {

    };
}
