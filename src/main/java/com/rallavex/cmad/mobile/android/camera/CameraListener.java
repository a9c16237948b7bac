/*
 * Callbacks through which camera code reports an opened camera, errors, new resolutions and
 * whether a camera switch happened.
 */
package com.rallavex.cmad.mobile.android.camera;

import android.hardware.Camera;

public interface CameraListener {
    void onCameraOpen(Camera mCam);

    void onCameraError();

    void onCameraResolutionChanged(int width, int height);

    void onCameraSwitch(Camera camera);

    void onCameraNoSwitch();
}
