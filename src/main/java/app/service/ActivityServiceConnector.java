package app.service;

import android.content.Context;

import com.rallavex.cmad.mobile.android.IRPService;

/**
 * A ServiceConnector for an activity that binds the service itself: currentService() gives the
 * activity's current service, and binding stays with the activity.
 */
public abstract class ActivityServiceConnector implements ServiceConnector {

    public abstract IRPService currentService();

    @Override
    public IRPService getService() {
        return currentService();
    }

    @Override
    public void addListener(ServiceListener listener) {
    }

    @Override
    public void removeListener(ServiceListener listener) {
    }

    @Override
    public void bind(Context context) {
    }

    @Override
    public void unbind(Context context) {
    }
}
