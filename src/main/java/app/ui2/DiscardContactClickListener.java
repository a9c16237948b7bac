/*
 * Handles the discard click in the contact editor. When the fragment's showMenu flag is set, a
 * yes/no dialog asks before going back; otherwise it goes back at once.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;

public final class DiscardContactClickListener implements View.OnClickListener {
    public final ContactEditFragment fragment;

    public DiscardContactClickListener(ContactEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // showMenu is set by DirtyTextWatcher after an edit. Only Yes calls onBack; No has a null
        // listener, so that button just closes the dialog.
        if (fragment.showMenu) {
            (new AlertDialog.Builder(fragment.getActivity())).setMessage(R.string.RPM_DISCARD_CONTACT).setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    fragment.action.onBack();
                }
            }).setNegativeButton(R.string.NO, null).show();
        } else {
            fragment.action.onBack();
        }
    }
}
