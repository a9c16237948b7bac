package app.ui2;

import app.provision.ProvisionListener;
import app.provision.ProvisionStatus;

public final class SearchEventListener implements ProvisionListener {
    @Override
    public final void onProvisionEvent(ProvisionStatus event) {

        // State 3 clears the shared flag so the next resumed search screen reloads the directory.
        if (event.state == 3) {
            SearchDirectoryFragment.searching.set(false);
        }
    }
}
