/*
 * EULA dialog with its own style. Its back key acts like the cancel button, clearing the
 * hyperlink-to-conversation flag and finishing the owner's activity, but it does not write the
 * accepted preference.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;

import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.R;

public final class EulaDialog extends Dialog {
    public final EulaDialogFragment owner;

    public EulaDialog(EulaDialogFragment eulafragment, Activity activity) {
        super(activity, R.style.dialogd);
        owner = eulafragment;
    }

    @Override
    public final void onBackPressed() {
        BaseApplication.fromHyperlinksToConv = false;
        owner.getActivity().finish();
        super.onBackPressed();
    }
}
