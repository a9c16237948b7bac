/*
 * Lays out each visible child at its own size from measureChild and at the x, y of its
 * LayoutParams. The layout's own size comes from its minimum size and the parent's spec, never
 * from its children. The LayoutParams factories make sure every child added through addView
 * carries x and y.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at the x, y of its LayoutParams with the LayoutParams' width and height, so
 * children can float anywhere, overlap, or be parked outside the visible area by moving x and y.
 */
public class FloatLayout extends ViewGroup {

	public FloatLayout(Context context) {
		super(context);
	}

	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// measureChild subtracts padding from the parent spec, but onLayout places
				// children from the unpadded corner.
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
		// Under wrap_content with no background or minimum size this resolves to 0.
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final ViewGroup.LayoutParams lp = child.getLayoutParams();
			int x = 0;
			int y = 0;
			// Only params set on the child after it was added can fail this test, since
			// checkLayoutParams makes addView convert them; such a child lands at 0,0.
			if (lp instanceof LayoutParams) {
				x = ((LayoutParams) lp).x;
				y = ((LayoutParams) lp).y;
			}
			// For example, x=10 and y=20 with a 50x30 child gives bounds 10,20 to 60,50 from the
			// layout's top-left.
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Inflation reads only width and height, so XML children start at 0,0.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/**
	 * A child's size and its top-left corner in the layout.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int x;
		public int y;

		public LayoutParams(int width, int height, int x, int y) {
			super(width, height);
			this.x = x;
			this.y = y;
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			// Params of any other type keep only width and height.
			if (source instanceof LayoutParams) {
				x = ((LayoutParams) source).x;
				y = ((LayoutParams) source).y;
			}
		}
	}
}
