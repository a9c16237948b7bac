/*
 * Shows one rendered PDF page in a matrix-scaled ImageView with a page label, handles pinch zoom,
 * panning and swipe page turns, and sends snapshots of the image to PictureBufferJNI as YUV
 * frames. The constructor opens the document through the PdfViewModel and observes its bitmap and
 * page info. onAttachedToWindow picks a base page size from the current page's aspect ratio, and
 * calculateImgMatrix fits that size to the view. The gesture listeners change the shared scale,
 * offsets and page size, updateImageMatrix applies them, and updatePictureBuffer snapshots the
 * result.
 */
package app.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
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

import androidx.lifecycle.LifecycleOwner;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;

import java.io.IOException;

import app.viewer.MotionEventListener;
import app.viewer.NextPageTask;
import app.viewer.PdfViewModel;
import app.viewer.PrevPageTask;
import picture.PictureBufferUtil;

@SuppressLint("ViewConstructor")
public class PDFRenderView extends ViewGroup {

    /**
     * The constructor casts the context to this type, so a context that doesn't implement it
     * throws ClassCastException.
     */
    public interface PdfHost { }

    public static final int DEFAULT_INDEX = 0;

    public int pageCount = 0;                  //PDF总页面数
    public int pageIndex = 0;                 //当前的页面索引

    /**
     * Logical page size in pixels at scale 1: the min size after attach, swapped to the max size
     * once zoom passes zoomThreshold.
     */
    public int pageWidth = 0;
    public int pageHeight = 0;             //显示图像的宽高

    /**
     * Set in onAttachedToWindow: min fits within 1080x720, and max keeps the page's aspect ratio
     * at 720 high for pages at least 16:9 wide, else at 1080 wide.
     */
    public int minWidth = 0;
    public int minHeight = 0;
    public int maxWidth = 0;
    public int maxHeight = 0;               //显示图像的最窄最宽边界值

    /**
     * Scale at which onScale swaps to the max size: 1.1 when the max is over 10% wider than the
     * min, otherwise 1000.
     */
    public float zoomThreshold = 1f;        //缩放阈值

    public Matrix imageMatrix;         //矩阵
    public float scale = 1f;                 //缩放比例
    public float offsetX = 0f;               //偏移量X
    public float offsetY = 0f;               //偏移量Y

    public float maxScale = 1f;              //最大缩放比例
    public float minScale = 1f;             //最小缩放比例

    public float scaledWidth = 0f;      //根据缩放比例计算后的图像宽
    public float scaledHeight = 0f;      //根据缩放比例计算后的图像高

    public PdfScaleListener scaleListener = new PdfScaleListener();
    public PdfGestureListener gestureListener = new PdfGestureListener();
    public MotionEventListener motionEventListener = null;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public boolean zoomEnabled = true;

    public ImageView imageView;
    public TextView pageLabel;
    /**
     * Pixel text size of pageLabel; layoutPageLabel measures with it and scales the result by
     * density.
     */
    public float labelTextSize;
    public float density;

    public PdfHost host;
    public PdfViewModel renderer;
    public LifecycleOwner lifecycleOwner;

    public PDFRenderView(Context context, ParcelFileDescriptor e, PdfViewModel renderer, LifecycleOwner lifecycleOwner) {
        super(context);
        this.renderer = renderer;
        this.lifecycleOwner = lifecycleOwner;

        this.imageView = new ImageView(context);
        addView(imageView);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        this.pageLabel = new TextView(context);
        addView(pageLabel);

        // Text size comes from a target height of 0.75 × ydpi / 4 and the line heights (descent
        // minus top, plus 2) at sizes 10 and 30. Example: ydpi 400 targets 75; heights 14 and 36
        // give (75 - 14) / 22 × 20 + 20 ≈ 75.5, which is about 37.7 px at density 2.
        var labelHeight = 0.75f * context.getResources().getDisplayMetrics().ydpi / 4f;
        Paint paint = new Paint();
        paint.setTextSize(10);
        var fontMetrics = paint.getFontMetrics();
        float textHeight1 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
        textHeight1 = textHeight1 + 2;

        paint = new Paint();
        paint.setTextSize(30);
        fontMetrics = paint.getFontMetrics();
        float textHeight2 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
        textHeight2 = textHeight2 + 2;
        labelHeight = ((labelHeight - textHeight1) / (textHeight2 - textHeight1) * (30 - 10) + 20) / context.getResources().getDisplayMetrics().density;
        labelTextSize = labelHeight;
        density = context.getResources().getDisplayMetrics().density;

        pageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight);
        pageLabel.setTypeface(Typeface.DEFAULT_BOLD);
        pageLabel.setBackgroundColor(Color.GRAY);
        pageLabel.setTextColor(Color.WHITE);
        pageLabel.setGravity(Gravity.CENTER);
        pageLabel.setVisibility(VISIBLE);
        host = (PdfHost) context;


