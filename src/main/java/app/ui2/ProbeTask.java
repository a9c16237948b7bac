package app.ui2;

import app.event.SearchResultEvent;
import app.task.BackgroundTask;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Timeout for a directory search. After 70000 ms it reports result code 7 with an empty list,
 * unless it was interrupted first.
 */
public final class ProbeTask extends BackgroundTask <Void, Void, Void>
{
    public final SearchDirectoryFragment owner;
    public final String address;
    
    /**
     * Written in doInBackground and read in onPostExecute, which can run on different threads.
     */
    public volatile boolean cancelled = false;

    public ProbeTask(final SearchDirectoryFragment owner, final String address)
    {
        this.owner = owner;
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
            // An interrupt during the sleep counts as cancellation and suppresses the report.
            cancelled = true;
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Void result)
    {
        if (!cancelled)
        {
            List <Map<String, Object>> results = Collections.emptyList();
            SearchResultEvent searchErrorEvent =
                    new SearchResultEvent(7, address, results);
            owner.handleSearchResult(searchErrorEvent);
        }
    }
}
