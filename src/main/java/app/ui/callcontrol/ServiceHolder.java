package app.ui.callcontrol;

import android.content.Context;
import android.content.Intent;

import app.state.AppState;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.service.LogService;

/**
 * Holds the app's running services for the settings that must restart them: shutdown stops the
 * services that ServiceManager starts.
 */
public final class ServiceHolder {
    public static final ServiceHolder instance = new ServiceHolder();

    public final void shutdown() {
        Context context = AppState.getContext();
        context.stopService(new Intent(context, MainService.class));
        context.stopService(new Intent(context, LogService.class));
    }
}
