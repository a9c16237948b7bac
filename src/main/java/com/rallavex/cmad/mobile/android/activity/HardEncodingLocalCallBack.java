/*
 * Local camera preview callback for the hardware-encoding path. When the surface appears and the
 * callback was not created for encoding, it picks the service's video input from the session's
 * current camera and mute state. It then starts native preview at VGA size. When the surface goes
 * away, it stops preview and passes along the disconnect flag; camera release and switching do
 * nothing here.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.os.RemoteException;
import android.view.SurfaceHolder;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.callstate.SessionData;

import java.util.logging.Logger;

public class HardEncodingLocalCallBack extends LocalCallback {
	private static final Logger LOGGER = Logger.getLogger(HardEncodingLocalCallBack.class.getName());
	private boolean recording;
	private boolean disconnectCamera = false;
	
	protected HardEncodingLocalCallBack(boolean isEncoding) {
		recording = isEncoding;
	}
	
	@Override
	public void setDisconnectCamera(boolean disconnectCamera) {
		this.disconnectCamera = disconnectCamera;
	}
	

	public static final Resolution DEFAULT_RESOLUTION = Resolution.MPCEX_FORMAT_VGA;

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		LOGGER.info(">> startLocalPreview ");
		if (!recording) {
			// Defaults to 1, so with no session data a front camera input is chosen.
			int index = 1;
			IRPService service = BeanFactory.getRPService();
			SessionData sessionData = null;
			try {
				sessionData = BeanFactory.getRPService().getActiveSessionData();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (sessionData != null) {
				index = sessionData.getCurrentCamera();
			}
			try {
				// Example: camera 0 with video muted picks Primary_camera_Mute, and camera 1
				// unmuted picks Front_camera; a null session counts as unmuted.
				if (sessionData == null || !sessionData.isVideoMute()) {
					
					if (index == 0) {
						service.setVideoInput("Primary_camera");
					} else {
						service.setVideoInput("Front_camera");
					}
				} else {
					if (index == 0) {
						service.setVideoInput("Primary_camera_Mute");
					} else {
						service.setVideoInput("Front_camera_Mute");
					}
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Preview starts even when the session lookup or input selection threw.
		JNICollection.startLocalPreview(holder.getSurface(), recording, DEFAULT_RESOLUTION.getWidth(),
				DEFAULT_RESOLUTION.getHeight());
		LOGGER.info("<< startLocalPreview ");
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		LOGGER.info(">> stopLocalPreview ");
		// disconnectCamera stays false unless setDisconnectCamera was called before the surface is
		// destroyed.
		JNICollection.stopLocalPreview(disconnectCamera);
		LOGGER.info("<< stopLocalPreview ");
	}

	@Override
	public void releaseCamera() {
	}
	
	@Override
	public void switchCamera() {
		LOGGER.info("Hard encoding switchCamera, do nothing. ");
	}
}
