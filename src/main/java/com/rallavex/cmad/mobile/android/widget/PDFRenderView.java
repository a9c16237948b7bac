package com.rallavex.cmad.mobile.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;
import com.rallavex.cmad.mobile.android.contentsend.PictureBufferUtil;
import com.rallavex.cmad.mobile.android.widget.svc.OnMotionEventListener;
import com.rallavex.cmad.mobile.android.widget.svc.PdfRendererBasicViewModel;

/**
 * Shows the pages of a shared PDF with a "n/N" page label, and sends what it shows as the content
 * picture. A pinch zooms, a drag pans the zoomed page and a horizontal fling turns the page. Double
 * taps, confirmed single taps and flings also go to an optional OnMotionEventListener. While a page
 * renders, a context that implements PDFLoadingProgressInterface shows its loading flag.
 */
@SuppressLint("ViewConstructor")
public class PDFRenderView extends ViewGroup implements PdfRendererBasicViewModel.OnPageRenderedListener {
    private static final String TAG = "PDFRenderView";

    /**
     * Shown while a page renders; the call screen implements it.
     */
    public interface PDFLoadingProgressInterface {
        void showPDFLoadingFlag();

        void hidePDFLoadingFlag();
    }

    /**
     * Flings faster than this many pixels a second turn the page.
     */
    private static final float PAGE_TURN_VELOCITY = 1000f;

    private int pageCount = 0;
    private int pageIndex = 0;

    /**
     * The size the page is drawn at before scaling; it starts at the min size and moves to the max
     * size once the page is zoomed past zoomThreshold.
     */
    private int pageWidth = 0;
    private int pageHeight = 0;
    private int minWidth = 0;
    private int minHeight = 0;
    private int maxWidth = 0;
    private int maxHeight = 0;
    private float zoomThreshold = 1f;

    private Matrix imageMatrix;
    private float scale = 1f;
    private float offsetX = 0f;
    private float offsetY = 0f;
    private float maxScale = 1f;
    private float minScale = 1f;
    private float scaledWidth = 0f;
    private float scaledHeight = 0f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMotionEventListener motionEventListener = null;

    private final ImageView imageView;
    private final TextView pageLabel;
    private final float labelTextSize;
    private final float density;

    private final PdfRendererBasicViewModel renderer;
    private final PDFLoadingProgressInterface progress;
    private final boolean valid;

