package app.videocall;

import android.view.SurfaceHolder;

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
     * One per surface callback; it holds the camera only between surfaceCreated and
     * surfaceDestroyed.
     */
    public CameraRenderer renderer = new CameraRenderer();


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


    /**
     * Stops frames reaching the buffered callback, for example before a call takes the camera. The
     * picture on the surface keeps running.
     */
    public final void removeBufferedCallback()
    {
        renderer.removeBufferedCallback();
    }
}
