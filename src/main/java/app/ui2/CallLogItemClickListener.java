package app.ui2;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

public final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalContactsFragment presenter;

    public CallLogItemClickListener(LocalContactsFragment localcontactsfragment) {
        presenter = localcontactsfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Uri uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, l);
        presenter.setSelectedContact(l);
        presenter.loadContactFromUri(uri);
    }
}
