package com.rallavex.cmad.mobile.android.camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Watches the device orientation and tells its listener the camera's angle relative to the app
 * screen (0, 90, 180 or 270) each time that angle changes, including half turns that do not
 * change the screen's layout.
 */
public class CMadOrientationEventListener extends OrientationEventListener {
	private final Context mContext;
	private final CameraOrientationChangeListener mListener;
	/**
	 * -1 until the first reading, so the first reading is always reported.
	 */
	private int mLastDegree = -1;

	public CMadOrientationEventListener(Context context, CameraOrientationChangeListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		int degree = getCameraVideoOrientationDegree(mContext);
		if (degree != mLastDegree) {
			mLastDegree = degree;
			if (mListener != null) {
				mListener.onChanged(degree);
			}
		}
	}

	/**
	 * The screen's rotation from the device's natural orientation, in degrees: the angle by which
	 * the camera, fixed to the device, stands turned against the app.
	 */
	public static int getCameraVideoOrientationDegree(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}
}