        // Only IOException is caught. A failed open, or a view model cleared meanwhile, logs,
        // leaves pageCount at 0 and skips the pageInfo registration. The gesture detectors below
        // are created either way.
        try {
            renderer.bitmap.observe(lifecycleOwner, new BitmapObserver(this));
            renderer.fileDescriptor = e;
            if (e != null) {
                renderer.pdfRenderer = new PdfRenderer(renderer.fileDescriptor);
                renderer.renderPage(0);
                // 标记为关闭时，释放刚打开的全部资源
                if (renderer.cleared) {
                    PdfRenderer.Page page = renderer.currentPage;
                    if (page != null) {
                        page.close();
                    }
                    PdfRenderer pdfRenderer = renderer.pdfRenderer;
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                    ParcelFileDescriptor fileDescriptor = renderer.fileDescriptor;
                    if (fileDescriptor != null) {
                        fileDescriptor.close();
                    }
                    throw new IOException("The view model was cleared while the PDF opened");
                }
            }
            // With a null descriptor this needs renderer.pdfRenderer to be open already; otherwise
            // it throws NullPointerException, which the catch doesn't handle.
            pageCount = renderer.pdfRenderer.getPageCount();
            Log.i("PDFRenderView", "initPDF: totalPages: " + pageCount);
            // PageIndicatorObserver rewrites this label whenever the view model publishes new page
            // info.
            pageLabel.setText(String.format(" %d/%d ", 1, pageCount));

            renderer.pageInfo.observe(lifecycleOwner, new PageIndicatorObserver(this));

        } catch (IOException ex) {
            Log.e("PDFRenderView", "Error loading PDF file: " + ex.getMessage());
        }

        /*
        * 手势监听
        * */
        scaleDetector = new ScaleGestureDetector(getContext(),scaleListener);
        // One listener handles both the gestures and the double taps; the scale detector is fed in
        // onTouchEvent.
        gestureDetector = new GestureDetector(getContext(),gestureListener);
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    /**
     * 计算要显示的页面的真实宽高和缩放比例 等参数
     */
    public final void calculateImgMatrix() {
        float winWidth = getWidth();
        float winHeight = getHeight();

        // Before the first layout the size is 0; onSizeChanged calls this again once it isn't.
        if (winWidth == 0 || winHeight == 0) {
            Log.w("PDFRenderView", "calculateImgMatrix when winWidth or winHeight is 0");
            return;
        }

        // Example: a 1920x1080 view and a 1080x764 page give ratios 1.778 and 1.414. minScale is
        // 1.414, which fits the whole page, and maxScale is 1.778 / 0.618 ≈ 2.877. The image is
        // then 1527x1080 with offsets 196.6 and 0.
        float fitWinWidthRatio = winWidth / pageWidth;
        float fitWinHeightRatio = winHeight / pageHeight;

        minScale = Math.min(fitWinWidthRatio, fitWinHeightRatio);
        maxScale = Math.max(fitWinWidthRatio, fitWinHeightRatio);
        maxScale = maxScale / 0.618f;

        scale = minScale;
        scaledWidth = pageWidth * scale;
        scaledHeight = pageHeight * scale;

        // Centres the image on any axis where it is smaller than the view; the fitted axis gets 0.
        offsetX = Math.max(0, (winWidth - scaledWidth) * 0.5f);
        offsetY = Math.max(0, (winHeight - scaledHeight) * 0.5f);

        updateImageMatrix();
        updatePictureBuffer();
    }


    public void setMotionEventListener(MotionEventListener MotionEventListener) {
        this.motionEventListener = MotionEventListener;
    }


    /**
     * 缓存 imageView 的绘制结果，
     * 转换后交给 PictureBufferJNI。
     */
    public final void updatePictureBuffer() {
        // Captures the image view as drawn with its current matrix. getDrawingCache can return
        // null, for example before layout, and toNv12 then sends a uniform blank frame.
        imageView.buildDrawingCache();
        Bitmap originBmp = imageView.getDrawingCache();
        byte[] pictureContentBuff = PictureBufferUtil.toNv12(originBmp);
        PictureBufferJNI.setPictureBuff(pictureContentBuff);
    }

