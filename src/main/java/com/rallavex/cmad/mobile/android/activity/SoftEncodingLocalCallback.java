package com.rallavex.cmad.mobile.android.activity;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.rallavex.cmad.mobile.android.JNICollection;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class SoftEncodingLocalCallback extends SoftPreviewLocalCallback {
	private static final Logger LOGGER = Logger
			.getLogger(SoftEncodingLocalCallback.class.getName());
	public static final int CAMERA_RES_CHANGED_MSG = 0;
	/**
	 * Example: a surface re-created within 600 ms keeps the preview running, with no stop and
	 * restart.
	 */
	private static final int DELAY_MS = 600;
	/**
	 * Created on the constructing thread's looper, so the delayed stop runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True while a delayed stop is pending. surfaceCreated and the posted runnable both clear it
	 * with compareAndSet, so only one of them acts on it.
	 */
	private AtomicBoolean delayClose = new AtomicBoolean(false);

	@Override
	public void muteVideo() {
		mCameraHolder.mute();
	}

	@Override
	public void unmuteVideo() {
		mCameraHolder.unmute();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		// a pending delayed stop is canceled instead of starting
		// the preview again
		if (!delayClose.compareAndSet(true, false)) {
			LOGGER.info(">> startLocalPreview ");
			JNICollection.startLocalPreview(null, true, 0, 0);
			LOGGER.info("<< startLocalPreview ");
		}
	}

	@Override
	protected void beforePreviewStart() {
		mCameraHolder.fillBuffer();
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		// the stop is delayed so that a quick re-creation of the
		// surface can cancel it
		delayClose.set(true);
		// Does nothing if surfaceCreated cleared the flag first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//the stop should only be executed here
				if (delayClose.compareAndSet(true, false)) {
					LOGGER.info(">> stopLocalPreview ");
					JNICollection.stopLocalPreview(true);
					LOGGER.info("<< stopLocalPreview ");
				}
			}
		}, DELAY_MS);
	}
}
