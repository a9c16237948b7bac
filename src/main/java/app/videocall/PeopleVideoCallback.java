/*
 * Binds the remote people video to a surface. On creation the surface goes to the native people
 * renderer, and on dual-core devices to the codec proxy under slot 0. Size changes are passed on
 * for resizing. On destruction the codec slot is cleared and the remote video is marked invisible
 * in the room service.
 */
package app.videocall;

import android.os.RemoteException;
import android.view.SurfaceHolder;

import app.state.AppState;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.codec.CodecProxy;

import java.util.logging.Logger;

public final class PeopleVideoCallback
implements SurfaceHolder.Callback
{
    public static final Logger log = Logger.getLogger( PeopleVideoCallback.class.getName() );


    @Override
    public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
    {
        log.info( ">> changePeopleVideo " + width + " : " + height );
        // Android calls this at least once after creation and again on each format or size change,
        // so the native renderer receives the surface dimensions.
        JNICollection.resizePeopleVideo( width, height );
        log.info( "<< changePeopleVideo " );
    }


    @Override
    public final void surfaceCreated( SurfaceHolder holder )
    {
        log.info( ">> startPeopleVideo " );
        if ( MachineDetector.getInstance().isDualCore() ) {
            CodecProxy.setSurface( 0, holder.getSurface() );
        }
        JNICollection.startPeopleVideo( holder.getSurface() );
        log.info( "<< startPeopleVideo " );
    }


    @Override
    public final void surfaceDestroyed( SurfaceHolder holder )
    {
        log.info( ">> stopPeopleVideo " );
        if ( MachineDetector.getInstance().isDualCore() ) {
        	CodecProxy.setSurface( 0, null );
        }
        try {
            AppState.getRoomService().setVideoVisibility( "REMOTE_VIDEO", "INVISIBLE" );
        } catch ( RemoteException e ) {
        }
        log.info( "<< stopPeopleVideo " );
    }

}
