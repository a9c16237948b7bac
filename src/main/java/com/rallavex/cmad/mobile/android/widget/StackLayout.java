/*
 * Stacks every child that is not GONE at the layout's top-left corner, each at its own measured
 * size, so later children draw over earlier ones. onMeasure first measures all children, then
 * sizes the layout to the widest and tallest visible child, raised to the suggested minimums and
 * resolved against the parent's specs. onLayout then places each child at (0,0) using those
 * measured sizes, so it relies on the measure pass having run. StackLayoutParams is the only
 * params type this layout accepts, and the generate methods build it from defaults, XML attributes
 * or another params object.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// Lays out all visible children on top of each other at the top-left corner.
public class StackLayout extends ViewGroup{

	public StackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		// When this returns false while a child is being added, ViewGroup converts the params
		// through generateLayoutParams(LayoutParams), so children normally end up holding
		// StackLayoutParams.
		return (params instanceof StackLayoutParams);
	}
	
	@Override
	public final LayoutParams generateDefaultLayoutParams() {
		// Children added without params wrap their content in both directions.
		return new StackLayoutParams();
	}
	
	@Override
	public final LayoutParams generateLayoutParams(AttributeSet attrs) {	
		return new StackLayoutParams(this.getContext(), attrs);
	}
	
	@Override
	public final LayoutParams generateLayoutParams(LayoutParams p) {
		return new StackLayoutParams(p);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = this.getChildCount();
		
        for (int i = 0; i < count; i++) {   
        	final View child = this.getChildAt(i);
       	
        	if (child.getVisibility() != GONE) {
	            StackLayoutParams lp = (StackLayoutParams) child.getLayoutParams();
	            lp.getClass();
	            // The l, t, r and b arguments are ignored. Every child starts at (0,0), and its
	            // size comes from the last measure pass.
	            child.layout(0, 0, child.getMeasuredWidth() + 0, child.getMeasuredHeight() + 0);
            }
        }
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = this.getChildCount();
		
		// Children must be measured first, because the loop below reads their measured sizes.
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		int maxWidth = 0;
		int maxHeight = 0;
		
        for (int i = 0; i < count; i++) {   
        	final View child = this.getChildAt(i);
        	
        	if (child.getVisibility() != GONE) {
	            StackLayoutParams lp = (StackLayoutParams) child.getLayoutParams();
	            lp.getClass();

	            int childRight = 0 + child.getMeasuredWidth();
	            int childBottom = 0 + child.getMeasuredHeight();
	            
	            // For example, children of 100x40 and 60x80 give maxWidth 100 and maxHeight 80.
	            maxWidth = Math.max(maxWidth, childRight);
	            maxHeight = Math.max(maxHeight, childBottom);           
	        }
        }

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight()); 
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        // resolveSize takes the exact size under EXACTLY, caps the wanted size under AT_MOST, and
        // keeps it under UNSPECIFIED.
        this.setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}
	
	public static final class StackLayoutParams extends LayoutParams
	{	      
		public StackLayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}

		public StackLayoutParams(Context context, AttributeSet attributes) {
			super(context, attributes);
		}
		
		public StackLayoutParams(LayoutParams source) {
			super(source);	
		}
		
		@Override
		public final String toString() {
			// x and y are always reported as 0 because the layout places every child at the
			// origin.
			return (StackLayoutParams.class.getName()
					+ "[width: " + this.width + " height: " + this.height + 
					" x: 0 y: 0]");
		}
	}
}
