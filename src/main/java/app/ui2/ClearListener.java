package app.ui2;

import android.view.View;

import com.rallavex.cmad.call.data.LocalContact;

public final class ClearListener implements View.OnClickListener {
	public final LocalContactsFragment host;

	public ClearListener(LocalContactsFragment host){
		this.host= host;
	}
	@Override
	public void onClick(View v) {
		// Resets the selected id to Long.MIN_VALUE and opens LocalContact.EMPTY_CONTACT in the
		// editor.
		host.setSelectedContact(Long.MIN_VALUE);
		host.showContactDetail(LocalContact.EMPTY_CONTACT);
    }

}
