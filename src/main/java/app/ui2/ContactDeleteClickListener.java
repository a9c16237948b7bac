package app.ui2;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

/**
 * Deletes the shown contact after the user confirms, then closes its view.
 */
public final class ContactDeleteClickListener implements View.OnClickListener {
    public final ContactItemFragment owner;

    public ContactDeleteClickListener(ContactItemFragment contactitemfragment) {
        owner = contactitemfragment;
    }

    @Override
    public final void onClick(View view) {
        (new AlertDialog.Builder(owner.getActivity())).setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The row is deleted before the view is closed. The deleted id no longer exists,
                // so Long.MIN_VALUE is selected instead.
                Uri uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, owner.contact.id);
                owner.getActivity().getContentResolver().delete(uri, null, null);
                owner.callPresenter.popChildFragment();
                owner.callPresenter.setSelectedContact(Long.MIN_VALUE);
            }
        }).setNegativeButton(R.string.NO, null).setMessage(R.string.RPM_OPTIONS_DELETE_CONTACT2).show();
    }
}
