package app.ui2;

import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;

public final class SearchEventListener implements ProvStateChangedListener {
    @Override
    public final void onStateChange(ProvStateChangedEvent event) {

        // Provisioned clears the shared flag so the next resumed search screen reloads the
        // directory.
        if (event.getCurrentMode() == ProvisionMode.Provisioned) {
            SearchDirectoryFragment.searching.set(false);
        }
    }
}
