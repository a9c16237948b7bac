package com.rallavex.cmad.mobile.android.room;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.rallavex.cmad.mobile.android.R;

/**
 * Asks the user to confirm unpairing. Confirming finishes the activity, and cancelling only closes
 * the dialog.
 */
public final class UnpairDialogFragment extends DialogFragment {
    public final RoomDeviceActivity activity;

    public UnpairDialogFragment() {
        this(null);
    }

    public UnpairDialogFragment(RoomDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.SMARTPAIRING_UNPAIR);
        builder.setMessage(R.string.SMARTPAIRING_UNPAIR_DESCRIPTION);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes the activity passed to the constructor, which need not be the one
                // returned by getActivity(). When re-created by the framework, none was passed,
                // so the hosting activity is finished instead.
                if (UnpairDialogFragment.this.activity != null) {
                    UnpairDialogFragment.this.activity.finish();
                } else {
                    getActivity().finish();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new UnpairCancelListener());
        return builder.create();
    }
}
