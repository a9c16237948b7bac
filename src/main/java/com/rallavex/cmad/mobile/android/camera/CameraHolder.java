package com.rallavex.cmad.mobile.android.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

/**
 * The one camera of the local preview, shared by the place-call preview and the call screen so a
 * call can take over the camera that the place-call page opened. It shows the camera picture on a
 * surface and, once fillBuffer has queued buffers, passes the frames through a buffered preview
 * callback. The front camera is used first. Without a camera (none present, no permission, or the
 * host stand-in) it stays closed, every call does nothing and the surface stays blank.
 */
@SuppressWarnings("deprecation")
public final class CameraHolder {
	private static final Logger LOGGER = Logger.getLogger(CameraHolder.class.getName());

	/**
	 * Buffers queued by fillBuffer: the camera fills one while the other is in the callback.
	 */
	private static final int BUFFER_COUNT = 2;

	private static final CameraHolder INSTANCE = new CameraHolder();

	/**
	 * Null while closed.
	 */
	private Camera mCamera;
	private int mCameraId = -1;
	private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	private SurfaceHolder mHolder;
	private CameraListener mListener;
	private int mWidth;
	private int mHeight;
	private int mDisplayDegree;
	private boolean mPreviewing;
	private boolean mMuted;
	private boolean mFESupportVideoRotation;

