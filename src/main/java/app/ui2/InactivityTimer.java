/*
 * Runnable that measures the time since the last user interaction and either finishes MainActivity
 * or schedules another check on the activity's handler.
 */
package app.ui2;

import android.os.SystemClock;

import com.rallavex.cmad.mobile.android.tablet.MainActivity;

/**
* Finishes the activity once the user has not touched the screen for too long.
*/
public final class InactivityTimer implements Runnable
{
    public final MainActivity activity;

    public InactivityTimer(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Drops any other queued run of this timer, so only one check stays pending.
        activity.uiHandler.removeCallbacks(this);

        long currentTime = SystemClock.uptimeMillis ();

        // Both times come from the uptime clock, which onDialTextChanged also uses to stamp
        // lastUserInteractionTime.
        if (currentTime - activity.lastUserInteractionTime > MainActivity.inactivityTimeoutMs)
        {
            MainActivity.LOGGER.warning("Finish MainActivity. User does not touch the screen for more than " +
                                        MainActivity.inactivityTimeoutMs / (60 * 1000) + " minutes.");
            activity.finish();
        }
        else
        {
            activity.uiHandler.postDelayed(activity.refreshTask, 1 * 60 * 1000); // check again in 1 min
        }
    }
}
