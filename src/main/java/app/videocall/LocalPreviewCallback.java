/*
 * Starts the native local camera preview when its surface is created and stops it 600 ms after the
 * surface is destroyed, unless a new surface appears first. The stopPending flag is shared by both
 * callbacks and the delayed runnable, and whichever clears it first wins.
 */
package app.videocall;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.rallavex.cmad.mobile.android.JNICollection;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class LocalPreviewCallback
extends VideoSurfaceBase
{
    public static final Logger log = Logger.getLogger( LocalPreviewCallback.class.getName() );
    
    public Handler handler = new Handler();
    public AtomicBoolean stopPending = new AtomicBoolean( false );


    public LocalPreviewCallback()
    {
        super();
    }


    @Override
    public final void fillBuffer()
    {
        renderer.fillBuffer();
    }


    @Override
    public final void surfaceCreated( SurfaceHolder holder )
    {
        super.surfaceCreated( holder );
        // A pending stop is cancelled here instead of starting again, because the preview never
        // stopped. For example, destroy at 0 ms and create at 200 ms leaves the runnable at 600 ms
        // seeing false.
        if ( ! stopPending.compareAndSet( true, false ) ) {
    
            log.info( ">> startLocalPreview " );

            JNICollection.startLocalPreview( null, true, 0, 0 );

            log.info( "<< startLocalPreview " );
        }
    }


    @Override
    public final void surfaceDestroyed( SurfaceHolder holder )
    {
        super.surfaceDestroyed( holder );

        stopPending.set( true );
        
        // stop later, so a surface re-created in the meantime keeps the preview running
        handler.postDelayed( new Runnable()
        {
			@Override
			public void run() 
			{
		        if ( stopPending.compareAndSet( true, false ) ) {
	                log.info( ">> stopLocalPreview " );
	                JNICollection.stopLocalPreview( true );
	                log.info( "<< stopLocalPreview " );
		        }
			}
        }, 600);
    }
}
