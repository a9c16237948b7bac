/*
 * A title bar view that inflates menu_bar_layout into itself and drives three child areas: the
 * back area on the left, the center area and the right area. setMenuBar stores whether there is a
 * back button, the center item and the right items, paints the bar black, and calls reLayout to
 * show or hide each area and re-add the child views. The back button setters act only while
 * hasBackBtn is true, so before setMenuBar, or after setMenuBar(false, ...), they do nothing.
 * setTitle changes the center item only when that item is in mode 0.
 */
package com.rallavex.cmad.mobile.android.tablet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.lib.R;

public class MenuBarNew extends LinearLayout {
	private LinearLayout llBackArea;
	private LinearLayout mCenter;
	private LinearLayout mRight;
	private View.OnClickListener mBackListener;
	
	private boolean hasBackBtn;
	public MenuBarCenterItem barCenterItem;
	private MenuBarItem[] rightBarItems;
	
	public MenuBarNew(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}
	
	public MenuBarNew(Context context) {
	    this(context, null);
	}
	
	public MenuBarNew(Context context, AttributeSet attrs, int defStyle)  {
	    super(context, attrs, defStyle);
	    initView(context);
	}
	
	private void initView (Context context)  {
		// Passing this view as root with attachToRoot true makes the inflated children children of
		// this bar. The findViewById calls below rely on that to find the three areas.
		LayoutInflater.from(context).inflate(R.layout.menu_bar_layout, MenuBarNew.this, true);
		this.llBackArea = (LinearLayout) findViewById(R.id.ll_left_back_area);
		this.mCenter = (LinearLayout) findViewById(R.id.ll_center_area);
		this.mRight = (LinearLayout) findViewById(R.id.ll_right_area);
	}
	
	/**
	 * If no right items are passed, the varargs array is empty and the right area is hidden. Each
	 * call replaces the whole configuration and rebuilds the bar.
	 */
	public void setMenuBar(boolean hasBackBtn,MenuBarCenterItem barCenterItem, MenuBarItem...rightBarItem) {
		this.hasBackBtn = hasBackBtn;
		this.barCenterItem = barCenterItem;
		this.rightBarItems = rightBarItem;
		//set the default menu bar background color
		this.setBackgroundColor(Color.BLACK);
		reLayout();
	}
	
	/**
	 * setMenuBar always resets the background to black, so a color set here before setMenuBar is
	 * overwritten. Call this afterwards.
	 */
	public void setMenuBarBackgound (int color) {
		this.setBackgroundColor(color);
	}

	/**
	 * Any id above zero shows the icon, and zero or a negative id hides it. The other back setters
	 * follow the same pattern: a null drawable, or a null or empty string, hides its view.
	 */
	public void setBackButtonIconRes (int iconRes)  {
		if (hasBackBtn)  {
			if (iconRes > 0)  {
				ImageView biv = (ImageView) llBackArea.findViewById(R.id.iv_back_icon);
				biv.setImageResource(iconRes);
				biv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
			}
		}
	}
	
	public void setBackButtonIcon (Drawable drawable)  {
		if (hasBackBtn)  {
			if (drawable != null)  {
				ImageView biv = (ImageView) llBackArea.findViewById(R.id.iv_back_icon);
				biv.setImageDrawable(drawable);
				biv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
			}
		}
	}
	
	public void setBackButtonTextRes (int textRes)  {
		if (hasBackBtn)  {
			if (textRes > 0)  {
				TextView btv = (TextView) llBackArea.findViewById(R.id.tv_back_txt);
				btv.setText(textRes);
				btv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
			}
		}
	}
	
	public void setBackButtonText (String text)  {
		if (hasBackBtn)  {
			if (text != null && !text.isEmpty())  {
				TextView btv = (TextView) llBackArea.findViewById(R.id.tv_back_txt);
				btv.setText(text);
				btv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Text and icon are decided independently, so (0, someIcon) hides the text and shows the icon.
	 */
	public void setBackButtonTextAndIconRes (int textRes, int iconRes)  {
		if (hasBackBtn)  {
			if (textRes > 0)  {
				TextView btv = (TextView) llBackArea.findViewById(R.id.tv_back_txt);
				btv.setText(textRes);
				btv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
			}
			
			if (iconRes > 0)  {
				ImageView biv = (ImageView) llBackArea.findViewById(R.id.iv_back_icon);
				biv.setImageResource(iconRes);
				biv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
			}
		}
	}
	
	public void setBackButtonTextAndIcon (String text, Drawable drawable)  {
		if (hasBackBtn)  {
			if (text != null && !text.isEmpty())  {
				TextView btv = (TextView) llBackArea.findViewById(R.id.tv_back_txt);
				btv.setText(text);
				btv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
			}
			
			if (drawable != null)  {
				ImageView biv = (ImageView) llBackArea.findViewById(R.id.iv_back_icon);
				biv.setImageDrawable(drawable);
				biv.setVisibility(View.VISIBLE);
			}  else  {
				llBackArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null listener is stored but not applied, so any listener already set on the back area
	 * stays active.
	 */
	public void setBackButtonClickListener (View.OnClickListener listener)  {
		this.mBackListener = listener;
		if (mBackListener != null)  {
			llBackArea.setOnClickListener(mBackListener);
		}
	}
	
	private void reLayout()  {
		if (hasBackBtn)  {
			llBackArea.setVisibility(View.VISIBLE);
			//reset
			setBackButtonClickListener(mBackListener);
		}  else  {
			llBackArea.setVisibility(View.GONE);
		}
		
		// Clearing first detaches the views added by the previous setMenuBar call. Calling it
		// again with the same items then neither stacks duplicates nor fails because a view
		// already has a parent.
		mCenter.removeAllViews();
		if (barCenterItem != null)  {
			mCenter.addView(barCenterItem);
			mCenter.setVisibility(View.VISIBLE);
		}else{
			mCenter.setVisibility(View.GONE);
		}
		
		
		mRight.removeAllViews();
		if (rightBarItems != null && rightBarItems.length > 0)  {
			int rightNum = rightBarItems.length;
			for (int i = 0; i < rightNum; i++)  {
				// Inserting at index i keeps the array order: item 0 becomes the first child of
				// the right area.
				mRight.addView(rightBarItems[i],i);
			}
			mRight.setVisibility(View.VISIBLE);
		}  else  {
			mRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing when there is no center item or when its mode is not 0.
	 */
	public void setTitle (String title) {
		if (barCenterItem != null) {
			// mode 0 shows a title
			if (barCenterItem.getMode () == 0) {
				barCenterItem.setContent(title);
				barCenterItem.requestRelayout();
			}
		}
	}
	
	public MenuBarCenterItem getBarCenterItem() {
		return this.barCenterItem;
	}
}
