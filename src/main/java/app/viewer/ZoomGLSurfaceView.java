/*
 * Draws video through the inherited GL surface as a quad in normalized coordinates, which
 * JNICollection.glRenderLayout receives scaled by 1000 together with texture corners chosen by
 * rotation. applyAspectRatio fits the base quad to the video's aspect, and resetBounds copies it
 * into the current quad and sends it. Pinches scale the current quad about the focus and scrolls
 * pan it, each ending in applyLayout. Flings, double taps and confirmed single taps go to the
 * MotionEventListener.
 */
package app.viewer;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.widget.VideoGLSurfaceView;

import java.util.logging.Logger;

public class ZoomGLSurfaceView extends VideoGLSurfaceView {
    public static Logger LOG = Logger.getLogger(ZoomGLSurfaceView.class.getName());
    /**
     * These are the current quad edges: x runs from -1 at the left to 1 at the right, and y from 1
     * at the top to -1 at the bottom, so minY is the top edge. Zooming in pushes the edges past
     * ±1.
     */
    public float minX, minY, maxX, maxY;
    /**
     * Quad fitted to the video aspect without zoom; resetBounds restores it, and a pinch that
     * leaves a span under 2 and below it snaps back to it.
     */
    public float baseLeft, baseTop, baseRight, baseBottom;
    public ScaleListener scaleListener;
    public ScaleGestureDetector scaleDetector;
    public SingleGestureListener gestureListener;
    public GestureDetector gestureDetector;
    public MotionEventListener motionListener;
    /**
     * viewWidth and viewHeight keep the last size from onSizeChanged so setRotate can refit;
     * rotateDegree selects the texture table, and only 0, 90, 180 or 270 produce a layout.
     */
    public int viewWidth, viewHeight, rotateDegree;
    public int[] layoutRotate0, layoutRotate90, layoutRotate180, layoutRotate270;
    /**
     * When true, ratios between 0.85 and 1.15 take the wide branch of applyAspectRatio, so x spans
     * ±1/ratio instead of ±1.
     */
    public boolean hasNavigationBar;

    public ZoomGLSurfaceView(Context context) {
        super(context);

        scaleListener = new ScaleListener();
        gestureListener = new SingleGestureListener();
        motionListener = null;
        minX = -1.0f;
        minY = 1.0f;
        maxX = 1.0f;
        maxY = -1.0f;
        baseLeft = -1.0f;
        baseTop = 1.0f;
        baseRight = 1.0f;
        baseBottom = -1.0f;
        viewWidth = 0;
        viewHeight = 0;
        rotateDegree = 0;

        // Texture coordinates (scaled by 1000) for each rotation
        layoutRotate0 = new int[]{0, 1000, 1000, 1000, 0, 0, 1000, 0};
        layoutRotate90 = new int[]{1000, 1000, 1000, 0, 0, 1000, 0, 0};
        layoutRotate180 = new int[]{1000, 0, 0, 0, 1000, 1000, 0, 1000};
        layoutRotate270 = new int[]{0, 0, 0, 1000, 1000, 0, 1000, 1000};

        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);

        // The system resource gives the default; the qemu.hw.mainkeys property overrides it
        boolean navBarPresent = false;
        Resources res = getContext().getResources();
        int androidBarId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (androidBarId > 0) navBarPresent = res.getBoolean(androidBarId);

        // SystemProperties is reached by reflection; on any failure the exception is logged and
        // the resource value stands.
        try {
            Class<?> systemPropsClass = Class.forName("android.os.SystemProperties");
            String mainKeys = (String) systemPropsClass.getMethod("get", String.class).invoke(systemPropsClass, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) navBarPresent = false;
            else if ("0".equals(mainKeys)) navBarPresent = true;
        } catch (Exception e) {
            LOG.info("Exception: " + e);
        }

