/*
 * Base activity for call screens that hides the title bar and sets window flags to wake the
 * screen, dismiss the keyguard, keep the screen on and draw across the whole display.
 */
package app.videocall;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.rallavex.cmad.mobile.android.activity.BaseActivity;

public class FullScreenCallActivity
extends BaseActivity
{
	
	@Override
	public final void onServiceLost()
	{
	}


	@Override
	public void onCreate( Bundle icicle )
	{
        super.onCreate( icicle );

        // Window features must be requested before any content view is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        
        Window w = getWindow();
        if ( w == null )
            return;

        w.addFlags( WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON );
        w.addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
        w.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        w.addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );
        w.addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
	}


	@Override
	public void onServiceReady()
	{
	}
}
