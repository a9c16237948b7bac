/*
 * Asks for confirmation on click and then deletes the recent-call history through the content
 * resolver.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.provider.RecentCallContract;

@SuppressWarnings("deprecation")
public final class DeleteCallLogListener implements View.OnClickListener {
    public final CallLogFragment owner;

    public DeleteCallLogListener(CallLogFragment calllogfragment) {
        owner = calllogfragment;
    }

    @Override
    public final void onClick(View view) {
        (new AlertDialog.Builder(owner.getActivity())).setMessage(R.string.RPM_OPTIONS_DELETE_CALLLOG).setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialoginterface, int whichButton) {
                // A null selection and null arguments ask the provider to remove every row under
                // the recent-call URI. Only Yes reaches this; No uses a listener with an empty
                // body, so the dialog just closes.
                owner.getActivity().getContentResolver().delete(
                        RecentCallContract.RecentCall.CONTENT_URI, null, null);
            }
        }).setNegativeButton(R.string.NO, new CancelDialogListener()).create().show();
    }

}
