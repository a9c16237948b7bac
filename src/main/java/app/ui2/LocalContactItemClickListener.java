/*
 * Opens a tapped local contact in its fragment: the row id the list reports marks that contact as
 * selected and, appended to the local contacts URI, names the row the fragment loads.
 */
package app.ui2;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

public final class LocalContactItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalContactsFragment fragment;

    public LocalContactItemClickListener(LocalContactsFragment localcontactsfragment) {
        fragment = localcontactsfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // With a row id l of 7, uri is the local contacts content URI followed by "/7".
        Uri uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, l);
        fragment.setSelectedContact(l);
        fragment.loadContactFromUri(uri);
    }
}
