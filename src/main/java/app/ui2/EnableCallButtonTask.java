/*
 * Runnable that makes the dialer's to_call image button enabled and clickable again.
 */
package app.ui2;

import android.util.Log;
import android.widget.ImageButton;

import com.rallavex.cmad.mobile.android.R;

public final class EnableCallButtonTask implements Runnable {
    public final ProtocolDialerFragment dialer;

    public EnableCallButtonTask(ProtocolDialerFragment dialer)
    {
        this.dialer = dialer;
    }

    @Override
    public final void run() {
        Log.i("DialerFrag", "enableCallBtn-----enter.");
        // getView() is read when the task runs, so the dialer fragment must still have its view at
        // that moment.
        ImageButton callButton = (ImageButton) dialer.getView().findViewById(R.id.to_call);
        callButton.setEnabled(true);
        callButton.setClickable(true);
    }
}
