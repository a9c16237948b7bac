/*
 * Ties the remote people video to the lifecycle of an Android surface. When the surface is created
 * it goes to the native layer, and on newer platforms with a hardware decoder it also goes to
 * CodecProxy first. Size changes are passed on as resize calls. When the surface is destroyed, the
 * decoder's surface is cleared and the service is told the remote-video window is invisible.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.os.Build;
import android.os.RemoteException;
import android.view.SurfaceHolder;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.WindowState;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.codec.CodecProxy;

import java.util.logging.Logger;

public class PeopleCallBack implements SurfaceHolder.Callback {
	private static final Logger LOGGER = Logger.getLogger(PeopleCallBack.class.getName());
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LOGGER.info(">> startPeopleVideo ");
		// The decoder gets the surface only above API level ICE_CREAM_SANDWICH_MR1 and only when
		// MachineDetector reports a hardware decoder.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && MachineDetector.getInstance().isHardwareDecoder()) {
			CodecProxy.setSurface(0, holder.getSurface());
		}
		JNICollection.startPeopleVideo(holder.getSurface());
		LOGGER.info("<< startPeopleVideo ");
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LOGGER.info(">> changePeopleVideo " + width + " : " + height);
		JNICollection.resizePeopleVideo(width, height);
		LOGGER.info("<< changePeopleVideo ");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LOGGER.info(">> stopPeopleVideo ");
		// Uses the same condition as surfaceCreated, so only a CodecProxy surface that was
		// actually set is cleared here.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && MachineDetector.getInstance().isHardwareDecoder()) {
			CodecProxy.setSurface(0, null);
		}
		try {
			// A RemoteException from the service is ignored, so destruction still finishes and
			// logs its exit.
			BeanFactory.getRPService().setWindowState(WindowId.REMOTE_VIDEO
					.toString(), WindowState.INVISIBLE.toString());
		} catch (RemoteException e) {
		}
		LOGGER.info("<< stopPeopleVideo ");
	}
}
