/*
 * Shows the local camera preview as a cell, with a mute placeholder and a profile picture that can
 * stand in for it. The preview surface made by the parent class is moved into an AbsoluteLayout
 * container, so layout can crop it by placing it at offsets inside that container. setResolution
 * keeps only whether the picture is exactly 16:9 and lays out again. Hiding moves the preview out
 * of sight rather than changing its visibility.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.rallavex.cmad.mobile.android.R;

import java.io.File;

import profile.ProfileImageStore;
import app.settings.SettingsManager;
import app.state.AppState;
import app.viewer.GestureSurfaceView;

public final class LocalVideoCell extends PlaceholderVideoCell {
	
	/**
	 * When false, setVisibility leaves the mute and icon views as they are, and they start
	 * invisible.
	 */
	public Boolean showPlaceholder = false;

	public LocalVideoCell(Context context, ViewGroup vg) {
		super(context, vg, -2);
		this.context = context;
		info.width = 320;
		info.height = 180;

		container = new AbsoluteLayout(context);
		// The parent constructor already added the surface to vg, and a view can have only one
		// parent, so it must leave vg before the container takes it.
		vg.removeView(view);
		container.addView(view);
		vg.addView(container);
		view.setBackgroundColor(0x00000000);

		muteView = new GestureSurfaceView(context);
		muteView.setMotionEventListener(this);
		vg.addView(muteView);

		muteView.setBackgroundResource(R.drawable.mute_video_default_landscape);
		muteView.setVisibility(View.INVISIBLE);

		// Any exception here leaves bmpL null and skips the fallback below. For example, a profile
		// path with no dot makes lastIndexOf return -1 and substring throw. A path that does have
		// a dot changes as /p/me.jpg becomes /p/me_720p.png.
		Bitmap bmpL = null;
		try {
			String imagePath = null;
			boolean settingsEnable = SettingsManager.prefs.getBoolean(
					"user_profile_icon", true);
			if (settingsEnable) {
				imagePath = ProfileImageStore
						.getImagePath();

				imagePath = imagePath.substring(0, imagePath.lastIndexOf(".")) + "_720p.png";
				File file = new File(imagePath);
				if (file.exists()) {
					bmpL = BitmapFactory.decodeFile(imagePath);
				}

			}
			if (bmpL == null) {
				bmpL = BitmapFactory.decodeResource(AppState.getContext()
						.getResources(), R.drawable.mute_video_default_landscape);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		this.landscapeIcon = bmpL;
		
		Bitmap bmpP = null;
		try {
			String imagePath = null;
			boolean settingsEnable = SettingsManager.prefs.getBoolean(
					"user_profile_icon", true);
			if (settingsEnable) {
				imagePath = ProfileImageStore
						.getImagePath();

				imagePath = imagePath.substring(0, imagePath.lastIndexOf(".")) + "_720p_portrait.png";
				File file = new File(imagePath);
				if (file.exists()) {
					bmpP = BitmapFactory.decodeFile(imagePath);
				}

			}
			if (bmpP == null) {
				bmpP = BitmapFactory.decodeResource(AppState.getContext()
						.getResources(), R.drawable.mute_video_default_portrait);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		portraitIcon = bmpP;
				

		iconView = new ImageView(context);
		iconView.setLayoutParams(muteView.getLayoutParams());
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The icon view joins vg only when both bitmaps loaded, yet it is still created, laid out
		// and removed in every case.
		if (landscapeIcon != null && portraitIcon != null) {
			iconView.setImageBitmap(landscapeIcon);
			vg.addView(iconView);
		}
		iconView.setVisibility(View.INVISIBLE);

		createNameView(context, vg);
	}

	public Bitmap landscapeIcon;
	public Bitmap portraitIcon;
	public GestureSurfaceView muteView;
	public Context context;
	public ImageView iconView;
	public AbsoluteLayout container;
	public int contentLeft = 0;
	public int contentRight = 0;
	public int contentTop = 0;
	public int contentBottom = 0;

	/*
	 * True when the resolution has a 16:9 aspect ratio
	 */
	public boolean wideAspect = false;
	
	/**
	 * The preview sits in the container, so the container, mute and icon views leave vg here.
	 */
	@Override
	public final void removeFrom(ViewGroup vg) {
		super.removeFrom(vg);
		vg.removeView(container);
		vg.removeView(muteView);
		vg.removeView(iconView);
	}

	/**
	 * Swaps the placeholder artwork to match the cell's shape and fills the cell with the mute,
	 * icon and container views. It then computes the preview's rectangle in the container's own
	 * coordinates, which is why the view rectangle starts at 0,0.
	 */
	public final void layout(int left, int top, int right, int bottom) {
		Log.i(LocalVideoCell.class.getSimpleName(), "layout :" + left + "," + top + "," + right + "," + bottom);
		final int width = right - left;
		final int height = bottom - top;

		if (width > height) {
			muteView.setBackgroundResource(R.drawable.mute_video_default_landscape);
			iconView.setImageBitmap(landscapeIcon);
		} else {
			muteView.setBackgroundResource(R.drawable.mute_video_default_portrait);
			iconView.setImageBitmap(portraitIcon);
		}

		muteView.layout(left, top, right, bottom);
		iconView.layout(left, top, right, bottom);
		container.layout(left, top, right, bottom);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Boolean preferPortrait = Boolean.FALSE;
		// The screen's orientation, not the cell's shape, decides whether the content rectangle is
		// turned, so in portrait 320x180 becomes 180x320.
		if (dm.heightPixels > dm.widthPixels) {
			//portrait
			preferPortrait = Boolean.TRUE;
		}
		RectF mContentRect = null;
		RectF mViewRect = new RectF(0, 0, width, height);
		if (preferPortrait) {
			mContentRect = new RectF(0 , 0, info.height, info.width);
		} else {
			mContentRect = new RectF(0 , 0, info.width, info.height);
		}
		// fit the content into the view, then scale it to fill one side
		Matrix mViewMatrix = new Matrix();
		mViewMatrix.setRectToRect(mContentRect, mViewRect, Matrix.ScaleToFit.CENTER);
        mViewMatrix.mapRect(mContentRect);
        mViewMatrix.reset();
        // Example with wideAspect, a 640x480 cell and a landscape screen: the fit gives 640x360 at
        // (0,60). The factor 480/360 then scales it about (320,240) to about (-106,0,746,480). The
        // preview fills the height and its sides overflow the container; otherwise the width is
        // filled.
        float factor = wideAspect ? height / mContentRect.height()
                : width / mContentRect.width();
        float mCenterX = (mContentRect.right + mContentRect.left) / 2;
        float mCenterY = (mContentRect.top + mContentRect.bottom) / 2;
        mViewMatrix.postScale(factor, factor, mCenterX, mCenterY);
        mViewMatrix.mapRect(mContentRect);;
        contentLeft = (int) mContentRect.left;
        contentRight = (int) mContentRect.right;
        contentTop = (int) mContentRect.top;
        contentBottom = (int) mContentRect.bottom;
		
		view.layout(contentLeft, contentTop, contentRight, contentBottom);
	}

	public final void setResolution(int width, int height) {
		float aspect_ratio_threshold = 16f / 9f;

        // Both sides are correctly rounded float quotients of 16/9, so 1280x720 and 1920x1080
        // match while 854x480 does not. A zero height gives infinity or NaN and takes the 320x240
        // branch.
        if ((float) width / height == aspect_ratio_threshold) {
			super.setResolution(320, 180);
			wideAspect = true;
		} else {
			wideAspect = false;
			super.setResolution(320, 240);
		}
        // Lays out again at the bounds kept in the base class's left, top, right and bottom
        // fields, so the new shape takes effect.
        layout(left, top, right, bottom);
	}

	public final void setVisibility(int visibility) {
		// Hiding never calls the parent, so the preview keeps its visibility and is only moved
		// away. Showing goes through the parent, which makes the preview, border and name visible.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			String MF = Build.MANUFACTURER;
			Boolean isHTC = false;
			if (MF != null) {
				isHTC = MF.toLowerCase().contains("htc");
			}
			// hide the preview by moving it out of sight
			if (isHTC) {
				// When the manufacturer string matches, every view of the cell is laid out into an
				// empty rectangle at the origin. Otherwise they go into a 10x10 box at 1990,1990.
				layout(0, 0, 0, 0);
			} else {
				layout(1990, 1990, 2000, 2000);
			}
			borderView.setVisibility(visibility);
			nameView.setVisibility(visibility);
		} else {
			super.setVisibility(visibility);
		}
		if (showPlaceholder) {
			muteView.setVisibility(visibility);
			iconView.setVisibility(visibility);
		}
	}

	public final void setMediaOverlay() {
		((GestureSurfaceView) view).setZOrderMediaOverlay(false);
	}
}
