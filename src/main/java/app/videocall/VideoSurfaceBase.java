package app.videocall;

import android.view.SurfaceHolder;

import com.rallavex.cmad.mobile.android.camera.CameraHolder;

/**
 * Base of the local preview surfaces: app/ui2/PreviewSurfaceCallback on the place-call page and
 * LocalPreviewCallback in a call. When the surface exists the camera is opened onto it, the
 * subclass fixes it with onSurfaceReady and fillBuffer, and the preview starts. When the surface
 * goes the camera is released. Size changes are ignored (SurfaceCallbackBase).
 */
public abstract class VideoSurfaceBase
extends SurfaceCallbackBase
{
    /**
     * The one camera, shared with the call screen; this surface holds it between surfaceCreated
     * and surfaceDestroyed.
     */
    public CameraHolder renderer = CameraHolder.getInstance();


    /**
     * Runs once the camera is open on the new surface and before the preview starts, for settings
     * such as the resolution. Empty here.
     */
    public void onSurfaceReady()
    {
    }


    /**
     * Runs after onSurfaceReady and before the preview starts, for queueing the preview buffers.
     * Empty here.
     */
    public void fillBuffer()
    {
    }


    @Override
    public void surfaceCreated( SurfaceHolder holder )
    {
        renderer.open( holder );
        onSurfaceReady();
        fillBuffer();
        renderer.startPreview();
    }


    @Override
    public void surfaceDestroyed( SurfaceHolder holder )
    {
        renderer.release();
    }


    public final void removeBufferedCallback()
    {
        renderer.removeBufferedCallback();
    }
}
