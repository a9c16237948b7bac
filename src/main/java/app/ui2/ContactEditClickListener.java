/*
 * Shows the detail of this item fragment's contact through the contacts presenter. It is attached
 * to the edit icon in the item's menu bar.
 */
package app.ui2;

import android.view.View;

public final class ContactEditClickListener implements View.OnClickListener {
    public final ContactItemFragment owner;

    public ContactEditClickListener(ContactItemFragment contactitemfragment) {
        owner = contactitemfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.callPresenter.showContactDetail(owner.contact);
    }
}
