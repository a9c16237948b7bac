package com.rallavex.cmad.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Fixed pixel sizes for call views, in 16:9 and 4:3 pairs that share one side: 160x90 and 160x120,
 * 1280x720 and 960x720. Each THUMB_LAYOUT height is 13 px taller than the matching THUMB height:
 * 190 against 177, and 250 against 237.
 */
public class ViewDimensions {
	/**
	 * HD720P WIDTH
	 */
	public static final int MAIN_WIDTH16x9 = 1280;
	
	/**
	 * HD720P WIDTH of pre
	 */
	public static final int PREVIEW_PRIMARY_WIDTH = 1280;
	
	/**
	 * HD720P HEIGHT
	 */
	public static final int MAIN_HEIGHT16x9 = 720;
	
	/**
	 * HD720P HEIGHT of pre
	 */
	public static final int PREVIEW_PRIMARY_HEIGHT = 720;
	
	/**
	 * 4:3 WIDTH
	 */
	public static final int MAIN_WIDTH4x3 = 960;
	
	/**
	 * 4:3 WIDTH of pre
	 */
	public static final int PREVIEW_PRIMARY_WIDTH4x3 = 960;
	
	/**
	 * 4:3 HEIGHT
	 */
	public static final int MAIN_HEIGHT4x3 = 720;
	
	/**
	 * 4:3 HEIGHT of pre
	 */
	public static final int PREVIEW_PRIMARY_HEIGHT4x3 = 720;
	
	/**
	 * WIDTH of a child-view.
	 */
	public static final int SECOND_WIDTH16x9 = 160;
	
	/**
	 * HEIGHT of a child-view.
	 */
	public static final int SECOND_HEIGHT16x9 = 90;
	
	/**
	 * WIDTH of a child-view.
	 */
	public static final int SECOND_WIDTH4x3 = 160;
	
	/**
	 * HEIGHT of a child-view.
	 */
	public static final int SECOND_HEIGHT4x3 = 120;
	
	
	/**
	 * WIDTH OF THUMB-LAYOUT.
	 */
	public static final int THUMB_WIDTH = 314;
	
	/**
	 * HEIGHT OF THUMB-LAYOUT.
	 */
	public static final int THUMB_HEIGHT16x9 = 177;
	
	/**
	 * HEIGHT OF THUMB-LAYOUT.
	 */
	public static final int THUMB_HEIGHT4x3 = 237;
	
	/**
	 * HEIGHT OF THUMB-LAYOUT.
	 */
	public static final int THUMB_LAYOUT_HEIGHT16x9 = 190;
	
	/**
	 * HEIGHT OF THUMB-LAYOUT.
	 */
	public static final int THUMB_LAYOUT_HEIGHT4x3 = 250;
	
	/**
	 * WIDTH OF LOCAL VIDEO IN MULTIPLE SETTING.
	 */
	public static final int LOCAL_PRIMARY_WIDTH = 160;
	
	/**
	 * HEIGHT OF LOCAL VIDEO IN MULTIPLE SETTING.
	 */
	public static final int LOCAL_PRIMARY_HEIGHT = 90;
	
	/**
	 * WIDTH OF LOCAL VIDEO IN MULTIPLE SETTING.
	 */
	public static final int LOCAL_PRIMARY_WIDTH4x3 = 160;
	
	/**
	 * HEIGHT OF LOCAL VIDEO IN MULTIPLE SETTING.
	 */
	public static final int LOCAL_PRIMARY_HEIGHT4x3 = 120;
	
	/**
	 * WIDTH of local layout in front setting.
	 */
	public static final int LOCAL_FRONT_WIDTH = 160;
	
	/**
	 * HEIGHT of local layout in front setting.
	 */
	public static final int LOCAL_FRONT_HEIGHT = 120;
	
	/**
	 * WIDTH of preview layout in front setting.
	 */
	public static final int PREVIEW_FRONT_WIDTH = 640;

	/**
	 * HEIGHT of preview layout in front setting.
	 */
	public static final int PREVIEW_FRONT_HEIGHT = 480;
	
	public static final int PREVIEW_WIDTH = 640;
	
	public static final int PREVIEW_HEIGHT = 480;
	
	
	/**
	 * Changes and returns the view's own LayoutParams object, so the view must already have layout
	 * params. Only exact display sizes match. 600x1024 gets 1280x720 and 640x480 gets 640x480.
	 * Every other size, including 1024x600, gets 960x720.
	 */
	public static ViewGroup.LayoutParams getLocalViewParams(int displayWidth,int displayHeight,View localView){
		ViewGroup.LayoutParams params = localView.getLayoutParams();
		
		if(displayWidth == 600 && displayHeight == 1024){
			params.height = PREVIEW_PRIMARY_HEIGHT;
			params.width = PREVIEW_PRIMARY_WIDTH;
		}else if(displayWidth == 640 && displayHeight == 480){
			params.height = PREVIEW_HEIGHT;
			params.width = PREVIEW_WIDTH;
		}else{
			params.height = PREVIEW_PRIMARY_HEIGHT4x3;
			params.width = PREVIEW_PRIMARY_WIDTH4x3;
		}
		
		return params;
	}

	/**
     * A view counts as full screen when it is at least as wide as the
     * display, or when its aspect ratio is wide enough (see isView16x9).
     */
    public static boolean isFullScreen(int viewWidth, int viewHeight,
            Context context) {
    	// Width of the default display in its current orientation, so the result can change when
    	// the device rotates.
    	WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    	int winWidth = wm.getDefaultDisplay().getWidth();
    	if(viewWidth >= winWidth){
    		return true;
    	}
        return isView16x9(viewWidth, viewHeight);
    }
    
    /**
     * True when viewWidth:viewHeight is at least 16:10.
     */
    public static boolean isView16x9(int viewWidth, int viewHeight) {
        // For example, 1280x720 gives 12800 >= 11520, which is true. 960x720 gives 9600 < 11520,
        // which is false. An exact 16:10 size such as 1600x1000 gives 16000 >= 16000, which is
        // true.
        return viewWidth * 10 >= viewHeight * 16;
    }
}
