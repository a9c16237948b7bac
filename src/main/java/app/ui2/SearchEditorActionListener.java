package app.ui2;

import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.mode.AppModeNames;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.events.DirectoryContactResult;
import com.rallavex.cmad.mobile.android.prov.LDAPManager;

import java.util.Collections;
import java.util.List;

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
            currentMode = AppModeNames.toCode(owner.serviceBinder.getService().getAppMode());
        }
        catch (RemoteException e)
        {
        }

        if (currentMode != 3)
        {
            // in any other mode report the failure right away
            List <DirectoryContact> results = Collections.emptyList();
            DirectoryContactResult searchErrorEvent =
                new DirectoryContactResult(DirectoryServiceErrorCode.CONNECTION_ERROR, query, results);
            owner.handleSearchResult(searchErrorEvent);
        }
        else
        {
            // searching is static, so the directory server is initialized once for all fragments.
            // Nothing here resets the flag.
            if (SearchDirectoryFragment.searching.compareAndSet(false, true))
            {
                LDAPManager.getLDAPManager().initLDAPServer();
            }
            try
            {
                // The ProbeTask started above reports a timeout if it is not cancelled first.
                owner.serviceBinder.getService().getContacts("", "NAME_FUZZY_HASDEVICE", query);
            }
            catch (RemoteException e)
            {
            }
        }
        // The action is always consumed, even when it is ignored.
        return true;
    }
}
