package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

/**
 * Returns the activity's viewModelStore field at each o() call, not a value captured at
 * construction.
 */
public final class ActivityViewModelStoreProvider
        implements androidx.lifecycle.j_2 {
    public final SVCConversationActivity activity;

    public ActivityViewModelStoreProvider(SVCConversationActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final androidx.lifecycle.k_2 o() {
        return this.activity.viewModelStore;
    }
}
