package app.ui2;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.event.SearchResultEvent;
import app.mode.AppModeNames;
import app.provision.ProvisionManager;
import app.provision.ProvisionTask;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Starts a directory search from the search field's editor action.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchDirectoryFragment owner;

    public SearchEditorActionListener(SearchDirectoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int id, final KeyEvent keyEvent) {
        // ignore all input until done with this one
        if (owner.searchPending) {
            return true;
        }
        String query = textView.getEditableText().toString();
        // empty input means nothing to search
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        // searchPending and the disabled field block new searches and ClearButtonListener until a
        // result is handled.
        owner.searchPending = true;
        owner.searchField().setEnabled(false);
        owner.clearResults();
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.hideKeyboard();

        // starts a task that reports a timeout unless it gets cancelled first
        owner.pendingRequest = new ProbeTask(owner, query);
        owner.pendingRequest.execute();

        // Stays 1 when the service call throws, which leads to the immediate failure path.
        int currentMode = 1;
        try
        {
            currentMode = AppModeNames.toCode(owner.serviceBinder.getService().getCurrentMode());
        }
        catch (RemoteException e)
        {
        }

        if (currentMode != 3)
        {
            // in any other mode report the failure right away
            List <Map <String, Object>> results = Collections.emptyList();
            SearchResultEvent searchErrorEvent =
                new SearchResultEvent(3, query, results);
            owner.handleSearchResult(searchErrorEvent);
        }
        else
        {
            // searching is static, so the provisioning task starts once for all fragments. Nothing
            // here resets the flag.
            if (SearchDirectoryFragment.searching.compareAndSet(false, true))
            {
                // fetch the provisioning data only once
                ProvisionManager provisionManager = ProvisionManager.instance;
                new ProvisionTask(provisionManager).execute();
            }
            try
            {
                // The ProbeTask started above reports a timeout if it is not cancelled first.
                owner.serviceBinder.getService().lookupContact("", "NAME_FUZZY_HASDEVICE", query);
            }
            catch (RemoteException e)
            {
            }
        }
        // The action is always consumed, even when it is ignored.
        return true;
    }
}
