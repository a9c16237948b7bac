/*
 * Holds what every cell shares: a border view, the subclass's content view and a name label, all
 * added to one parent. It also keeps the cell's info, its stored bounds and a shared view-id
 * counter. layoutContent places the views from the stored bounds, with the content inset by the
 * border width through the subclass's layout. removeFrom takes out the border and label and leaves
 * the content view to subclasses.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.viewer.BorderRectView;

import java.util.logging.Logger;

/**
 * RemoteVideoCell, LocalVideoCell and DocumentVideoCell, TextListVideoCell
 */
public abstract class VideoCell {
	public static final Logger logger = Logger.getLogger(VideoCell.class
			.getName());

	/**
	 * Shared across all cells; RemoteVideoCell takes its GL view ids from it.
	 */
	public static int nextViewId = 0;

	public final class CellInfo {
		public int ssrc;
		public String displayName;
		public int width = 320;
		public int height = 180;
	}

	public CellInfo info = new CellInfo();

	public static interface CellListener {
		
	}

	/**
	 * CellListener declares nothing, so subclasses cast it to VideoGroupView to forward gestures.
	 */
	public CellListener listener = null;

	public View view = null;

	public BorderRectView borderView;

	public TextView nameView;

	public float labelHeight = 30.0f;

	public final void createNameView(Context context, ViewGroup vg) {
		nameView = new TextView(context);
		vg.addView(nameView);

		// provide the label height from density
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// At a ydpi of 320 the label is 60 px tall.
		labelHeight = dm.ydpi * 0.1875f;
		
		final int FONT_SIZE_MIN = 10;
		final int FONT_SIZE_MAX = 30;
		Paint paint = new Paint();
		paint.setTextSize(FONT_SIZE_MIN);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float h = (float) (Math.ceil(fm.descent - fm.top) + 2);

		paint.setTextSize(FONT_SIZE_MAX);
		fm = paint.getFontMetrics();
		float H = (float) (Math.ceil(fm.descent - fm.top) + 2);

		// interpolate the text size between the min and max font heights
		float sc = (labelHeight - h) * (FONT_SIZE_MAX - FONT_SIZE_MIN) / (H - h) + FONT_SIZE_MIN;
		
		// The interpolated size is in pixels, and dividing by density turns it into the scaled
		// units setTextSize takes.
		nameView.setTextSize(sc / dm.density);
		nameView.setBackgroundColor(0x00000000);
		nameView.setTextColor(0xffffffff);
		nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		nameView.setVisibility(View.VISIBLE);

	}

	public int left;

	public int top;

	public int right;

	public int bottom;

	public final void layoutContent() {
		borderView.layout(left, top, right, bottom);
		borderView.invalidate();

		final int BORDER_WIDTH = borderView.getBorderWidth();

		// Example: bounds 0,0,200,150 with a 2 px border give content 2,2,198,148, and a 60 px
		// label then sits at 5,85,195,145.
		layout(left + BORDER_WIDTH, top + BORDER_WIDTH, right - BORDER_WIDTH,
				bottom - BORDER_WIDTH);

		if (nameView != null) {
			final int margin = 5;
			nameView.layout(left + margin, bottom - margin - (int) labelHeight,
					right - margin, bottom - margin);
		}
	}

	public abstract void layout(int left, int top, int right, int bottom);

	public void setResolution(int width, int height) {
		info.width = width;
		info.height = height;
	}

	public abstract void setRotate2(int rotate);

	public void setSsrc2(int ssrc) {
		info.ssrc = ssrc;
	}

	public void setVisibility(int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
		if (borderView != null) {
			borderView.setVisibility(visibility);
		}
		if (nameView != null) {
			nameView.setVisibility(visibility);
		}
		
	}

	public final void setDisplayName(String name) {
		if (nameView != null) {
			// A null or empty name is stored and shown as empty. When there is no label, the name
			// is not stored in info at all.
			if (name != null && name.length() > 0) {
				nameView.setText(name);
				info.displayName = name;
			} else {
				nameView.setText("");
				info.displayName = "";
			}

			nameView.invalidate();
		} else {
			logger.warning("name view is null, ignore displayname: " + name);
		}
	}

	/**
	 * Read by subclass setSpeaking, where a muted cell keeps the idle border.
	 */
	public boolean muted;

	public void setSpeaking(Boolean show) {
	}

	public final void setBorderColor(int color) {
		if (borderView != null) {
			borderView.setRectColor(color);
			borderView.invalidate();
		}
	}

	public abstract void setMediaOverlay();

	public abstract void pause();

	public abstract void resume();

	public void removeFrom(ViewGroup vg) {
		if (borderView != null) {
			borderView.setVisibility(View.GONE);
			vg.removeView(borderView);
		}

		if (nameView != null) {
			nameView.setVisibility(View.GONE);
			vg.removeView(nameView);
		}
	}

	public VideoCell(Context context, ViewGroup vg, int ssrc) {
		info.ssrc = ssrc;
		borderView = new BorderRectView(context);
		vg.addView(borderView);
		borderView.setVisibility(View.VISIBLE);
	}
}
