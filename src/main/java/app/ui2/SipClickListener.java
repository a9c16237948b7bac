/*
 * On click, saves SIP as the default call type, marks SIP as selected on the dialer and checks the
 * sip button in the protocol radio group.
 */
package app.ui2;

import android.view.View;
import android.widget.RadioGroup;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.call.data.CallType;
import app.settings.SettingsManager;

public final class SipClickListener implements View.OnClickListener {
    public final ProtocolDialerFragment dialer;
    public final View view;

    public SipClickListener(ProtocolDialerFragment dialer, View view) {
        this.dialer = dialer;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        SettingsManager.saveDefaultCallType(CallType.SIP.toString());
        setSipProtocol();
    }

    private void setSipProtocol() {
        // Sets the dialer's flag and the radio button directly, while H323ClickListener hands the
        // switch to the dialer's setH323Protocol.
        dialer.sipSelected = true;
        ((RadioGroup) view.findViewById(R.id.protocol_view)).check(R.id.sip);
    }
}
