/*
 * Adds audio routing to the ringing screen. initAudioMode registers a receiver for wired-headset
 * and Bluetooth headset events, then sets the speaker and audio mode from what is connected now.
 * uninitAudioMode unregisters that receiver, tears down Bluetooth SCO if it was set up, and
 * restores the speaker state. The receiver and setAudioModeIfHeadsetPlugin share
 * isBTPHeadSetConnected, which marks SCO routing as active so that wired-plug events are ignored
 * while it is on.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;

import java.util.logging.Logger;

public class FullScreenRingWithAECActivity extends FullScreenRingActivity {
	private static final Logger LOGGER = Logger.getLogger(FullScreenRingWithAECActivity.class.getName());

	// handles wired headset plug and bluetooth headset connection changes
	private class HeadsetPlugReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			LOGGER.info("Bluetooth action:" + intent.getAction());
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				LOGGER.info("Bluetooth state:" + intent.getIntExtra("state", 0) + "  name:"
						+ intent.getStringExtra("name"));
				if (isBTPHeadSetConnected) { // already in bluetooth mode
					return;
				}
				// The extra is 1 when a headset is plugged in; any other value, including a
				// missing extra (default 0), turns the speaker on.
				if (intent.getIntExtra("state", 0) != 1) {
					am.setSpeakerphoneOn(true);
				} else {
					am.setSpeakerphoneOn(false);
				}
			} else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
				// Notification for bluetooth
				int connectState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
				LOGGER.info("Bluetooth state:" + connectState);
				// Only the connected and disconnected states change routing; intermediate states
				// fall through untouched.
				if (connectState == BluetoothProfile.STATE_CONNECTED) {
					setBluetoothMonoState(true);
				} else if (connectState == BluetoothProfile.STATE_DISCONNECTED) {
					setBluetoothMonoState(false);

					// After Bluetooth drops, the speaker goes on only if neither A2DP nor a wired
					// headset remains.
					if (!(am.isBluetoothA2dpOn() || am.isWiredHeadsetOn())) {
						am.setSpeakerphoneOn(true);
					} else {
						am.setSpeakerphoneOn(false);
					}
				}
			}
			// The hook runs after routing is updated, for every event, on devices outside the
			// built-in AEC group.
			if (!SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_BUILD_IN_AEC_GROUP)) {
				onHeadsetPlugChanged();
			}
		}
	}

	/**
	 * Empty hook that subclasses may override; the receiver calls it.
	 */
	protected void onHeadsetPlugChanged() {

	}

	private HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();

	/**
	 * True from setBluetoothMonoState(true) until a disconnect, or until
	 * setAudioModeIfHeadsetPlugin finds no headset.
	 */
	private boolean isBTPHeadSetConnected = false;

	/**
	 * Applied to the speakerphone in uninitAudioMode; nothing in this class sets it, so it stays
	 * false.
	 */
	private boolean oldSpeakerState = false;

	/**
	 * initAudioMode adds the Bluetooth action to this filter before registering.
	 */
	private IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);

	private void setBluetoothMonoState(boolean enable) {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		this.isBTPHeadSetConnected = enable;

		if (enable) {
			am.setBluetoothScoOn(true);
			am.startBluetoothSco();
			// On API 11 and above, communication mode is followed by a half-second sleep and music
			// volume set to its maximum; older versions use in-call mode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				am.setMode(AudioManager.MODE_IN_COMMUNICATION);

				LOGGER.info("AudioManager.setMode #4 = " + AudioManager.MODE_IN_COMMUNICATION);
				try {
					// This blocks the calling thread, which is the main thread when the receiver
					// calls in.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

			} else {
				am.setMode(AudioManager.MODE_IN_CALL);
				LOGGER.info("AudioManager.setMode #5 = " + AudioManager.MODE_IN_CALL);
			}
		} else {
			// Disabling stops SCO, resets the mode to normal, then clears the SCO flag.
			am.stopBluetoothSco();
			am.setMode(AudioManager.MODE_NORMAL);

			LOGGER.info("AudioManager.setMode #6 = " + AudioManager.MODE_NORMAL);
			am.setBluetoothScoOn(false);
		}
	}

	private boolean needSpecialAEC() {
		// Always returns true; the device name is only logged.
		boolean needAEC = true;
		String device = Build.DEVICE;
		device = device.toLowerCase();
		LOGGER.info("Device:" + device);

		return needAEC;
	}

	public void setAudioModeIfHeadsetPlugin() {
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (isBTHeadsetConnected()) {
			// SCO is set up only if it is not already on, so a repeat call does not restart it.
			if (!isBTPHeadSetConnected) {
				setBluetoothMonoState(true);
			}
		} else {
			isBTPHeadSetConnected = false;
			// Without Bluetooth, the speaker follows wired or A2DP presence and the mode is set to
			// communication.
			if (am.isBluetoothA2dpOn() || am.isWiredHeadsetOn()) {
				am.setSpeakerphoneOn(false);
			} else {
				am.setSpeakerphoneOn(true);
			}

			am.setMode(AudioManager.MODE_IN_COMMUNICATION);
			LOGGER.info("AudioManager.setMode #7 = " + AudioManager.MODE_IN_COMMUNICATION);
		}
	}

	/**
	 * Registers the headset receiver and sets up the audio mode.
	 */
	public void initAudioMode() {

		// to register our receivers
		intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		this.registerReceiver(headsetPlugReceiver, intentFilter);
		setAudioModeIfHeadsetPlugin();
		// on SHV-E140S, toggle the speaker again after a short delay
		if (Build.MODEL.equals("SHV-E140S")){
			// On that model only, the speaker is switched off and on again a second later in
			// onPostExecute on the UI thread, provided it is on.
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... arg0) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					return null;
				}

				@Override
				protected void onPostExecute(final Void result) {
					  AudioManager mAudioManager = (AudioManager) BeanFactory
				                .getContext().getSystemService(
				                        Context.AUDIO_SERVICE);
					if (Build.MODEL.equals("SHV-E140S")) {
						if (mAudioManager.isSpeakerphoneOn()) {
							mAudioManager.setSpeakerphoneOn(false);
							mAudioManager.setSpeakerphoneOn(true);
						}
					}
				};
			}.execute();
			
		
		
		}
	}

	private boolean isBTHeadsetConnected() {
		boolean isBTConnected = false;
		// Below API 14 this always reports no headset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// bluetooth API is added in API
											// level 14
			final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// A missing or disabled adapter also counts as not connected.
			if ((null != adapter) && adapter.isEnabled()) {
				int connectState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
				LOGGER.info("Bluetooth adapter connectState:" + connectState);
				if (connectState == BluetoothProfile.STATE_CONNECTED) {
					isBTConnected = true;
				}
			}
		}
		return isBTConnected;
	}

	/**
	 * Device codes compared case-insensitively with Build.DEVICE through isSpecialDevice.
	 */
	private String[] strHTCOneS = { "ville", "villec2" };
	private String[] strGalaxyNote = { "N7000", "N7003", "SHV-E160K", "SHV-E160L", "SHV-E160S", "SGH-I717", "SGH-I717D",
			"SGH-I717M", "SGH-I717R", "SC-05D", "SGH-N054" };
	private String[] strGalaxySII = { "GT-I9210", "GT-I9210T", "SHV-E120S", "GT-I9100G", "GT-I9108", "GT-I9100P",
			"SPH-D710", "SGH-T989", "SGH-I777", "SGH-I727", "SGH-I927", "SCH-R760", "SC-02C", "SHW-M250S",
			"SHW-M250K", "SHW-M250L", "SGH-i727R", "SGH-I927", "GT-I9100M", "SGH-I757M", "SGH-T989D", "GT-I9100T" };

	private boolean isHTCOneS() {

		return isSpecialDevice(strHTCOneS);

	}

	private boolean isGalaxyNote() {

		String device = Build.DEVICE;

		if (!Build.BRAND.equalsIgnoreCase("samsung")) {
			return false;
		}
		// Example: a code starting "gt-i92" with the matching brand returns true without
		// consulting the list.
		if (device.toLowerCase().startsWith("gt-i92")) {
			return true;
		}

		return isSpecialDevice(strGalaxyNote);
	}

	private boolean isGalaxySII() {

		String device = Build.DEVICE;

		if (!Build.BRAND.equalsIgnoreCase("samsung")) {
			return false;
		}
		if (device.toLowerCase().startsWith("gt-i91")) {
			return true;
		}

		return isSpecialDevice(strGalaxySII);

	}

	private boolean isSpecialDevice(String[] strDevices) {
		String device = Build.DEVICE;

		// A null or empty list gives false.
		if (strDevices == null || strDevices.length == 0) {
			return false;
		}
		for (int i = 0; i < strDevices.length; i++) {
			if (device.equalsIgnoreCase(strDevices[i])) {
				return true;
			}
		}
		return false;
	}

	public void uninitAudioMode() {

		// unregisterReceiver throws IllegalArgumentException unless initAudioMode registered the
		// receiver first.
		unregisterReceiver(headsetPlugReceiver);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (isBTPHeadSetConnected) {
			setBluetoothMonoState(false);
		}
		am.setSpeakerphoneOn(oldSpeakerState);

	}
}
