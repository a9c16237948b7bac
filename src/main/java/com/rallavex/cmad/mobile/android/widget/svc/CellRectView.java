/*
 * Draws a rectangular outline made of mBorderWidth nested one-pixel strokes in mRectColor along
 * the view's edges. The setters change the colour and the stroke count, and onDraw reads both each
 * time it draws.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CellRectView extends View {
	/**
	 * Default outline colour in ARGB form, used when the one-argument constructor is called.
	 */
	private int mRectColor = 0xff959595;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;
	public static final int DEFAULT_BORDER_WIDTH = 3;
	private Paint mPaint;

	public CellRectView(Context context) {
		super(context);
		// STROKE style makes drawRect trace outlines rather than fill, so the nested rectangles
		// build up a border.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public CellRectView(Context context, int rectColor, int borderWidth) {
		super(context);
		mRectColor = rectColor;
		mBorderWidth = borderWidth;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();

		// The paint colour is set again on every draw, so the colour always follows mRectColor.
		mPaint.setColor(mRectColor);
		int curLeft = 0;
		int curTop = 0;
		int curRight = width - 1;
		int curBottom = height - 1;
		// A width of 0 or less draws nothing. With width 3 the strokes are (0,0,w-1,h-1),
		// (1,1,w-2,h-2) and (2,2,w-3,h-3).
		for (int i = 0; i < mBorderWidth; ++i) {
			// Post-increment moves left and top in by one after each rectangle, while right and
			// bottom shrink below the call.
			canvas.drawRect(curLeft++, curTop++, curRight, curBottom, mPaint);
			curRight -= 1;
			curBottom -= 1;
		}
	}

	public int getRectColor() {
		return mRectColor;
	}

	public void setRectColor(int rectColor) {
		this.mRectColor = rectColor;
		mPaint.setColor(rectColor);
	}

	public int getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.mBorderWidth = borderWidth;
	}

}
