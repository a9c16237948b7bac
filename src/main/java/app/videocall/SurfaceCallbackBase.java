/*
 * Surface callback base whose final surfaceChanged ignores size changes, leaving creation and
 * destruction to subclasses.
 */
package app.videocall;

import android.view.SurfaceHolder;

public abstract class SurfaceCallbackBase
implements SurfaceHolder.Callback
{
    @Override
    public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
    {
    }
    
    public static interface Listener
    {
    }
}
