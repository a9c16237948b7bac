package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

/**
 * Returns the activity's viewModelStore field at each getViewModelStore() call, not a value
 * captured at construction.
 */
public final class ActivityViewModelStoreProvider
        implements androidx.lifecycle.ViewModelStoreOwner {
    public final SVCConversationActivity activity;

    public ActivityViewModelStoreProvider(SVCConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return this.activity.viewModelStore;
    }
}
