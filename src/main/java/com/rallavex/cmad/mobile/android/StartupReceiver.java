/*
 * Starts the app's services through ServiceManager whenever any broadcast reaches this receiver,
 * without looking at the intent's action or extras.
 */
package com.rallavex.cmad.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ServiceManager.startAllServicesDirectly(context);
    }
}
