/*
 * Maps decoded video dimensions to tablet view rectangles. ViewDimensions.isView16x9 picks a
 * 1280-pixel-wide view for 16:9 sources and a 960-pixel one otherwise, both 720 high. The people
 * rectangle also scales each dimension's leading and trailing crop from decoded pixels to view
 * pixels. The content rectangle ignores crops.
 */
package com.rallavex.cmad.util;

import com.rallavex.cmad.mobile.android.callstate.CroppedLength;
import com.rallavex.cmad.mobile.android.callstate.Size;
import com.rallavex.cmad.mobile.android.callstate.SizeCalculator;

import java.util.logging.Logger;

public class TabletSizeCalculator implements SizeCalculator {
	
	private static final Logger LOGGER = Logger.getLogger(Size.class.getName());
				
	@Override
	public Size calculatePeopleSize(int decWidth, int decHeight) {
		// Each dimension is split into its uncropped length and the leading and trailing crop
		// amounts. Each crop is scaled against the uncropped length of its own dimension.
		CroppedLength croppedWidth = CroppedLength.parse(decWidth);
		CroppedLength croppedHeight = CroppedLength.parse(decHeight);
		int realDecodeHeight = croppedHeight.noCroppedLength;
		int realDecodeWidth = croppedWidth.noCroppedLength;
		boolean is16x9 = ViewDimensions.isView16x9(decWidth, decHeight);
		int viewWidth;
		if (is16x9) {
			viewWidth = TABLET_VIEW_16X9_WIDTH;
		} else {
			viewWidth = TABLET_VIEW_4X3_WIDTH;
		}
		// Multiplying before dividing keeps precision under integer division. For example,
		// viewWidth 1280, firstCropLength 4 and noCroppedLength 640 give 5120 / 640 = 8. A
		// noCroppedLength of zero throws ArithmeticException.
		int scaledLeft = viewWidth * croppedWidth.firstCropLength / croppedWidth.noCroppedLength;
		int scaledTop = TABLET_VIEW_HEIGHT * croppedHeight.firstCropLength / croppedHeight.noCroppedLength;
		// The right and bottom edges extend past the view by the scaled trailing crop plus one.
		// For example, viewWidth 960, lastCropLength 8 and noCroppedLength 480 give 960 + 16 + 1 =
		// 977.
		int right = viewWidth + viewWidth * croppedWidth.lastCropLength / croppedWidth.noCroppedLength + 1;
		int bottom = TABLET_VIEW_HEIGHT + TABLET_VIEW_HEIGHT * croppedHeight.lastCropLength / croppedHeight.noCroppedLength + 1;
		// The warning only logs; the Size is still built with the nonzero offsets.
		if (scaledLeft > 0 || scaledTop > 0) {
			LOGGER.warning("In the current realization, the adjustX and "
					+ "adjustY should be 0,but adjustX=" + scaledLeft
					+ ",adjustY=" + scaledTop);
		}
		return new Size(scaledLeft, scaledTop, right, bottom, is16x9);
	}

	@Override
	public Size calculateContentSize(int decWidth, int decHeight) {
		boolean is16x9 = ViewDimensions.isView16x9(decWidth, decHeight);
		int width = TABLET_VIEW_4X3_WIDTH;
		if (is16x9) {
			width = TABLET_VIEW_16X9_WIDTH;
		}
		// The origin is fixed at 0,0 and the decoded size matters only for choosing the aspect
		// ratio.
		return new Size(0, 0, width, TABLET_VIEW_HEIGHT, is16x9);
	}
	
	/**
	 * These give 1280 and 960 wide, and 720 high.
	 */
	private static final int TABLET_VIEW_16X9_WIDTH = 16*80;
	private static final int TABLET_VIEW_4X3_WIDTH = 12*80;
	private static final int TABLET_VIEW_HEIGHT = 16*45;
}
