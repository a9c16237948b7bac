/*
 * On click, saves H323 as the default call type in settings, then has the dialer switch to H323
 * for the stored view.
 */
package app.ui2;

import android.view.View;

import com.rallavex.cmad.call.data.CallType;
import app.settings.SettingsManager;

public final class H323ClickListener implements View.OnClickListener {
    public final ProtocolDialerFragment dialer;
    public final View view;

    public H323ClickListener(ProtocolDialerFragment dialer, View view) {
        this.dialer = dialer;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The setting is saved as the enum's string form before the dialer UI changes.
        SettingsManager.saveDefaultCallType(CallType.H323.toString());
        dialer.setH323Protocol(view);
    }
}
