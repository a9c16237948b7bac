/*
 * Resets the contacts selection on click. It sets the selected id to Long.MIN_VALUE and then shows
 * the shared empty contact as the detail.
 */
package app.ui2;

import android.view.View;

import com.rallavex.cmad.call.data.LocalContact;

public final class CallLogResetListener implements View.OnClickListener {
    public final LocalContactsFragment presenter;

    public CallLogResetListener(LocalContactsFragment localcontactsfragment) {
        presenter = localcontactsfragment;
    }

    @Override
    public final void onClick(View view) {
        presenter.setSelectedContact(Long.MIN_VALUE);
        presenter.showContactDetail(LocalContact.EMPTY_CONTACT);
    }
}