    public PDFRenderView(Context context, ParcelFileDescriptor fd, PdfRendererBasicViewModel renderer) {
        super(context);
        this.renderer = renderer;
        this.progress = (context instanceof PDFLoadingProgressInterface)
                ? (PDFLoadingProgressInterface) context : null;

        imageView = new ImageView(context);
        addView(imageView);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        pageLabel = new TextView(context);
        addView(pageLabel);

        // A label 0.75/4 inch tall at the vertical dpi: the text size is estimated from how a
        // default Paint's line height grows between sizes 10 and 30, then divided by density.
        float labelHeight = 0.75f * context.getResources().getDisplayMetrics().ydpi / 4f;
        Paint paint = new Paint();
        paint.setTextSize(10);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight1 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        paint.setTextSize(30);
        fontMetrics = paint.getFontMetrics();
        float textHeight2 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        density = context.getResources().getDisplayMetrics().density;
        labelTextSize = ((labelHeight - textHeight1) / (textHeight2 - textHeight1) * (30 - 10) + 20) / density;

        pageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        pageLabel.setTypeface(Typeface.DEFAULT_BOLD);
        pageLabel.setBackgroundColor(Color.GRAY);
        pageLabel.setTextColor(Color.WHITE);
        pageLabel.setGravity(Gravity.CENTER);
        pageLabel.setVisibility(VISIBLE);

        renderer.setOnPageRenderedListener(this);
        valid = renderer.openRenderer(fd);
        if (valid) {
            pageCount = renderer.getPageCount();
            Log.i(TAG, "initPDF: totalPages: " + pageCount);
            pageLabel.setText(String.format(" %d/%d ", 1, pageCount));
        }

        scaleDetector = new ScaleGestureDetector(context, new PdfScaleListener());
        PdfGestureListener gestureListener = new PdfGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    /**
     * False when the file could not be opened as a PDF; such a view shows nothing.
     */
    public boolean isValid() {
        return valid;
    }

    public void setMotionEventListener(OnMotionEventListener listener) {
        this.motionEventListener = listener;
    }

    /**
     * Closes the document when the view goes away.
     */
    public void release() {
        renderer.setOnPageRenderedListener(null);
        renderer.close();
    }

    @Override
    public void onPageRendered(Bitmap page, int index, int count) {
        pageIndex = index;
        pageCount = count;
        imageView.setImageBitmap(page);
        pageLabel.setText(String.format(" %d/%d ", index + 1, count));
        layoutPageLabel();
        if (progress != null) {
            progress.hidePDFLoadingFlag();
        }
        updatePictureBuffer();
    }

    /**
     * Fits the page into the view: the page is scaled to fit whole and centred; zoom may reach the
     * fit of the other side divided by 0.618.
     */
    private void calculateImgMatrix() {
        float winWidth = getWidth();
        float winHeight = getHeight();
        if (winWidth == 0 || winHeight == 0 || pageWidth == 0 || pageHeight == 0) {
            Log.w(TAG, "calculateImgMatrix when the view or the page has no size");
            return;
        }

        float fitWinWidthRatio = winWidth / pageWidth;
        float fitWinHeightRatio = winHeight / pageHeight;
        minScale = Math.min(fitWinWidthRatio, fitWinHeightRatio);
        maxScale = Math.max(fitWinWidthRatio, fitWinHeightRatio) / 0.618f;

        scale = minScale;
        scaledWidth = pageWidth * scale;
        scaledHeight = pageHeight * scale;
        offsetX = Math.max(0, (winWidth - scaledWidth) * 0.5f);
        offsetY = Math.max(0, (winHeight - scaledHeight) * 0.5f);

        updateImageMatrix();
        updatePictureBuffer();
    }

    /**
     * Draws what the view shows into a bitmap and, off the UI thread, sends it as the content
     * picture.
     */
    private void updatePictureBuffer() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        final Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bmp));
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                PictureBufferJNI.setPictureBuff(PictureBufferUtil.getPictureContentDataYUV(bmp));
            }
        });
    }

    private void updateImageMatrix() {
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }
        // The image is drawn at the page's min or max size, so the bitmap is scaled to it first.
        float bitmapScale = 1f;
        if (renderer.getPageWidth() > 0) {
            bitmapScale = (float) pageWidth / renderer.getPageWidth();
        }
        imageMatrix.reset();
        imageMatrix.postScale(bitmapScale * scale, bitmapScale * scale);
        imageMatrix.postTranslate(offsetX, offsetY);
        imageView.setImageMatrix(imageMatrix);
    }

    /**
     * Picks the min and max sizes the page is drawn at. The min size fits the page inside
     * 1080x720; the max size fixes the height at 720 for pages wider than 16:9, or the width at
     * 1080 otherwise. Zooming past zoomThreshold (at most 1.1, or 1000 when the sizes are within
     * 10%) switches to the max size.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        float pageW = renderer.getPageWidth();
        float pageH = renderer.getPageHeight();
        if (pageW <= 0 || pageH <= 0) {
            return;
        }
        float goodRatio = 16f / 9f;
        float pictureRatio = pageW / pageH;
        if (pictureRatio >= goodRatio) {
            maxHeight = 720;
            maxWidth = (int) (720f * pageW / pageH);
            if (maxWidth <= 1080) {
                minWidth = maxWidth;
                minHeight = 720;
                zoomThreshold = 1000;
            } else {
                minWidth = 1080;
                minHeight = (int) (1080f * pageH / pageW);
                zoomThreshold = maxWidth / 1080f;
                zoomThreshold = zoomThreshold > 1.1f ? 1.1f : 1000;
            }
        } else {
            maxWidth = 1080;
            maxHeight = (int) (1080f * pageH / pageW);
            if (maxHeight <= 720) {
                minHeight = maxHeight;
                minWidth = 1080;
                zoomThreshold = 1000;
            } else {
                minHeight = 720;
                minWidth = (int) (720f * pageW / pageH);
                zoomThreshold = 1080f / minWidth;
                zoomThreshold = zoomThreshold > 1.1f ? 1.1f : 1000;
            }
        }
        pageWidth = minWidth;
        pageHeight = minHeight;
        calculateImgMatrix();
        layoutPageLabel();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        imageView.layout(0, 0, r - l, b - t);
        layoutPageLabel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateImgMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The scale detector sees only the events the gesture detector did not consume.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return scaleDetector.onTouchEvent(e);
    }

    private void layoutPageLabel() {
        CharSequence labelText = pageLabel.getText();
        if (labelText == null || labelText.length() == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(labelTextSize);
        // labelTextSize was divided by density, so measurements are multiplied back by it.
        float labelWidth = paint.measureText(labelText.toString()) * density;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float labelHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top) * density;
        pageLabel.layout(10, 10, 10 + (int) labelWidth, 10 + (int) labelHeight);
    }

    /**
     * Keeps a page larger than the view covering it, and centres a smaller one.
     */
    private void clampOffsets() {
        float winWidth = getWidth();
        float winHeight = getHeight();
        if (scaledWidth > winWidth) {
            offsetX = Math.min(0, Math.max(offsetX, winWidth - scaledWidth));
        } else {
            offsetX = (winWidth - scaledWidth) * 0.5f;
        }
        if (scaledHeight > winHeight) {
            offsetY = Math.min(0, Math.max(offsetY, winHeight - scaledHeight));
        } else {
            offsetY = (winHeight - scaledHeight) * 0.5f;
        }
    }

    private final class PdfScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float targetScale = scale * factor;
            if (targetScale > maxScale) {
                factor = maxScale / scale;
                scale = maxScale;
            } else if (targetScale < minScale) {
                factor = minScale / scale;
                scale = minScale;
            } else {
                scale = targetScale;
            }

            // Switches once to the max page size, keeping the drawn size: min 1080, max 1440 and
            // scale 1.2 give scale 0.9, and 1440*0.9 = 1080*1.2.
            if (scale > zoomThreshold && pageWidth != maxWidth) {
                float ratio = pageWidth / (float) maxWidth;
                scale = scale * ratio;
                maxScale = maxScale * ratio;
                minScale = minScale * ratio;
                pageWidth = maxWidth;
                pageHeight = maxHeight;
            }

            // The content point under the focus stays where it is.
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            offsetX = focusX - (focusX - offsetX) * factor;
            offsetY = focusY - (focusY - offsetY) * factor;
            scaledWidth = pageWidth * scale;
            scaledHeight = pageHeight * scale;
            clampOffsets();
            updateImageMatrix();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The picture is sent once at the end of a pinch, not on every step.
            updatePictureBuffer();
        }
    }

    private final class PdfGestureListener implements GestureDetector.OnGestureListener,
            GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, so subtracting it moves the page
            // with the finger.
            offsetX -= distanceX;
            offsetY -= distanceY;
            clampOffsets();
            updateImageMatrix();
            updatePictureBuffer();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A swipe to the right goes back a page, to the left forward.
            boolean turning = false;
            if (velocityX > PAGE_TURN_VELOCITY) {
                turning = renderer.showPrevious();
            } else if (velocityX < -PAGE_TURN_VELOCITY) {
                turning = renderer.showNext();
            }
            if (turning && progress != null) {
                progress.showPDFLoadingFlag();
            }
            // The listener hears every fling, whether a page turned or not.
            return motionEventListener != null
                    && motionEventListener.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return motionEventListener != null && motionEventListener.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return motionEventListener != null && motionEventListener.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
