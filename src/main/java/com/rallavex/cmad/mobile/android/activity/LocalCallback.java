package com.rallavex.cmad.mobile.android.activity;

import android.view.SurfaceHolder;

/**
 * Surface callback of a local camera preview. Subclasses start the preview when the surface is
 * created and stop it when it goes; size changes need nothing.
 */
public abstract class LocalCallback implements SurfaceHolder.Callback {

	/**
	 * Told each time a camera has been opened onto the preview, also after a camera switch.
	 */
	public interface CameraSwitchCallback {
		void onCameraOpen();
	}

	protected CameraSwitchCallback mCameraSwitchCallback;

	public void setCameraSwitchCallback(CameraSwitchCallback callback) {
		mCameraSwitchCallback = callback;
	}

	/**
	 * Whether the camera is let go when the surface is destroyed (true), or kept for the next
	 * preview surface (false).
	 */
	public abstract void setDisconnectCamera(boolean disconnectCamera);

	public abstract void releaseCamera();

	public abstract void switchCamera();

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
}
