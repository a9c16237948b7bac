/*
 * Dialog button handler that opens a store search through an ACTION_VIEW intent when the machine
 * detector reports market support, then finishes the activity in every case, so pressing the
 * button always closes it.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.tablet.CheckActivity;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final CheckActivity activity;

    public MarketLinkClickListener(final CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (MachineDetector.getInstance().marketSupported) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
