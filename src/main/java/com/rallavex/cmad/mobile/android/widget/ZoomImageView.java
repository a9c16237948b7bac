/*
 * Shows a picture decoded from a file and lets the user pan it by dragging and zoom it by
 * pinching. The zoom runs from the fit-to-view scale up to four times the bitmap's pixel size. The
 * current scale and the top-left offset live in shared fields. Layout and each gesture update
 * those fields, clamp the offset and rebuild the image matrix. Each of these also restarts a 500
 * ms timer. When the timer fires, the view is drawn into a bitmap on the UI thread and passed
 * through PictureBufferUtil to PictureBufferJNI on a background thread.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;
import com.rallavex.cmad.mobile.android.contentsend.PictureBufferUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ZoomImageView extends ImageView {

	private static final String TAG = "ZoomImageView";

	/**
	 * Upper bound for mCurrentScale relative to bitmap pixels: a 1000 px wide bitmap can grow to
	 * at most 4000 view pixels.
	 */
	private static final int MAX_SCALE_FACTOR = 4;
	
	private ScaleGestureDetector mScaleGestureDetector;
	private GestureDetector mGestureDetector;

	private Bitmap mBitmap;
	private float mCurrentScale = 1.0f;
	/**
	 * Fit scale computed at layout, used as the lower bound when pinching.
	 */
	private float mInitialScale = 1.0f;
	/**
	 * View-pixel offset of the scaled bitmap's top-left corner, applied after scaling.
	 */
	private float mCurrentStartX = 0.0f;
	private float mCurrentStartY = 0.0f;
	private Timer mTimer ;

	public ZoomImageView(Context context, String filePath) {
		super(context);
		// If decoding fails, mBitmap stays null, nothing is shown, layout keeps the default
		// position and touches are ignored.
		mBitmap = BitmapFactory.decodeFile(filePath);
		if (mBitmap != null) {
			setImageBitmap(mBitmap);
		}
		setScaleType(ImageView.ScaleType.MATRIX);

		mScaleGestureDetector = new ScaleGestureDetector(context,
				new ZoomImageViewOnScaleGestureListener());
		mGestureDetector = new GestureDetector(context,
				new ZoomImageViewOnGestureListener());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout pass, so any zoom or pan done so far is reset to the centered fit.
		initImagePosition(right - left, bottom - top);
		refreshView();
		schedulePostDataToMpTask();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a picture there is nothing to pan or zoom; getCurrentImageRect reads mBitmap.
		if (mBitmap == null) {
			return true;
		}
		mScaleGestureDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	public void postDataToMp() {
		Log.i(TAG, "postDataToMp() enter.");
		final Bitmap bmp = loadBitmapFromView(this);
		if (null != bmp) {
			// The view is captured on the calling thread; only the conversion and the native call
			// run on the AsyncTask executor.
			AsyncTask.execute(new Runnable() {
				@Override
				public void run() {
					PictureBufferJNI.setPictureBuff(PictureBufferUtil
							.getPictureContentDataYUV(bmp));
				}
			});
		} else {
			Log.i(TAG, "bmp = null");
		}
	}

	public void refreshView() {
		Matrix matrix = new Matrix();
		// Scale first and then translate, so the offsets stay in view pixels; getCurrentImageRect
		// must build the same matrix to match what is drawn.
		matrix.postScale(mCurrentScale, mCurrentScale);
		matrix.postTranslate(mCurrentStartX, mCurrentStartY);
		setImageMatrix(matrix);
	}

	// Restarts a 500 ms delay so the picture is sent only once the view settles
	private void schedulePostDataToMpTask() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		final Timer timer = new Timer();
		mTimer = timer;
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						postDataToMp();
						// Clears the field only if no newer timer has replaced this one in the
						// meantime.
						if (mTimer == timer) {
							mTimer = null;
						}
					}
				};
				// The single task is done, so this ends the timer's thread; post moves drawing the
				// view onto the UI thread.
				timer.cancel();
				post(runnable);
			}
		}, 500);

	}

	private RectF getCurrentImageRect() {
		RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		Matrix m = new Matrix();
		m.postScale(mCurrentScale, mCurrentScale);
		m.postTranslate(mCurrentStartX, mCurrentStartY);
		m.mapRect(r);
		return r;
	}

	private void initImagePosition(float vw, float vh) {
		if (mBitmap == null) {
			return;
		}
		RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		if (r.width() > vw || r.height() > vh) {
			Matrix m = new Matrix();
			// Example: a 2000x1000 bitmap in a 1000x800 view gets a CENTER fit of min(0.5, 0.8) =
			// 0.5, so r becomes 1000x500 and the start becomes (0, 150).
			m.setRectToRect(r, new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
			m.mapRect(r);
			mInitialScale = r.width() / mBitmap.getWidth();
		} else {
			// Bitmaps that already fit are shown at 1:1 rather than enlarged.
			mInitialScale = 1.0f;
		}
		mCurrentScale = mInitialScale;

		mCurrentStartX = (vw - r.width()) * 0.5f;
		mCurrentStartY = (vh - r.height()) * 0.5f;
	}

	private static Bitmap loadBitmapFromView(View v) {
		if (v == null)
			return null;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Shifts by the scroll offset so the capture matches what is on screen.
		c.translate(-v.getScrollX(), -v.getScrollY());
		v.draw(c);
		return b;
	}

	private class ZoomImageViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			RectF r = getCurrentImageRect();
			float vw = getWidth();
			float vh = getHeight();
			// A wider image is clamped between vw - width (right edge aligned) and 0 (left edge
			// aligned); a narrower one is centered on that axis.
			if (r.width() > vw) {
				mCurrentStartX = Math.max(mCurrentStartX - distanceX, vw
						- r.width());
				mCurrentStartX = Math.min(0.0f, mCurrentStartX);
			} else {
				mCurrentStartX = (vw - r.width()) * 0.5f;
			}
			if (r.height() > vh) {
				mCurrentStartY = Math.max(mCurrentStartY - distanceY, vh
						- r.height());
				mCurrentStartY = Math.min(0.0f, mCurrentStartY);
			} else {
				mCurrentStartY = (vh - r.height()) * 0.5f;
			}
			refreshView();
			schedulePostDataToMpTask();
			return true;
		}

	}

	private class ZoomImageViewOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {

			float scale = detector.getScaleFactor();
			float newScale = mCurrentScale * scale;
			if (newScale > MAX_SCALE_FACTOR) {
				// Example: current 3 and factor 1.5 give 4.5, so scale becomes 4/3 and the focus
				// math below uses the change actually applied.
				scale = MAX_SCALE_FACTOR / mCurrentScale;
				mCurrentScale = MAX_SCALE_FACTOR;
			} else if (newScale < mInitialScale) {
				scale = mInitialScale / mCurrentScale;
				mCurrentScale = mInitialScale;
			} else {
				mCurrentScale = newScale;
			}
			float cx = detector.getFocusX();
			float cy = detector.getFocusY();
			// Keeps the bitmap point under the focus fixed: start 0, focus 100 and scale 2 give a
			// start of -100.
			mCurrentStartX = cx - (cx - mCurrentStartX) * scale;
			mCurrentStartY = cy - (cy - mCurrentStartY) * scale;

			// limit mCurrentStartX and mCurrentStartY
			RectF r = getCurrentImageRect();
			float vw = getWidth();
			float vh = getHeight();
			if (r.width() > vw) {
				mCurrentStartX = Math.max(mCurrentStartX, vw - r.width());
				mCurrentStartX = Math.min(0.0f, mCurrentStartX);
			} else {
				mCurrentStartX = (vw - r.width()) * 0.5f;
			}
			if (r.height() > vh) {
				mCurrentStartY = Math.max(mCurrentStartY, vh - r.height());
				mCurrentStartY = Math.min(0.0f, mCurrentStartY);
			} else {
				mCurrentStartY = (vh - r.height()) * 0.5f;
			}

			refreshView();
			schedulePostDataToMpTask();
			return true;
		}
	}
}
