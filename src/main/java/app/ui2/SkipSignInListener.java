package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.settings.SettingsManager;
import app.videocall.ServiceBoundActivity;

import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.RPConfigType;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

/**
 * Skips server sign-in. It keeps the typed address, turns off CMA login and asks the service for
 * mode 1 (StandAlone); probeListener closes the dialog once StandAlone is reported.
 */
public final class SkipSignInListener implements View.OnClickListener
{
    public final ServerAddressDialog dialog;

    public SkipSignInListener(final ServerAddressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View button)
    {
        String email = null;
        Bundle saveData = ((MainActivity)dialog.getActivity()).userBundle;
        if (saveData != null)
        {
            email = saveData.getString("email_addr");
            saveData.putString("cmaserver_addr", ServerAddressDialog.getTrimmedText(dialog.addressField));
        }
        // Stores the email from the bundle, or null when the activity has no bundle.
        SettingsManager.putPref("email_address", email);

        SettingsManager.setCmaLoginEnabled(false);

        // The listener is registered before setAppMode, so the mode change cannot be missed.
        ListenerCenter.getInstance().addAppModeChangeListener(dialog.probeListener);
        // A RemoteException here is ignored, and the dialog stays open until a StandAlone event
        // arrives.
        try
        {
            // the service's copy of the CMA provisioning switch is turned off as well
            ((ServiceBoundActivity)dialog.getActivity()).getService().setBooleanConfig(
                    RPConfigType.ENABLE_CMA_PROVISION.toString(), false);
            ((ServiceBoundActivity)dialog.getActivity()).getService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
        }
        catch (RemoteException e)
        {
        }

        final InputMethodManager inputMethodManager =
            (InputMethodManager)dialog.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(dialog.addressField.getWindowToken(), 0);
        }
    }
}
