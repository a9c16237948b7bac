/*
 * Cell that shows a PDF through a PDFRenderView built from the file descriptor, restored view
 * model and lifecycle owner, under ssrc -3. If the view reports it is invalid, it is never added
 * to the parent and videoView is set to null, so layout and destroy skip it. Resume, pause,
 * z-order and rotation do nothing. Taps and flings reported by the view go to mCellEventListener
 * together with this cell.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.rallavex.cmad.mobile.android.widget.PDFRenderView;

public class PDFVideoCell extends VideoCell implements OnMotionEventListener {

    public PDFVideoCell(Context context, ViewGroup viewParent, ParcelFileDescriptor fd,
            PdfRendererBasicViewModel restoredViewModel, LifecycleOwner lifecycleOwner) {
        super(context, viewParent, -3);
        setRectColor(0xff959595);
        videoView = new PDFRenderView(context, fd, restoredViewModel, lifecycleOwner);

        // Only a valid view is attached and receives this cell as its motion listener. An invalid
        // one is dropped at once.
        if (((PDFRenderView) videoView).isValid()) {
            viewParent.addView(videoView);
            videoView.setVisibility(View.VISIBLE);
            ((PDFRenderView) videoView).setMotionEventListener(this);
        } else {
            videoView = null;
        }
        // The name view is built whether or not the PDF view is valid, so the cell still shows its
        // name.
        initNameView(context, viewParent);

        setNameColor(0xff888888);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void layout(int l, int t, int r, int b) {
        // The null check covers the invalid-PDF case, where no view was ever attached.
        if (videoView != null) {
            videoView.layout(l, t, r, b);
        }
    }

    /**
     * The PDF is drawn in an ordinary view, which has no media z-order.
     */
    public void setZOrderMediaOverlay(boolean b) {
    }

    public void destroy(ViewGroup viewParent) {
        super.destroy(viewParent);
        // The superclass teardown runs first. The view is hidden and removed only if it was
        // attached at construction.
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            viewParent.removeView(videoView);
        }
    }

    @Override
    public void setRotate(int degree) {
    }

    public boolean onDoubleTap(MotionEvent e) {
        // Without a listener, each gesture returns false and so is reported as not handled.
        return mCellEventListener != null ? mCellEventListener.onDoubleTap(e, this) : false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return mCellEventListener != null ? mCellEventListener.onSingleTapConfirmed(e, this) : false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return mCellEventListener != null ? mCellEventListener.onFling(e1, e2, velocityX, velocityY, this) : false;
    }

}
