package app.videocall;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

/**
 * The camera behind a local preview surface. It shows the camera picture on the surface and, once
 * fillBuffer has queued buffers, passes each frame through a buffered preview callback. The front
 * camera is used when there is one. Without a camera (none present, no permission, or the host
 * stand-in) it stays closed, every call does nothing and the surface stays blank.
 */
@SuppressWarnings( "deprecation" )
public final class CameraRenderer
{
    public static final Logger log = Logger.getLogger( CameraRenderer.class.getName() );

    /**
     * Buffers queued by fillBuffer: the camera fills one while the other is in the callback.
     */
    public static final int BUFFER_COUNT = 2;

    /**
     * Null while closed.
     */
    public Camera camera;

    /**
     * Nothing on this side reads the frames: the engine takes its picture through
     * JNICollection.startLocalPreview. Each buffer goes straight back to the camera, so the
     * preview keeps running.
     */
    public Camera.PreviewCallback bufferedCallback = new Camera.PreviewCallback()
    {
        @Override
        public void onPreviewFrame( byte[] data, Camera frameCamera )
        {
            frameCamera.addCallbackBuffer( data );
        }
    };


    /**
     * Opens the camera and shows its picture on the holder's surface; the preview starts with
     * startPreview. A camera that is already open is released first.
     */
    public synchronized void open( SurfaceHolder holder )
    {
        release();
        int count = Camera.getNumberOfCameras();
        if ( count == 0 ) {
            log.info( "no camera, preview stays blank" );
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for ( int i = 0; i < count; i++ ) {
            Camera.getCameraInfo( i, info );
            if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open( id );
            camera.setPreviewDisplay( holder );
        } catch ( IOException e ) {
            log.warning( "cannot show the camera on the surface: " + e );
            release();
        } catch ( RuntimeException e ) {
            // The camera is in use or the permission is missing.
            log.warning( "cannot open camera " + id + ": " + e );
            release();
        }
    }


    /**
     * Asks for a preview of width x height. A size the camera does not offer keeps the camera's
     * own size. Call it before fillBuffer and startPreview.
     */
    public synchronized void setResolution( int width, int height )
    {
        if ( camera == null ) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if ( sizes != null ) {
                for ( Camera.Size size : sizes ) {
                    if ( size.width == width && size.height == height ) {
                        parameters.setPreviewSize( width, height );
                        camera.setParameters( parameters );
                        return;
                    }
                }
            }
            log.info( "preview size " + width + "x" + height + " not offered, keeping the camera's" );
        } catch ( RuntimeException e ) {
            log.warning( "cannot set preview size: " + e );
        }
    }


    /**
     * Queues BUFFER_COUNT frame buffers of the current preview size and passes frames through
     * bufferedCallback.
     */
    public synchronized void fillBuffer()
    {
        if ( camera == null ) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int format = parameters.getPreviewFormat();
            int bytes = size.width * size.height * ImageFormat.getBitsPerPixel( format ) / 8;
            for ( int i = 0; i < BUFFER_COUNT; i++ ) {
                camera.addCallbackBuffer( new byte[ bytes ] );
            }
            camera.setPreviewCallbackWithBuffer( bufferedCallback );
        } catch ( RuntimeException e ) {
            log.warning( "cannot queue preview buffers: " + e );
        }
    }


    /**
     * Stops frames reaching bufferedCallback; the picture on the surface keeps running.
     */
    public synchronized void removeBufferedCallback()
    {
        if ( camera != null ) {
            camera.setPreviewCallbackWithBuffer( null );
        }
    }


    public synchronized void startPreview()
    {
        if ( camera == null ) {
            return;
        }
        try {
            camera.startPreview();
        } catch ( RuntimeException e ) {
            log.warning( "cannot start preview: " + e );
            release();
        }
    }


    /**
     * Stops the preview and frees the camera for other users. Does nothing while closed.
     */
    public synchronized void release()
    {
        if ( camera == null ) {
            return;
        }
        Camera closing = camera;
        camera = null;
        try {
            closing.setPreviewCallbackWithBuffer( null );
            closing.stopPreview();
        } catch ( RuntimeException e ) {
        }
        closing.release();
    }
}
