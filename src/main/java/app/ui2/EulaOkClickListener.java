package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import app.settings.SettingsManager;

import com.rallavex.cmad.mobile.android.ActivationManager;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

/**
 * Accepts the licence agreement: stores the flag MainActivity reads (EulaKeys.ACCEPTED), closes
 * the dialog and goes on with a meeting link that waited for it or, when signed out, to sign-in.
 */
public final class EulaOkClickListener implements View.OnClickListener {
    public final EulaDialogFragment owner;

    public EulaOkClickListener(EulaDialogFragment eulafragment) {
        owner = eulafragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = owner.getActivity();
        // Written with commit, so MainActivity sees the flag at once.
        ActivationManager.getInstance().ensureAgreeEula(activity);
        owner.dismiss();
        // A meeting link that waited for the agreement goes on.
        if (BaseApplication.fromHyperlinksToConv) {
            BaseApplication.fromHyperlinksToConv = false;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, BaseApplication.intentUri));
            activity.finish();
            return;
        }
        // The same choice MainActivity makes for an accepted agreement: only a signed-out app
        // (mode 0) goes on to the e-mail dialog, unless the tip page is still to be shown.
        if (getAppMode() == ApplicationMode.SignedOut.ordinal() && !SettingsManager.isShowTipNextTime()) {
            ((MainActivity) activity).showInputEmailDialog();
        }
    }

    /**
     * Without a connected service, or when the call fails, the app counts as signed out.
     */
    public final int getAppMode() {
        IRPService service = owner.listener != null ? owner.listener.getService() : null;
        if (service == null) {
            return 0;
        }
        try {
            return service.getAppMode();
        } catch (RemoteException e) {
            return 0;
        }
    }
}
