package com.rallavex.cmad.mobile.android.callstate;

/**
 * Turns the decoded width and height reported for a video window into the adjusted view
 * rectangle. Size holds the calculator in use (TabletSizeCalculator by default); an
 * implementation needs an accessible no-argument constructor so Size.setSizeCalculator can
 * create it.
 */
public interface SizeCalculator {

    /**
     * Each argument packs the first crop, the uncropped length and the last crop (see
     * CroppedLength.parse).
     */
    Size calculatePeopleSize(int decWidth, int decHeight);

    Size calculateContentSize(int decWidth, int decHeight);
}
