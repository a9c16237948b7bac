package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.widget.FloatLayout;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * One tile of the VideoGroupView: a border (CellRectView), the content view (videoView, made by
 * the subclass) inset by the border width, and a name label along the bottom. The cell adds its
 * views to the parent itself and removes them in destroy. Keys (ssrc) below 0 are the group's own
 * cells: -1 received content, -2 local preview, -3 sent content.
 */
public abstract class VideoCell {
	protected static final Logger LOGGER = Logger.getLogger(VideoCell.class.getName());

	/**
	 * The position a cell's views are parked at by moveOutOfScreen.
	 */
	protected static final int OUT_OF_SCREEN = 2000;

	private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(0);

	/**
	 * Receives the gestures of a cell's content, with the cell attached. VideoGroupView is the
	 * listener of its cells.
	 */
	public interface OnCellEventListener {
		boolean onDoubleTap(MotionEvent e, VideoCell cell);

		boolean onSingleTapConfirmed(MotionEvent e, VideoCell cell);

		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, VideoCell cell);
	}

	protected View videoView;
	protected OnCellEventListener mCellEventListener;
	/**
	 * In AVC mode the single remote picture is never marked as the active speaker.
	 */
	protected boolean isAVCMode = false;

	private final CellRectView mRectView;
	private TextView mNameView;
	private float mLabelHeight = 30.0f;
	private int mSsrc;
	private boolean mIsActive = false;
	private int mVideoWidth = 320;
	private int mVideoHeight = 180;
	private int mLeft, mTop, mRight, mBottom;
	private boolean mHasBounds = false;
	private boolean mOutOfScreen = false;

	/**
	 * The border is added first, so the content and the label added later draw over it.
	 */
	public VideoCell(Context context, ViewGroup viewParent, int ssrc) {
		mSsrc = ssrc;
		mRectView = new CellRectView(context);
		viewParent.addView(mRectView);
		mRectView.setVisibility(View.VISIBLE);
	}

	/**
	 * A view id unique among the live GL views, for the native renderer. Wraps to 1 after 100000.
	 */
	protected static int generateViewId() {
		int id = NEXT_VIEW_ID.incrementAndGet();
		if (id > 100000) {
			NEXT_VIEW_ID.set(1);
			id = 1;
		}
		return id;
	}

	/**
	 * Adds the name label; call it after the content view is added so the label draws above it.
	 * The text size follows the screen's vertical density.
	 */
	protected void initNameView(Context context, ViewGroup viewParent) {
		mNameView = new TextView(context);
		viewParent.addView(mNameView);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// A label 0.1875 inch tall; at 320 ydpi that is 60 px.
		mLabelHeight = dm.ydpi * 0.1875f;

		final int fontSizeMin = 10;
		final int fontSizeMax = 30;
		Paint paint = new Paint();
		paint.setTextSize(fontSizeMin);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float h = (float) (Math.ceil(fm.descent - fm.top) + 2);
		paint.setTextSize(fontSizeMax);
		fm = paint.getFontMetrics();
		float bigH = (float) (Math.ceil(fm.descent - fm.top) + 2);
		// The text size between the two that fills the label height.
		float size = (mLabelHeight - h) * (fontSizeMax - fontSizeMin) / (bigH - h) + fontSizeMin;
		mNameView.setTextSize(size / dm.density);
		mNameView.setBackgroundColor(0x00000000);
		mNameView.setTextColor(0xffffffff);
		mNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mNameView.setSingleLine(true);
		mNameView.setVisibility(View.VISIBLE);
	}

	public void setRectColor(int color) {
		mRectView.setRectColor(color);
		mRectView.invalidate();
	}

	public void setNameColor(int color) {
		if (mNameView != null) {
			mNameView.setTextColor(color);
		}
	}

	/**
	 * A null name shows as empty.
	 */
	public void setDisplayName(String name) {
		if (mNameView != null) {
			mNameView.setText(name == null ? "" : name);
		}
	}

	public void setBorderWidth(int width) {
		mRectView.setBorderWidth(width);
		mRectView.invalidate();
	}

	public View getVideoView() {
		return videoView;
	}

	public int getSsrc() {
		return mSsrc;
	}

	public void setSsrc(int ssrc) {
		mSsrc = ssrc;
	}

	public boolean isActive() {
		return mIsActive;
	}

	public void setIsActive(Boolean active) {
		mIsActive = active;
	}

	public void setIsAVCMode(boolean avcMode) {
		isAVCMode = avcMode;
		// The border colour follows the mode.
		setIsActive(mIsActive);
	}

	public void setOnCellEventListener(OnCellEventListener listener) {
		mCellEventListener = listener;
	}

	/**
	 * The size of the video the cell shows.
	 */
	public void onResolutionChanged(int newWidth, int newHeight) {
		mVideoWidth = newWidth;
		mVideoHeight = newHeight;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setVisibility(int visibility) {
		mRectView.setVisibility(visibility);
		if (mNameView != null) {
			mNameView.setVisibility(visibility);
		}
		if (videoView != null) {
			videoView.setVisibility(visibility);
		}
	}

	/**
	 * Places the whole cell in the rectangle: the border fills it, the content is inset by the
	 * border width, and the label sits 5 px inside the bottom edge. The bounds are kept for
	 * relayout, and a cell parked by moveOutOfScreen comes back.
	 */
	public final void layoutCell(int left, int top, int right, int bottom) {
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
		mHasBounds = true;
		mOutOfScreen = false;

		place(mRectView, left, top, right, bottom);
		final int bw = mRectView.getBorderWidth();
		if (videoView != null) {
			place(videoView, left + bw, top + bw, right - bw, bottom - bw);
		}
		layout(left + bw, top + bw, right - bw, bottom - bw);
		if (mNameView != null) {
			final int margin = 5;
			place(mNameView, left + margin, bottom - margin - (int) mLabelHeight, right - margin, bottom - margin);
		}
	}

	/**
	 * Lays the cell out again at its last bounds, after the parent's own layout pass has put its
	 * views back at their layout params. Does nothing for a parked cell or one never placed.
	 */
	public void relayout() {
		if (mHasBounds && !mOutOfScreen) {
			final int bw = mRectView.getBorderWidth();
			layout(mLeft + bw, mTop + bw, mRight - bw, mBottom - bw);
		}
	}

	public boolean isOutOfScreen() {
		return mOutOfScreen;
	}

	/**
	 * Parks the cell's views outside the visible area without removing them, so a surface keeps
	 * running (the local camera preview does, for example). layoutCell brings the cell back.
	 */
	public void moveOutOfScreen() {
		mOutOfScreen = true;
		place(mRectView, OUT_OF_SCREEN, OUT_OF_SCREEN, OUT_OF_SCREEN + 1, OUT_OF_SCREEN + 1);
		if (mNameView != null) {
			place(mNameView, OUT_OF_SCREEN, OUT_OF_SCREEN, OUT_OF_SCREEN + 1, OUT_OF_SCREEN + 1);
		}
		if (videoView != null) {
			place(videoView, OUT_OF_SCREEN, OUT_OF_SCREEN, OUT_OF_SCREEN + 1, OUT_OF_SCREEN + 1);
		}
	}

	/**
	 * Sets the view's FloatLayout position and size and lays it out there at once.
	 */
	protected static void place(View view, int left, int top, int right, int bottom) {
		int width = Math.max(0, right - left);
		int height = Math.max(0, bottom - top);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof FloatLayout.LayoutParams) {
			FloatLayout.LayoutParams flp = (FloatLayout.LayoutParams) lp;
			flp.x = left;
			flp.y = top;
			flp.width = width;
			flp.height = height;
			view.setLayoutParams(flp);
		} else {
			view.setLayoutParams(new FloatLayout.LayoutParams(width, height, left, top));
		}
		view.layout(left, top, left + width, top + height);
	}

	/**
	 * Removes the border and the label from the parent. Subclasses remove their content view.
	 */
	public void destroy(ViewGroup viewParent) {
		mRectView.setVisibility(View.GONE);
		viewParent.removeView(mRectView);
		if (mNameView != null) {
			mNameView.setVisibility(View.GONE);
			viewParent.removeView(mNameView);
		}
	}

	public abstract void onResume();

	public abstract void onPause();

	/**
	 * Lays the content view out in the rectangle inside the border.
	 */
	public abstract void layout(int l, int t, int r, int b);

	/**
	 * Turns the shown video by degree (0, 90, 180 or 270).
	 */
	public abstract void setRotate(int degree);
}