    public final void updateImageMatrix() {
        if (imageMatrix == null){
            imageMatrix = new Matrix();
        }
        imageMatrix.reset();
        // scale is for a page of pageWidth, and the bitmap is rendered at the page's own width.
        float bitmapScale = scale * pageWidth / renderer.currentPage.getWidth();
        // Scale first, then translate, so the offsets stay in view pixels; needs
        // renderer.currentPage open. Example: scale 1.414, pageWidth 1080 and a page 612 wide give
        // about 2.495.
        imageMatrix.postScale(bitmapScale, bitmapScale);
        imageMatrix.postTranslate(offsetX, offsetY);
        imageView.setImageMatrix(imageMatrix);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fixed 16:9 reference, not the view size. The local pageWidth and pageHeight hold the
        // PDF page's own size and shadow the fields set below.
        float winWidth = 16;
        float winHeight = 9;
        float pageWidth = renderer.currentPage.getWidth();
        float pageHeight = renderer.currentPage.getHeight();
        int minWidth;
        int maxWidth;
        int minHeight;
        int maxHeight;
        float goodRatio = winWidth / winHeight;
        float pictureRatio = pageWidth / pageHeight;

        // Example: a 612x792 page takes the else branch, giving max 1080x1397 and min 556x720;
        // 1080 / 556 ≈ 1.94 is capped to a threshold of 1.1. A 700x500 page gives max 1080x771,
        // min 1008x720 and a ratio of 1.07, so the threshold is 1000.
        if (pictureRatio >= goodRatio) {
            maxHeight = 720;
            maxWidth = (int) (720f * pageWidth / pageHeight);
            if (maxWidth <= 1080) {
                minWidth = maxWidth;
                minHeight = 720;
                zoomThreshold = 1000;
            } else {
                minWidth = 1080;
                minHeight = (int) (1080f * pageHeight / pageWidth);
                zoomThreshold = maxWidth / 1080f;
                if (zoomThreshold > 1.1f) {
                    zoomThreshold = 1.1f;
                } else {
                    zoomThreshold = 1000;
                }
            }
        } else {
            maxWidth = 1080;
            maxHeight = (int) (1080f * pageHeight / pageWidth);
            // Pages at least 1.5:1 wide fit 1080 wide within 720 high, so min equals max and the
            // threshold is 1000; for example, 800x500 gives 1080x675.
            if (maxHeight <= 720) {
                minHeight = maxHeight;
                minWidth = 1080;
                zoomThreshold = 1000;
            } else {
                minHeight = 720;
                minWidth = (int) (720f * pageWidth / pageHeight);
                zoomThreshold = 1080f / minWidth;
                if (zoomThreshold > 1.1f) {
                    zoomThreshold = 1.1f;
                } else {
                    zoomThreshold = 1000;
                }
            }
        }

        Log.i("PDFRenderView", String.format("calculatePage2ImgSize, (winW, winH, pageW, pageH, minW, minH, maxW, maxH), (%1.0f, %1.0f, %1.0f, %1.0f, %d, %d, %d, %d)", winWidth, winHeight, pageWidth, pageHeight, minWidth, minHeight, maxWidth, maxHeight));

        // The logical page restarts at the min size, undoing any earlier swap.
        this.pageWidth = minWidth;
        this.pageHeight = minHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        calculateImgMatrix();

        zoomEnabled = true;
        layoutPageLabel();
    }

    @Override
    public final void onDetachedFromWindow() {
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        // The image view fills the view; zoom and pan come from its image matrix.
        imageView.layout(0,0,r - l, b - t);
        layoutPageLabel();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change refits, resetting zoom to minScale and dropping the pan.
        calculateImgMatrix();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // The scale detector gets the event only if the gesture detector doesn't report it
        // handled. onDown, onScroll and onFling here return false, so pans and flings don't cut
        // off pinch gestures.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }
        return scaleDetector.onTouchEvent(e);
    }

    public final void layoutPageLabel() {
        // Does nothing while the label is empty. The box takes the text's width and bottom-to-top
        // height at labelTextSize, times density, and sits 10 px from the top left.
        String labelText = (String) pageLabel.getText();
        if (labelText == null) {
            return;
        }
        if (labelText.isEmpty()) {
            return;
        }

        Paint paint = new Paint();
        paint.setTextSize(labelTextSize);
        float labelWidth = paint.measureText(labelText);
        labelWidth = labelWidth * density;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float labelHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        labelHeight = labelHeight * density;
        pageLabel.layout(10, 10, 10 + (int)labelWidth, 10 + (int)labelHeight);
        
    }

    public final class PdfScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            //获取手势缩放的比例
            float curScaleFactor = scaleGestureDetector.getScaleFactor();
            // A clamped target recomputes the factor from the real scale change, so the focus
            // shift below matches it. Example: scale 2.5, factor 1.3 and maxScale 2.877 give a
            // target of 3.25, which is clamped with factor 1.151.
            float targetScale = scale * curScaleFactor;

            //缩放边界判断
            if (targetScale > maxScale) {  //如果超过最大缩放倍率
                curScaleFactor = maxScale / scale;
                scale = maxScale;
            } else if (targetScale < minScale) {  //如果小于最小缩放倍率
                curScaleFactor = minScale / scale;
                scale = minScale;
            } else {
                scale = targetScale;
            }

