/*
 * Places the inherited video view inside the cell bounds given to layout, letterboxing it to the
 * video's aspect when the two ratios differ by more than 15 percent; layout and setResolution both
 * end by recomputing this.
 */
package app.viewer;

import android.content.Context;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.widget.svc.PlaceholderVideoCell;

public class AspectGroupBase extends PlaceholderVideoCell {
    /**
     * Cell bounds from the last layout call; all stay 0 until then.
     */
    public int left2;
    public int right2;
    public int top2;
    public int bottom2;

    public AspectGroupBase(Context context, ViewGroup parent, int id) {
        super(context, parent, id);
        left2 = 0;
        right2 = 0;
        top2 = 0;
        bottom2 = 0;
    }

    @Override
    public final void layout(int l, int t, int r, int b) {
        left2 = l;
        top2 = t;
        right2 = r;
        bottom2 = b;
        updateLayout();
    }

    @Override
    public final void setResolution(int w, int h) {
        super.setResolution(w, h);
        updateLayout();
    }

    // Letterboxes the video inside the cell when the aspect ratios differ by more than 15%
    public final void updateLayout() {
        int videoW = info.width;
        int videoH = info.height;
        int viewW = right2 - left2 + 1;
        int viewH = bottom2 - top2 + 1;

        // Video aspect over view aspect. A 1920x1080 video in a 1000x1000 view gives 1.78, so the
        // width is kept, the height becomes 562 and 219 pixels are padded above and below.
        double ratio = (float) videoW / videoH / ((float) viewW / viewH);
        int targetW = viewW;
        int targetH = viewH;

        if (ratio > 1.15) {
            targetW = viewW;
            targetH = (videoH * viewW) / videoW;
        } else if (ratio < 0.85) {
            targetW = (videoW * viewH) / videoH;
            targetH = viewH;
        }

        int padX = (viewW - targetW) / 2;
        int padY = (viewH - targetH) / 2;
        _view.layout(left2 + padX, top2 + padY, right2 - padX, bottom2 - padY);
    }
}
