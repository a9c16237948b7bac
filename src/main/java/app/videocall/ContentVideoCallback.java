/*
 * Ties the content video stream to the life of a surface. When the surface appears, it goes to the
 * native content renderer, and on dual-core devices also to the codec proxy under slot -1. When
 * the surface goes away, the codec slot is cleared and the room service is told the content video
 * is invisible.
 */
package app.videocall;

import android.os.RemoteException;
import android.view.SurfaceHolder;

import app.state.AppState;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.codec.CodecProxy;

import java.util.logging.Logger;

public final class ContentVideoCallback
implements SurfaceHolder.Callback
{
    public static final Logger log = Logger.getLogger( ContentVideoCallback.class.getName() );

    
    @Override
    public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
    {
    }


    @Override
    public final void surfaceCreated( SurfaceHolder holder )
    {
        log.info( ">> startContentVideo " );
        if ( MachineDetector.getInstance().isDualCore() ) {
            CodecProxy.setSurface( -1, holder.getSurface() );
        }
        JNICollection.startContentVideo( holder.getSurface() );
        log.info( "<< startContentVideo " );
    }


    @Override
    public final void surfaceDestroyed( SurfaceHolder holder )
    {
        log.info( ">> stopContentVideo " );
        if ( MachineDetector.getInstance().isDualCore() ) {
            CodecProxy.setSurface( -1, null );
        }
        try {
            // A RemoteException here is ignored, so surface teardown goes on even if the room
            // service call fails.
            AppState.getRoomService().setVideoVisibility( "CONTENT", "INVISIBLE" );
        } catch ( RemoteException e ) {
        }
        log.info( "<< stopContentVideo " );
    }

}
