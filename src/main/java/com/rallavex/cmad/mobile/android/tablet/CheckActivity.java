/*
 * Gates startup of the tablet app. On a device reporting CPU type 3 it only shows an
 * unsupported-device dialog. Otherwise it binds MainService, and once connected it registers a
 * messenger for callbacks, asks the service whether the version is supported, then requests any
 * missing permissions before launching the main activity by intent action. A denial shows a dialog
 * offering settings or quitting, and coming back from settings repeats the permission check. The
 * bound flag pairs the single bind in onCreate with the single unbind in onDestroy.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Window;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.util.SafeHandler;

import app.state.AppState;
import app.service.ActivityServiceConnector;
import app.service.ServiceConnector;
import app.service.ServiceConnectorProvider;
import app.ui2.CheckActivityCancelListener;
import app.ui2.CheckActivityExitListener;
import app.ui2.CheckActivityKeyListener;
import app.ui2.MarketLinkClickListener;
import app.ui2.SettingsListener;

import permission.PermissionHelper;


import java.util.concurrent.atomic.AtomicBoolean;

public class CheckActivity extends Activity implements ServiceConnectorProvider {

    /**
     * The unsupported-device dialog uses these two strings, and onCreate swaps both for the TEGRA2
     * strings when motorolaFlag is set.
     */
    public int titleRes = R.string.RPM_UNSUPPORTED_VERSION_TITLE;

    public int contentRes = R.string.RPM_UNSUPPORTED_VERSION_CONTENT;

    /**
     * This is set in onServiceConnected and cleared in onServiceDisconnected, so it stays null
     * until the connection arrives.
     */
    public IRPService        service = null;

    /**
     * It is set true when binding is requested and reset in onDestroy, and getAndSet lets bind and
     * unbind each happen at most once.
     */
    public AtomicBoolean      bound   = new AtomicBoolean(false);

    /**
     * The bind path of onCreate creates this, registers it with the service on connect and
     * unregisters it in onDestroy.
     */
    public Messenger          messenger = null;
    
    /**
     * The permission-denied dialog is kept so a later denial can replace it and onDestroy can
     * dismiss it.
     */
    public AlertDialog permissionDialog;

    public BoundServiceConnection connection = new BoundServiceConnection();

    public PermissionHelper permissionHelper;

    public static final class ActivityHandler extends SafeHandler<CheckActivity> {
        public ActivityHandler(CheckActivity activity) {
            super(activity);
        }

        // No messages are handled here.
        @Override
        protected final void handle(CheckActivity owner, Message msg) {
        }
    }

    public final class BoundServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName arg0, IBinder service) {
            CheckActivity.this.service = IRPService.Stub.asInterface(service);
            try {
                // A RemoteException while registering is ignored, and the version check still
                // runs.
                CheckActivity.this.service.registerCallback(messenger);
            } catch (RemoteException e) {
            }
            // An unsupported version, or a failed check, finishes the activity with no message
            // shown.
            if (CheckActivity.this.checkVersion()) {
                String[] permissions = permissionHelper.getMissingPermissions();
                // A null or empty array means nothing is missing, so the main activity starts at
                // once; otherwise the answer comes back through onRequestPermissionsResult.
                if(permissions != null && permissions.length > 0){
                    requestPermissions(permissions,permissionHelper.requestCode);
                } else {
                    startMainActivity();                                 
                }
            } else {
                CheckActivity.this.finish();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            service = null;
        }

    }

    private boolean checkVersion(){
        boolean valid = false;
        try {
            // A RemoteException leaves valid false, so a failed call counts as unsupported.
            valid = (bound.get() ? service : null).isVersionSupported();
        }
        catch (RemoteException e) {
        }
        return valid;
    }

    public final void startMainActivity() {
        // The action string selects the target activity, and finishing afterwards keeps this
        // activity out of the back stack.
        String activityAction = getActionName();
        Intent intent = new Intent(activityAction);
        startActivity(intent);
        this.finish();
    }

    private String getActionName() {
        String actionName;
        // The has_splash_screen boolean resource, read through AppState's context, picks the
        // COBRAND action variant.
        if (AppState.getContext().getResources().getBoolean(R.bool.has_splash_screen)) {
            actionName = "com.rallavex.tablet.intent.action.SHOW_MAIN_ACTIVITY.COBRAND";
        } else {
            actionName = "com.rallavex.tablet.intent.action.SHOW_MAIN_ACTIVITY";
        }
        return actionName;
    }
    @Override
    public final ServiceConnector getConnector() {
        // Each call returns a new connector, but it reads the field on every call, so it sees the
        // current service or null after a disconnect.
        return new ActivityServiceConnector() {
            @Override
            public final IRPService currentService() {
                return service;
            }
        };
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Back from the settings request, missing permissions are checked again and either
            // requested or skipped straight to the main activity.
            case PermissionHelper.REQUEST_CODE_SETTINGS:
                String[] permissions = permissionHelper.getMissingPermissions();
                if(permissions != null && permissions.length > 0){
                    requestPermissions(permissions,permissionHelper.requestCode);
                } else { 
                    startMainActivity(); 
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch never creates the messenger or the permission helper and never binds the
        // service, and its listeners handle the user's answer.
        if (MachineDetector.getInstance().cpuType == 3) {// Tegra 2
            if (MachineDetector.getInstance().motorolaFlag) {
                titleRes = R.string.RPM_UNSUPPORTED_TEGRA2_TITLE;
                contentRes = R.string.RPM_UNSUPPORTED_TEGRA2_CONTENT;
            }
            new AlertDialog.Builder(this).setTitle(titleRes)
                    .setIcon(android.R.drawable.ic_dialog_alert).setMessage(contentRes)
                    .setOnKeyListener(new CheckActivityKeyListener(this))
                    .setOnCancelListener(new CheckActivityCancelListener(this))
                    .setPositiveButton(R.string.RPM_YES, new MarketLinkClickListener(this)).show();
        } else {
            messenger = new Messenger(new ActivityHandler(this));
            permissionHelper = new PermissionHelper(getApplicationContext());
            // Binding is requested only if the flag was false, so a repeat cannot bind twice.
            if (!bound.getAndSet(true)) {
                Intent intent = new Intent(CheckActivity.this, MainService.class);
                bindService(intent, connection, Context.BIND_IMPORTANT);
            }
            // The title bar is hidden only on the bind path, and requestWindowFeature must run
            // before any content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public final void onDestroy() {
        // The callback is unregistered before unbinding, and a null service, whether never
        // connected or already disconnected, skips that step.
        if (bound.getAndSet(false)) {
            try {
                if (service != null) {
                    service.unregisterCallback(messenger);
                }
            } catch (RemoteException e) {
            }
            unbindService(connection);
        }
        if(permissionDialog != null && permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override  
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);  
        // Results for any other request code are ignored.
        if(requestCode == permissionHelper.requestCode){
            PermissionHelper.LOG.info("isAllPermissionsGranted()");
            // Starting from length > 0 makes an empty result count as not granted; for example
            // {GRANTED, DENIED} ends false.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if(allGranted){
                startMainActivity();
            } else {
                // A dialog left from an earlier denial is dismissed before a new one is built.
                if(permissionDialog != null && permissionDialog.isShowing()){
                    permissionDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogPermission);
                builder.setMessage(R.string.need_permissions);
                builder.setPositiveButton(R.string.setting, new SettingsListener(this));
                builder.setNegativeButton(R.string.quit,new CheckActivityExitListener(this));
                permissionDialog = builder.create();
                // Touch outside and back are both disabled, so the user has to choose settings or
                // quit.
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.setCancelable(false);
                permissionDialog.show();
            }  
        }
    }  

}
