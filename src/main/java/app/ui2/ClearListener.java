package app.ui2;

import android.view.View;

import app.videocall.Contact;

public final class ClearListener implements View.OnClickListener {
	public final LocalContactsFragment host;

	public ClearListener(LocalContactsFragment host){
		this.host= host;
	}
	@Override
	public void onClick(View v) {
		// Resets the selected id to Long.MIN_VALUE and shows Contact.NO_CONTACT in the detail
		// pane.
		host.setSelectedContact(Long.MIN_VALUE);
		host.showContactDetail(Contact.NO_CONTACT);
    }

}
