/*
 * Computes image-space rectangles for people and content video on a tablet. It uses a 1280x720
 * image when the view is at least 16:9 and a 960x720 image otherwise. For people video, the crop
 * lengths that CroppedLength parses from each view dimension are scaled into image pixels. The
 * first crop gives the offset, and the last crop, plus one, extends the far edge.
 */
package com.rallavex.cmad.mobile.android.activity;

import com.rallavex.cmad.mobile.android.callstate.CroppedLength;
import com.rallavex.cmad.mobile.android.callstate.Size;
import com.rallavex.cmad.mobile.android.callstate.SizeCalculator;

import java.util.logging.Logger;

public class TabletSizeCalculator implements SizeCalculator {

    private static final Logger LOGGER = Logger.getLogger(Size.class.getName());

    @Override
    public Size calculatePeopleSize(int viewWidth, int viewHeight) {
        CroppedLength width = CroppedLength.parse(viewWidth);
        CroppedLength height = CroppedLength.parse(viewHeight);
        boolean view16x9 = ViewDimensions.isView16x9(viewWidth, viewHeight);
        int imageWidth;
        if (view16x9) {
            imageWidth = 1280;
        } else {
            imageWidth = 960;
        }
        // Multiplication happens before integer division, so results truncate. For example,
        // firstCropLength 10, noCroppedLength 640 and imageWidth 1280 give adjustX 20.
        int adjustX = width.firstCropLength * imageWidth / width.noCroppedLength;
        int adjustY = height.firstCropLength * 720 / height.noCroppedLength;
        int right = imageWidth + width.lastCropLength * imageWidth / width.noCroppedLength + 1;
        int bottom = 720 + height.lastCropLength * 720 / height.noCroppedLength + 1;
        // This only logs; nonzero offsets are still returned in the Size.
        if (adjustX > 0 || adjustY > 0) {
            LOGGER.warning("In the current realization, the adjustX and adjustY should be 0,but adjustX=" + adjustX + ",adjustY=" + adjustY);
        }
        return new Size(adjustX, adjustY, right, bottom, view16x9);
    }

    @Override
    public Size calculateContentSize(int viewWidth, int viewHeight) {
        boolean view16x9 = ViewDimensions.isView16x9(viewWidth, viewHeight);
        return new Size(0, 0, view16x9 ? 1280 : 960, 720, view16x9);
    }
}
