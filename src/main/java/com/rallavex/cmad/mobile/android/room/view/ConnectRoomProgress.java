/*
 * Draws a progress drawable that slides diagonally across the view in a one-second translation,
 * repeating forever. The animation is rebuilt whenever the measured size changes. onDraw
 * invalidates itself while the view is visible, which keeps frames coming.
 */
package com.rallavex.cmad.mobile.android.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.rallavex.cmad.mobile.android.R;

public class ConnectRoomProgress extends View {
	
	/**
	 * The field initializer runs after the View super constructor, so getContext() is already
	 * available inside readDrawable.
	 */
	private AnimateDrawable drawable = readDrawable();
	private int width;
	private int height;
	
	public ConnectRoomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConnectRoomProgress(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	protected void startNewAnimation(int parentWidth, int parentHeight) {
		// x moves from 10% to 45% of the parent width and y from 55% to 30% of its height. For a
		// 200x100 parent, that is (20,55) to (90,30).
		Animation an = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.45f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.55f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.3f);
		
		an.setDuration(1000);
		an.setRepeatCount(-1);
		an.setRepeatMode(Animation.RESTART);
		// Initializing with the parent size resolves the RELATIVE_TO_PARENT fractions into pixels;
		// the drawable's own size is passed as 0.
		an.initialize(0, 0, parentWidth, parentHeight);
		drawable.setAnimation(an);
		an.startNow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredWidth = getMeasuredWidth();
		final int measuredHeight = getMeasuredHeight();
		// width and height start at 0, so the first non-zero measurement starts the animation, and
		// later resizes restart it with new pixel offsets.
		if(width != measuredWidth || height != measuredHeight) {
			startNewAnimation(measuredWidth, measuredHeight);
			width = measuredWidth;
			height = measuredHeight;
		}
	}

	protected AnimateDrawable readDrawable() {
		final Drawable d = getContext().getResources().getDrawable(R.drawable.connecting_room_progress);
		final int w =d.getIntrinsicWidth();
		final int h = d.getIntrinsicHeight();
		d.setBounds(0, 0, w, h);
		return new AnimateDrawable(d);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawable.draw(canvas);
		// Requesting another draw each frame drives the animation; once the view is not VISIBLE,
		// the loop stops.
		if (getVisibility() == View.VISIBLE) {
			invalidate();
		}
	}
}
