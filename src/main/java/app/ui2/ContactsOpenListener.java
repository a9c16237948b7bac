/*
 * When the host has a picker fragment that is not yet added, adds it to contacts_container.
 * commitAllowingStateLoss lets this commit even after the activity has saved its state, and such a
 * commit can be lost on restore.
 */
package app.ui2;

import android.app.FragmentTransaction;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;

public final class ContactsOpenListener implements View.OnClickListener{

	public final LocalContactsFragment host;
	public ContactsOpenListener(LocalContactsFragment host){
		this.host= host;
	}
	@Override
	public void onClick(View v) {
        if (host.pickerFragment != null && !host.pickerFragment.isAdded()) {
            FragmentTransaction transaction = host.getFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.contacts_container,  host.pickerFragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
