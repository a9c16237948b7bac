/*
 * Shows a PDF document as one cell of the video group. The constructor builds a PDFRenderView from
 * the file descriptor, adds it to the group only when a page opened, and makes the cell its
 * gesture listener. Layout and removal skip the content view when it was dropped, and pause,
 * resume, rotation and fling do nothing.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.ActivityViewModelStoreProvider;
import app.viewer.GestureSurfaceView;
import app.viewer.MotionEventListener;
import app.viewer.PdfViewModel;
import app.zoom.PDFRenderView;

public final class DocumentVideoCell extends VideoCell implements MotionEventListener {

	public DocumentVideoCell(Context context, VideoGroupView groupView,
			ParcelFileDescriptor pfd, PdfViewModel pdfViewModel,
			ActivityViewModelStoreProvider activity) {
		super(context, groupView, -3);

		setBorderColor(0xFF959595);

		view = new PDFRenderView(context, pfd, pdfViewModel, activity);

		// If the document could not be opened (no current page), view becomes null and is never
		// added. layout and removeFrom check for null.
		if (((PDFRenderView) view).renderer.currentPage != null) {
			groupView.addView(view);
			view.setVisibility(View.VISIBLE);
			((PDFRenderView) view).setMotionEventListener(this);
		} else {
			view = null;
		}

		createNameView(context, groupView);

		if (nameView != null) {
			nameView.setTextColor(0xFF888888);
		}
	}

	public final void layout(int left, int top, int right, int bottom) {
		if (view != null) {
			view.layout(left, top, right, bottom);
		}
	}

	public final void resume() {
	}

	public final void pause() {
	}

	@Override
	public final void setRotate2(int rotate) {

	}

	public final void removeFrom(ViewGroup vg) {
		super.removeFrom(vg);

		if (view != null) {
			view.setVisibility(View.GONE);
			vg.removeView(view);
		}
	}

	@Override
	public final void setMediaOverlay() {
		((GestureSurfaceView) view).setZOrderMediaOverlay(true);
	}

	/**
	 * A double tap asks the owning group view, held in listener and cast to VideoGroupView, to
	 * toggle full screen for this cell. With no listener set, the tap is ignored.
	 */
	public final void onDoubleTap(MotionEvent e) {
		if (listener != null) {
			((VideoGroupView) listener)
					.toggleFullScreen(DocumentVideoCell.this);
		}
	}

	public final void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

	}

	/**
	 * The tap counts as consumed only when a listener is set and the group view's layout-switch
	 * request returns true. Otherwise the result is false.
	 */
	public final boolean onSingleTapConfirmed(MotionEvent arg0) {
		boolean consumed = false;

		if (listener != null) {
			consumed = ((VideoGroupView) listener).onSwitchLayoutRequest();
		}
		return consumed;
	}
}
