package com.rallavex.cmad.mobile.android.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.rallavex.cmad.mobile.android.camera.CameraHolder;
import com.rallavex.cmad.mobile.android.camera.CameraListener;

import java.util.logging.Logger;

/**
 * Local preview drawn by the camera itself through CameraHolder. When the surface exists the
 * camera is opened onto it, beforePreviewStart may adjust it, and the preview starts. When the
 * surface goes the camera is let go or, for a preview that hands over to the call screen, only
 * stopped.
 */
public class SoftPreviewLocalCallback extends LocalCallback implements CameraListener {
	private static final Logger LOGGER = Logger.getLogger(SoftPreviewLocalCallback.class.getName());

	protected CameraHolder mCameraHolder = CameraHolder.getInstance();
	private boolean mDisconnectCamera = false;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCameraHolder.setCameraListener(this);
		mCameraHolder.open(holder);
		beforePreviewStart();
		mCameraHolder.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mDisconnectCamera) {
			mCameraHolder.release();
		} else {
			mCameraHolder.stopPreview();
		}
	}

	/**
	 * Runs once the camera is on the new surface and before the preview starts, for settings such
	 * as the resolution or the frame buffers. Empty here.
	 */
	protected void beforePreviewStart() {
	}

	@Override
	public void setDisconnectCamera(boolean disconnectCamera) {
		mDisconnectCamera = disconnectCamera;
	}

	@Override
	public void releaseCamera() {
		mCameraHolder.release();
	}

	@Override
	public void switchCamera() {
		mCameraHolder.switchCamera();
	}

	/**
	 * A preview alone sends no video, so there is nothing to mute; the call's callback does.
	 */
	public void muteVideo() {
	}

	public void unmuteVideo() {
	}

	@Override
	public void onCameraOpen(Camera camera) {
		if (mCameraSwitchCallback != null) {
			mCameraSwitchCallback.onCameraOpen();
		}
	}

	@Override
	public void onCameraSwitch(Camera camera) {
		if (mCameraSwitchCallback != null) {
			mCameraSwitchCallback.onCameraOpen();
		}
	}

	@Override
	public void onCameraError() {
		LOGGER.warning("camera error, the preview stays blank");
	}

	@Override
	public void onCameraNoSwitch() {
		LOGGER.info("only one camera, nothing to switch to");
	}

	/**
	 * Told the preview size once the preview runs. Empty here.
	 */
	@Override
	public void onCameraResolutionChanged(int width, int height) {
	}
}
