/*
 * Opens a directory contact's detail view when a search result row is tapped. The tapped row's
 * data map goes to a new DirectoryContactFragment, which replaces the child fragment of the
 * contacts tab, found by its tag.
 */
package app.ui2;

import android.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.roomdevice.DeviceEventListener;

import com.rallavex.cmad.mobile.android.R;

import java.util.Map;

public final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    public final SearchDirectoryFragment owner;

    public SearchResultClickListener(SearchDirectoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // A position outside the adapter's contacts leaves item null, and the tap is ignored.
        Map item = null;
        try {
            item = owner.resultAdapter.contacts.get(position);
        } catch (IndexOutOfBoundsException e) {
        }

        if (item != null) {
            FragmentManager fragmentManager = owner.getFragmentManager();
            // Without the contacts tab fragment there is nowhere to show the detail, so nothing
            // happens.
            LocalContactsFragment contactsFragment = (LocalContactsFragment) fragmentManager.findFragmentByTag(DialerTabs.CONTACTS_TAG);
            Log.d("dqm", "setOnItemClickListener: " + contactsFragment);
            if (null != contactsFragment) {
                DirectoryContactFragment fragment = new DirectoryContactFragment();
                fragment.contactData = item;
                if (fragment.isAdded()) {
                    fragment.bindViews();
                }
                // The new fragment shares the contacts tab's presenter when there is one.
                DeviceEventListener presenter = contactsFragment.presenter;
                if (null != presenter) {
                    fragment.presenter = presenter;
                }
                // The old child is popped before the new one is set and pushed into
                // tab_real_content.
                contactsFragment.popChildFragment();
                contactsFragment.containerId = R.id.tab_real_content;
                contactsFragment.childFragment = fragment;
                contactsFragment.pushChildFragment();
            }
        }
    }
}
