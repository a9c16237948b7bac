package com.rallavex.cmad.mobile.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.LifecycleOwner;

import com.rallavex.cmad.mobile.android.widget.svc.OnMotionEventListener;
import com.rallavex.cmad.mobile.android.widget.svc.PdfRendererBasicViewModel;


/**
 * The call screen's name for app.zoom.PDFRenderView: it takes an OnMotionEventListener and tells
 * whether the file opened as a PDF.
 */
@SuppressLint("ViewConstructor")
public class PDFRenderView extends app.zoom.PDFRenderView {

    /**
     * The call screen, which shows a flag while a document loads.
     */
    public interface PDFLoadingProgressInterface extends PdfHost {
        void showPDFLoadingFlag();

        void hidePDFLoadingFlag();
    }

    public PDFRenderView(Context context, ParcelFileDescriptor fd, PdfRendererBasicViewModel renderer,
            LifecycleOwner lifecycleOwner) {
        super(context, fd, renderer, lifecycleOwner);
    }

    /**
     * False when the file could not be opened as a PDF; such a view shows nothing.
     */
    public boolean isValid() {
        return renderer.currentPage != null;
    }

    public void setMotionEventListener(final OnMotionEventListener l) {
        setMotionEventListener(OnMotionEventListener.forView(l));
    }
}