	/**
	 * The engine takes its picture through JNICollection.startLocalPreview, so nothing on this
	 * side reads the frames: each buffer goes straight back to the camera and the preview keeps
	 * running.
	 */
	private final Camera.PreviewCallback mBufferedCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			camera.addCallbackBuffer(data);
		}
	};

	private CameraHolder() {
	}

	public static CameraHolder getInstance() {
		return INSTANCE;
	}

	/**
	 * True when the device has a second camera to switch to.
	 */
	public static boolean supportMultipleCamera() {
		return Camera.getNumberOfCameras() > 1;
	}

	/**
	 * Hears camera opening, switching, errors and preview size changes; one listener at a time.
	 */
	public synchronized void setCameraListener(CameraListener listener) {
		mListener = listener;
	}

	/**
	 * Shows the camera picture on holder. A camera already open (kept from the place-call page)
	 * moves to the new surface; otherwise the camera of the current facing is opened.
	 */
	public synchronized void open(SurfaceHolder holder) {
		mHolder = holder;
		if (mCamera == null && !openCamera()) {
			return;
		}
		if (!showOn(holder)) {
			return;
		}
		if (mListener != null) {
			mListener.onCameraOpen(mCamera);
		}
	}

	/**
	 * Shows the open camera's picture on holder; on failure the camera is released and the
	 * listener hears the error.
	 */
	private boolean showOn(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
			return true;
		} catch (IOException e) {
			LOGGER.warning("cannot show the camera on the surface: " + e);
			release();
			notifyError();
			return false;
		}
	}

	private boolean openCamera() {
		int count = Camera.getNumberOfCameras();
		if (count == 0) {
			LOGGER.info("no camera, preview stays blank");
			notifyError();
			return false;
		}
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == mFacing) {
				id = i;
				break;
			}
		}
		try {
			mCamera = Camera.open(id);
		} catch (RuntimeException e) {
			// The camera is in use or the permission is missing.
			LOGGER.warning("cannot open camera " + id + ": " + e);
			mCamera = null;
			notifyError();
			return false;
		}
		mCameraId = id;
		Camera.getCameraInfo(id, info);
		mFacing = info.facing;
		if (mWidth > 0 && mHeight > 0) {
			applyResolution();
		}
		applyDisplayOrientation();
		return true;
	}

	private void notifyError() {
		if (mListener != null) {
			mListener.onCameraError();
		}
	}

	/**
	 * Asks for a preview of width x height, now if the camera is open and on every later open. A
	 * size the camera does not offer keeps the camera's own size.
	 */
	public synchronized void setResolution(int width, int height) {
		mWidth = width;
		mHeight = height;
		if (mCamera != null) {
			applyResolution();
		}
	}

	/**
	 * The size the encoder was configured with; the preview follows it.
	 */
	public void setCameraSize(int width, int height) {
		setResolution(width, height);
	}

	private void applyResolution() {
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			if (sizes != null) {
				for (Camera.Size size : sizes) {
					if (size.width == mWidth && size.height == mHeight) {
						// The size can only change while the preview is stopped.
						boolean wasPreviewing = mPreviewing;
						if (wasPreviewing) {
							mCamera.stopPreview();
							mPreviewing = false;
						}
						parameters.setPreviewSize(mWidth, mHeight);
						mCamera.setParameters(parameters);
						if (wasPreviewing) {
							startPreview();
						}
						return;
					}
				}
			}
			LOGGER.info("preview size " + mWidth + "x" + mHeight + " not offered, keeping the camera's");
		} catch (RuntimeException e) {
			LOGGER.warning("cannot set preview size: " + e);
		}
	}

	/**
	 * Turns the preview to stand upright on a screen rotated by displayDegree (0, 90, 180 or 270)
	 * from the device's natural orientation, now and on every later open.
	 */
	public synchronized void setDisplayOrientation(int displayDegree) {
		mDisplayDegree = displayDegree;
		if (mCamera != null) {
			applyDisplayOrientation();
		}
	}

	private void applyDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		try {
			Camera.getCameraInfo(mCameraId, info);
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// The front camera's picture is mirrored, so it turns the other way.
				result = (info.orientation + mDisplayDegree) % 360;
				result = (360 - result) % 360;
			} else {
				result = (info.orientation - mDisplayDegree + 360) % 360;
			}
			mCamera.setDisplayOrientation(result);
		} catch (RuntimeException e) {
			LOGGER.warning("cannot turn the preview: " + e);
		}
	}

	/**
	 * Queues BUFFER_COUNT frame buffers of the current preview size and passes frames through the
	 * buffered callback.
	 */
	public synchronized void fillBuffer() {
		if (mCamera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			int bytes = size.width * size.height * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
			for (int i = 0; i < BUFFER_COUNT; i++) {
				mCamera.addCallbackBuffer(new byte[bytes]);
			}
			mCamera.setPreviewCallbackWithBuffer(mBufferedCallback);
		} catch (RuntimeException e) {
			LOGGER.warning("cannot queue preview buffers: " + e);
		}
	}

	/**
	 * Stops frames reaching the buffered callback, for example before a call takes the camera. The
	 * picture on the surface keeps running.
	 */
	public synchronized void removeBufferedCallback() {
		if (mCamera != null) {
			mCamera.setPreviewCallbackWithBuffer(null);
		}
	}

	/**
	 * Starts the preview unless the video is muted, and reports the preview size.
	 */
	public synchronized void startPreview() {
		if (mCamera == null || mPreviewing || mMuted) {
			return;
		}
		try {
			mCamera.startPreview();
			mPreviewing = true;
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			if (mListener != null && size != null) {
				mListener.onCameraResolutionChanged(size.width, size.height);
			}
		} catch (RuntimeException e) {
			LOGGER.warning("cannot start preview: " + e);
			release();
			notifyError();
		}
	}

	/**
	 * Stops the picture but keeps the camera, so the next surface can take it over.
	 */
	public synchronized void stopPreview() {
		if (mCamera == null || !mPreviewing) {
			return;
		}
		try {
			mCamera.stopPreview();
		} catch (RuntimeException ignored) {
		}
		mPreviewing = false;
	}

	/**
	 * Muting the video stops the camera picture; the camera stays open.
	 */
	public synchronized void mute() {
		mMuted = true;
		stopPreview();
	}

	public synchronized void unmute() {
		mMuted = false;
		if (mCamera != null) {
			fillBuffer();
			startPreview();
		}
	}

	/**
	 * Turns to the other facing camera on the same surface. With one camera only the listener hears
	 * onCameraNoSwitch.
	 */
	public synchronized void switchCamera() {
		if (!supportMultipleCamera()) {
			if (mListener != null) {
				mListener.onCameraNoSwitch();
			}
			return;
		}
		mFacing = (mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		if (mCamera == null) {
			// Nothing is shown now; the next open uses the new facing.
			return;
		}
		SurfaceHolder holder = mHolder;
		release();
		if (!openCamera()) {
			return;
		}
		if (holder != null) {
			mHolder = holder;
			if (!showOn(holder)) {
				return;
			}
		}
		if (mListener != null) {
			mListener.onCameraSwitch(mCamera);
		}
		fillBuffer();
		startPreview();
	}

	/**
	 * Stops the preview and frees the camera for other users. Does nothing while closed.
	 */
	public synchronized void release() {
		if (mCamera == null) {
			return;
		}
		Camera closing = mCamera;
		mCamera = null;
		mPreviewing = false;
		try {
			closing.setPreviewCallbackWithBuffer(null);
			closing.stopPreview();
		} catch (RuntimeException ignored) {
		}
		closing.release();
	}

	/**
	 * Set when the far end turns the received video itself, so the angle goes to it instead of
	 * turning the picture here.
	 */
	public synchronized void setIsFESupportVideoRotation(boolean supported) {
		mFESupportVideoRotation = supported;
	}

	public synchronized boolean isFESupportVideoRotation() {
		return mFESupportVideoRotation;
	}
}
