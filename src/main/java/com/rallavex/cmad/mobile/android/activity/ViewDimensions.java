/*
 * Holds fixed pixel sizes for local, secondary, main, preview and thumbnail video areas in 16:9
 * and 4:3 shapes. It also has helpers that pick a layout size for the local view and classify
 * aspect ratios. isView16x9 is the shared aspect test, which TabletSizeCalculator also uses, and
 * isFullScreen falls back to it when the video is narrower than the display.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ViewDimensions {
    public static final int LOCAL_FRONT_WIDTH = 160;
    public static final int LOCAL_FRONT_HEIGHT = 120;

    public static final int LOCAL_PRIMARY_WIDTH4x3 = 160;
    public static final int LOCAL_PRIMARY_HEIGHT4x3 = 120;

    public static final int LOCAL_PRIMARY_WIDTH = 160;
    public static final int LOCAL_PRIMARY_HEIGHT = 90;
    public static final int SECOND_WIDTH16x9 = 160;
    public static final int SECOND_HEIGHT16x9 = 90;
    public static final int SECOND_WIDTH4x3 = 160;
    public static final int SECOND_HEIGHT4x3 = 120;
    public static final int MAIN_WIDTH16x9 = 1280;
    public static final int MAIN_HEIGHT16x9 = 720;
    public static final int MAIN_WIDTH4x3 = 960;
    public static final int MAIN_HEIGHT4x3 = 720;

    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;
    public static final int PREVIEW_PRIMARY_WIDTH = 1280;
    public static final int PREVIEW_PRIMARY_HEIGHT = 720;
    public static final int PREVIEW_FRONT_WIDTH = 640;
    public static final int PREVIEW_FRONT_HEIGHT = 480;
    
    public static final int PREVIEW_PRIMARY_WIDTH4x3 = 960;
    public static final int PREVIEW_PRIMARY_HEIGHT4x3 = 720;

    public static final int THUMB_WIDTH = 314;
    public static final int THUMB_HEIGHT16x9 = 177;
    public static final int THUMB_HEIGHT4x3 = 237;
    public static final int THUMB_LAYOUT_HEIGHT16x9 = 190;
    public static final int THUMB_LAYOUT_HEIGHT4x3 = 250;

    public static ViewGroup.LayoutParams getLocalViewParams(int width, int height, View localView) {
        ViewGroup.LayoutParams params = localView.getLayoutParams();
        // Only exact pairs match: 600x1024 maps to 1280x720, and 640x480 stays 640x480. Any other
        // pair, including the swapped 1024x600, gets 960x720. The params object taken from
        // localView is changed and returned.
        if (width == 600 && height == 1024) {
            params.height = MAIN_HEIGHT16x9;
            params.width = MAIN_WIDTH16x9;
        } else if (width == 640 && height == 480) {
            params.height = PREVIEW_FRONT_HEIGHT;
            params.width = PREVIEW_FRONT_WIDTH;
        } else {
            params.height = MAIN_HEIGHT4x3;
            params.width = MAIN_WIDTH4x3;
        }
        return params;
    }

    public static boolean isFullScreen(int videoWidth, int videoHeight, Context context) {
        // A video at least as wide as the default display counts as full screen whatever its
        // shape.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        if (videoWidth >= width) {
            return true;
        } else {
            return isView16x9(videoWidth, videoHeight);
        }
    }

    public static boolean isView16x9(int viewWidth, int viewHeight) {
        // Cross-multiplying avoids division. For 1280x720, 12800 >= 11520 gives true; for 960x720,
        // 9600 < 11520 gives false. Any ratio wider than 16:9 also counts as true.
        return viewWidth * 10 >= viewHeight * 16;
    }
}