            // One-way swap to the larger logical page: scale and both limits are multiplied by
            // pageWidth / maxWidth, so the on-screen size is unchanged. Example: going from 556 to
            // 1080 gives ratio 0.515, turning scale 2.0 into 1.03, and 1080 × 1.03 ≈ 556 × 2.0.
            if (scale > zoomThreshold && pageWidth != maxWidth && zoomEnabled) {
                float ratio = pageWidth / (float) maxWidth;  //目标页面尺寸放大,需要缩小倍率
                scale = scale * ratio;
                maxScale = maxScale * ratio;
                minScale = minScale * ratio;
                pageWidth = maxWidth;
                pageHeight = maxHeight;
            }

            //缩放时焦点自行调整
            float focusX = scaleGestureDetector.getFocusX();
            float focusY = scaleGestureDetector.getFocusY();

            // Keeps the page point under the fingers fixed: focus 500, offset 100 and factor 1.2
            // give 500 - 400 × 1.2 = 20.
            offsetX = focusX - (focusX - offsetX) * curScaleFactor;
            offsetY = focusY - (focusY - offsetY) * curScaleFactor;
            scaledWidth = pageWidth * scale;
            scaledHeight = pageHeight * scale;

            //缩放时超出View尺寸时校正 offsetX,offsetY
            float winWidth = (float) getWidth();
            float winHeight = (float) getHeight();
            // On an axis where the image is larger than the view, it is held between winWidth -
            // scaledWidth and 0 so no gap shows at an edge; where it is smaller, it is centred.
            if (scaledWidth > winWidth) {
                offsetX = Math.max(offsetX, winWidth - scaledWidth);
                offsetX = Math.min(0, offsetX);
            }
            else {
                offsetX = (winWidth - scaledWidth) * 0.5f;
            }
            if (scaledHeight > winHeight) {
                offsetY = Math.max(offsetY, winHeight - scaledHeight);
                offsetY = Math.min(0, offsetY);
            }
            else {
                offsetY = (winHeight - scaledHeight) * 0.5f;
            }
            // Only the matrix changes mid-pinch; onScaleEnd refreshes the picture buffer.
            updateImageMatrix();

            Log.i("PDFRenderView", "onScale, x = " + focusX + " y = " + focusY);
            //如果消费了当前事件要返回true
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            Log.i("PDFRenderView", "onScaleBegin");
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            updatePictureBuffer();
            Log.i("PDFRenderView", "onScaleEnd");
        }
    }

    public final class PdfGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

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
            float winWidth = (float) getWidth();
            float winHeight = (float) getHeight();
            if (scaledWidth > winWidth) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them moves the page with the finger.
                offsetX = Math.max(offsetX - distanceX, winWidth - scaledWidth);
                offsetX = Math.min(0, offsetX);
            }
            else {
                offsetX = (winWidth - scaledWidth) * 0.5f;
            }
            if (scaledHeight > winHeight) {
                offsetY = Math.max(offsetY - distanceY, winHeight - scaledHeight);
                offsetY = Math.min(0, offsetY);
            }
            else {
                offsetY = (winHeight - scaledHeight) * 0.5f;
            }

            updateImageMatrix();
            // Each scroll step refreshes the picture buffer, unlike each pinch step.
            updatePictureBuffer();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //向右翻页
            if (velocityX > 2000/2f) {
                if (pageIndex > 0) {
                    PDFRenderView.this.pageIndex--;
                    if (renderer.pdfRenderer != null) {
                        PdfRenderer.Page page = renderer.currentPage;
                        if (page != null) {
                            // The page turned from, by this view's count: a page queued by a
                            // swipe just before may not have rendered yet.
                            int index = pageIndex + 1;
                            if (index > 0) {
                                renderer.executor.execute(new PrevPageTask(renderer, index));
                            }
                        }
                    }
                }
            }
            //向左翻页
            else if (velocityX < -2000/2f) {
                if (pageIndex < pageCount - 1) {
                    PDFRenderView.this.pageIndex++;
                    if (renderer.pdfRenderer != null) {
                        PdfRenderer.Page page = renderer.currentPage;
                        if (page != null) {
                            // The page turned from; the check needs the new page to exist in the
                            // renderer's own count.
                            int index = pageIndex - 1;
                            if (index + 1 < renderer.pdfRenderer.getPageCount()) {
                                renderer.executor.execute(new NextPageTask(renderer, index));
                            }
                        }
                    }
                }
            }

            // Told of every fling, whether or not a page turned.
            if (motionEventListener != null) {
                motionEventListener.onFling(e1, e2, velocityX, velocityY);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (motionEventListener != null) {
                return motionEventListener.onSingleTapConfirmed(e);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (motionEventListener != null) {
                motionEventListener.onDoubleTap(e);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
