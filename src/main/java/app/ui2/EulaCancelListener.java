/*
 * Handles the EULA cancel button: it stores the agreement as not accepted, clears the
 * hyperlink-to-conversation flag, and finishes the hosting activity. commit writes the preference
 * synchronously, so it is saved before finish.
 */
package app.ui2;

import android.preference.PreferenceManager;
import android.view.View;

import com.rallavex.cmad.mobile.android.BaseApplication;

import service.EulaKeys;

public final class EulaCancelListener implements View.OnClickListener {
    public final EulaDialogFragment owner;

    public EulaCancelListener(EulaDialogFragment eulafragment) {
        owner = eulafragment;
    }

    @Override
    public final void onClick(View view) {
        // The agreement stays unaccepted, so the dialog comes back on the next start.
        PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).edit()
                .putBoolean(EulaKeys.ACCEPTED, false).commit();
        BaseApplication.fromHyperlinksToConv = false;
        owner.getActivity().finish();
    }
}
