package androidx.activity;

import android.content.Context;

import com.rallavex.cmad.mobile.android.IRPService;

import app.service.ServiceConnector;
import app.service.ServiceListener;

/**
 * A ServiceConnector for an activity that binds the service itself: e() gives the activity's
 * current service, and binding stays with the activity.
 */
public abstract class b_2 implements ServiceConnector {

    public abstract IRPService e();

    @Override
    public IRPService getService() {
        return e();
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