        LOG.info("checkDeviceHasNavigationBar: " + navBarPresent);
        hasNavigationBar = navBarPresent;
    }

    public final void applyAspectRatio(float viewW, float viewH, float videoW, float videoH) {
        if (viewW <= 0.0f || viewH <= 0.0f) {
            LOG.severe("onRatioChanged winW or winH is 0");
            return;
        }

        float videoWf, videoHf;
        // At 90 or 270 degrees the picture is turned on its side, so the video width and height
        // swap roles.
        if (rotateDegree % 180 != 0) {
            videoHf = videoW;
            videoWf = videoH;
        } else {
            videoHf = videoH;
            videoWf = videoW;
        }

        // View aspect over video aspect. A 1000x2000 view with 1920x1080 video gives 0.28, so the
        // quad spans the full width and y runs from 0.28 to -0.28, leaving bands above and below.
        float ratio = (viewW * videoHf) / (videoWf * viewH);
        minX = -1.0f;
        minY = 1.0f;
        maxX = 1.0f;
        maxY = -1.0f;
        baseLeft = -1.0f;
        baseTop = 1.0f;
        baseRight = 1.0f;
        baseBottom = -1.0f;

        if (ratio < 0.85f) {
            baseRight = 1.0f;
            baseLeft = -1.0f;
            float limit = ratio / 1.0f;
            baseTop = limit;
            baseBottom = 0.0f - limit;
        } else if (ratio > 1.15f || hasNavigationBar) {
            baseTop = 1.0f;
            baseBottom = -1.0f;
            float limit = 1.0f / ratio;
            baseRight = limit;
            baseLeft = 0.0f - limit;
        } else {
            baseTop = 1.0f;
            baseBottom = -1.0f;
            baseRight = 1.0f;
            baseLeft = -1.0f;
        }

        float adjustedRatio = ((2.0f * viewW) * videoHf) / (videoWf * (2.0f * viewH));
        if (adjustedRatio > 1.15f) {
            minY = adjustedRatio * 1.0f;
            maxY = adjustedRatio * -1.0f;
        } else if (adjustedRatio < 0.85f) {
            minX = -1.0f / adjustedRatio;
            maxX = 1.0f / adjustedRatio;
        }

        resetBounds();
    }

    public final void applyLayout() {
        int[] coords;
        // Each rotation picks its table of four texture corners; the quad edges themselves are
        // passed unrotated.
        switch (rotateDegree) {
            case 0:
                coords = layoutRotate0;
                break;
            case 90:
                coords = layoutRotate90;
                break;
            case 180:
                coords = layoutRotate180;
                break;
            case 270:
                coords = layoutRotate270;
                break;
            default:
                coords = null;
                break;
        }

        // Any other angle logs and returns without calling the renderer.
        if (coords == null) {
            LOG.severe("setLayout rotate_degree = " + rotateDegree + " , exit");
            return;
        }

        // Coordinates are scaled by 1000 and truncated toward zero, so an edge at 1.5 goes out as
        // 1500 and -0.2814 as -281.
        int vLeft = (int) (minX * 1000.0f);
        int vTop = (int) (minY * 1000.0f);
        int vRight = (int) (maxX * 1000.0f);
        int vBottom = (int) (maxY * 1000.0f);
        int t0x = coords[0];
        int t0y = coords[1];
        int t1x = coords[2];
        int t1y = coords[3];
        int t2x = coords[4];
        int t2y = coords[5];
        int t3x = coords[6];
        int t3y = coords[7];

        Log.i("VideoGLSurfaceView", String.format("setLayout viewId:%1$d l:%2$d r:%3$d t:%4$d b:%5$d", Integer.valueOf(getViewId()), Integer.valueOf(vLeft), Integer.valueOf(vRight), Integer.valueOf(vTop), Integer.valueOf(vBottom)));
        JNICollection.glRenderLayout(getViewId(), vLeft, vTop, vRight, vBottom, t0x, t0y, t1x, t1y, t2x, t2y, t3x, t3y);
    }

    /**
     * Drops any zoom or pan by copying the base quad into the current one, then sends it;
     * applyAspectRatio ends here.
     */
    public final void resetBounds() {
        minX = baseLeft;
        maxX = baseRight;
        minY = baseTop;
        maxY = baseBottom;
        applyLayout();
    }

    public int getRotate() {
        return rotateDegree;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        LOG.info("onSizeChanged w=" + w + "; h=" + h + "; oldw=" + oldW + "; oldh=" + oldH);
        viewWidth = w;
        viewHeight = h;
        // The inherited width and height are passed as the video size, and the refit resets any
        // zoom.
        applyAspectRatio(w, h, width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees an event only when the gesture detector reports it unhandled;
        // the callbacks here return false from onDown, onScroll, onFling and onDoubleTap, so
        // pinches still reach it.
        return gestureDetector.onTouchEvent(event) ? true : scaleDetector.onTouchEvent(event);
    }

    public void setMotionEventListener(MotionEventListener l) {
        motionListener = l;
    }

    public void setRotate(int degree) {
        LOG.info("setRotate, original = " + rotateDegree + ", new = " + degree);
        // An unchanged angle returns early and keeps the current zoom.
        if (rotateDegree == degree) return;

        // From 0 to 90 degrees the difference is 90, so the aspect is refit with swapped
        // dimensions and the zoom resets; from 0 to 180 it is 0, so only the texture corners
        // change.
        int diff = Math.abs(rotateDegree - degree) % 180;
        rotateDegree = degree;
        if (diff != 0) {
            LOG.info("setRotate, need to renew width and height");
            applyAspectRatio(viewWidth, viewHeight, width, height);
        } else {
            applyLayout();
        }
    }

    public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The focus point in pixels becomes normalized coordinates, with y flipped so the top
            // of the view is 1.
            float centerX = (detector.getFocusX() * 2.0f / getWidth()) - 1.0f;
            float centerY = 1.0f - (detector.getFocusY() * 2.0f / getHeight());
            float factor = detector.getScaleFactor();
            // Each edge's distance from the focus is scaled by the factor; with the focus at the
            // centre and a factor of 1.5, the full view -1..1 becomes -1.5..1.5.
            float newMinX = centerX - ((centerX - minX) * factor);
            float newMinY = ((minY - centerY) * factor) + centerY;
            float newMaxX = ((maxX - centerX) * factor) + centerX;
            float newMaxY = centerY - ((centerY - maxY) * factor);
            float widthSpan = newMaxX - newMinX;
            float heightSpan = newMinY - newMaxY;

            // A span under 2 means the quad no longer fills the view. If either span is below its
            // base span, the quad snaps back to the base; otherwise any axis not covering the view
            // is recentred on 0.
            if (widthSpan < 2.0f || heightSpan < 2.0f) {
                if (!(widthSpan < baseRight - baseLeft) && !(heightSpan < baseTop - baseBottom)) {
                    if (newMaxX < 1.0f || newMinX > -1.0f) {
                        float halfW = widthSpan / 2.0f;
                        newMaxX = halfW;
                        newMinX = 0.0f - halfW;
                    }
                    if (newMinY < 1.0f || newMaxY > -1.0f) {
                        float halfH = heightSpan / 2.0f;
                        newMinY = halfH;
                        newMaxY = 0.0f - halfH;
                    }
                } else {
                    newMinX = baseLeft;
                    newMinY = baseTop;
                    newMaxX = baseRight;
                    newMaxY = baseBottom;
                }
            } else {
                // Keep the zoomed area covering the whole view
                if (newMinX > -1.0f) {
                    // The whole quad shifts and keeps its span, so -0.8..2.2 becomes -1..2.
                    newMaxX = newMaxX + -1.0f - newMinX;
                    newMinX = -1.0f;
                }
                if (newMaxX < 1.0f) {
                    newMinX = newMinX + 1.0f - newMaxX;
                    newMaxX = 1.0f;
                }
                // The y checks mirror the x checks with the signs flipped, since minY is the top
                // edge and must stay at or above 1.
                if (newMinY < 1.0f) {
                    newMaxY = newMaxY + 1.0f - newMinY;
                    newMinY = 1.0f;
                }
                if (newMaxY > -1.0f) {
                    newMinY = newMinY + -1.0f - newMaxY;
                    newMaxY = -1.0f;
                }
            }
            minX = newMinX;
            minY = newMinY;
            maxX = newMaxX;
            maxY = newMaxY;
            applyLayout();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            LOG.info("onScaleBegin");
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            LOG.info("onScaleEnd");
        }
    }

    public final class SingleGestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDown(MotionEvent e) { return false; }

        @Override
        public void onShowPress(MotionEvent e) {}

        @Override
        public boolean onSingleTapUp(MotionEvent e) { return false; }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Panning applies only when some edge lies beyond the view; otherwise the event is
            // left unhandled.
            boolean scrollable = (minX < -1.0f || minY > 1.0f || maxX > 1.0f || maxY < -1.0f) ? true : false;
            if (!scrollable) return false;

            float nMinX = minX;
            float nMaxX = maxX;
            float nMinY = minY;
            float nMaxY = maxY;
            if (!(minX < -1.0f || maxX > 1.0f)) {
                nMinX = minX;
                nMaxX = maxX;
            } else {
                // Pixel distance becomes normalized distance: on a 1000 px wide view, a 50 px
                // scroll moves the quad by 0.1, opposite to distanceX, so the content follows the
                // finger.
                float deltaX = 2.0f * distanceX / getWidth();
                float tempMinX = nMinX - deltaX;
                float tempMaxX = nMaxX - deltaX;
                // The quad is clamped so the left edge never comes inside -1 and, below, the right
                // edge never comes inside 1, shifting the whole quad so it keeps its width.
                if (tempMinX > -1.0f) {
                    nMaxX = tempMaxX + -1.0f - tempMinX;
                    nMinX = -1.0f;
                } else {
                    nMinX = tempMinX;
                    nMaxX = tempMaxX;
                }
                if (nMaxX < 1.0f) {
                    nMinX = nMinX + 1.0f - nMaxX;
                    nMaxX = 1.0f;
                }
            }

            if (minY > 1.0f || maxY < -1.0f) {
                // deltaY is added rather than subtracted because screen y grows downward while
                // normalized y grows upward.
                float deltaY = 2.0f * distanceY / getHeight();
                float tempMinY = minY + deltaY;
                float tempMaxY = maxY + deltaY;
                if (tempMinY < 1.0f) {
                    nMaxY = tempMaxY + 1.0f - tempMinY;
                    nMinY = 1.0f;
                } else {
                    nMinY = tempMinY;
                    nMaxY = tempMaxY;
                }
                if (nMaxY > -1.0f) {
                    nMinY = nMinY + -1.0f - nMaxY;
                    nMaxY = -1.0f;
                }
            } else {
                nMinY = minY;
                nMaxY = maxY;
            }

            minX = nMinX;
            maxX = nMaxX;
            minY = nMinY;
            maxY = nMaxY;
            applyLayout();
            // Returns false even after panning, so the event still goes on to the scale detector.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {}

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (motionListener != null) motionListener.onFling(e1, e2, velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (motionListener != null) motionListener.onDoubleTap(e);
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) { return false; }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return (motionListener != null) ? motionListener.onSingleTapConfirmed(e) : false;
        }
    }
}
