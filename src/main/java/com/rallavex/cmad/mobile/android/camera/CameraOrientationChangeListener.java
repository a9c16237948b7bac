package com.rallavex.cmad.mobile.android.camera;

public interface CameraOrientationChangeListener {

    /**
     * @param cameraOrientation  the orientation of the camera relative to the app */
    public void onChanged(int cameraOrientation);
}
