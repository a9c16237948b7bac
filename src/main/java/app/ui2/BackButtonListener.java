/*
 * Pops the child fragment through the owning contact fragment's presenter when clicked, leaving
 * the contact item screen.
 */
package app.ui2;

import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
    public final ContactItemFragment owner;

    public BackButtonListener(ContactItemFragment contactitemfragment) {
        owner = contactitemfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.callPresenter.popChildFragment();
    }
}
