/*
 * Waits on a background thread, then hands a timeout result to the owner fragment's
 * handleSearchResult on the UI thread. SearchEditorActionListener starts one for each query and
 * keeps it as pendingRequest.
 */
package app.ui2;

import android.os.AsyncTask;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.events.DirectoryContactResult;

import java.util.Collections;
import java.util.List;

/**
 * Timeout for a directory search. After 70000 ms it reports TIMELIMIT_EXCEEDED with an empty list,
 * unless it was interrupted first.
 */
public final class ProbeTask extends AsyncTask <Void, Void, Void>
{
    public final SearchDirectoryFragment owner;
    public final String address;
    
    /**
     * Volatile because it is set on the background thread and read in onPostExecute on the UI
     * thread.
     */
    public volatile boolean cancelled = false;

    public ProbeTask(final SearchDirectoryFragment owner, final String address)
    {
        this.owner = owner;
        // The query text, echoed back in the timeout result.
        this.address = address;
    }

    @Override
    public final Void doInBackground(Void... params)
    {
        try
        {
            Thread.sleep(70000L);
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait early and suppresses the timeout report.
            cancelled = true;
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Void result)
    {
        if (!cancelled)
        {
            List <DirectoryContact> results = Collections.emptyList();
            DirectoryContactResult searchErrorEvent =
                    new DirectoryContactResult(DirectoryServiceErrorCode.TIMELIMIT_EXCEEDED, address, results);
            owner.handleSearchResult(searchErrorEvent);
        }
    }
}
