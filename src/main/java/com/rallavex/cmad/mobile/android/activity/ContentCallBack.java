/*
 * Ties the content video stream to a drawing surface's lifecycle. When the surface appears, it is
 * handed to the native layer, and also to the codec proxy on newer systems that decode in
 * hardware. When the surface goes away, the codec surface is cleared and the service is told the
 * content window is invisible.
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

public class ContentCallBack implements SurfaceHolder.Callback {
    private static final Logger LOGGER = Logger.getLogger(ContentCallBack.class
            .getName());

    /**
     * Size and format changes are ignored, so video is started and stopped only on create and
     * destroy.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        LOGGER.info(">> startContentVideo ");
        // The codec gets the surface only above API 15 and only with hardware decoding; otherwise
        // only the native layer receives it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && MachineDetector.getInstance().isHardwareDecoder()) {
            CodecProxy.setSurface(-1, holder.getSurface());
        }
        JNICollection.startContentVideo(holder.getSurface());
        LOGGER.info("<< startContentVideo ");
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        LOGGER.info(">> stopContentVideo ");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && MachineDetector.getInstance().isHardwareDecoder()) {
            CodecProxy.setSurface(-1, null);
        }
        // A RemoteException here is swallowed, so the closing log line still runs.
        try {
            BeanFactory.getRPService().setWindowState(
                    WindowId.CONTENT.toString(),
                    WindowState.INVISIBLE.toString());
        } catch (RemoteException e) {
        }
        LOGGER.info("<< stopContentVideo ");
    }
}
