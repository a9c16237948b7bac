/*
 * Click listener attached to the sign-in help link of LoginDialogFragment, holding that fragment.
 */
package app.ui2;

import android.view.View;

public final class HelpLinkClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

    public final LoginDialogFragment fragment;
    public HelpLinkClickListener(LoginDialogFragment fragment) {this.fragment = fragment;}
}
