/*
 * Handles taps on the settings popup list. It reads the tapped row's label, compares it with
 * localized strings and opens the matching screen or action on the main activity. Settings and the
 * user profile are started for a result with request code 256, and help opens a URL with an
 * ACTION_VIEW intent. The popup is dismissed after every tap, whether or not a label matched.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.tablet.setting.Setting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsManager;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
    
    /**
     * Row labels in adapter order; each entry must be a String, since onItemClick casts it by
     * position.
     */
    public final List menuItems;
 
    
    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, View view,
            int position, long id) {        
        // position indexes menuItems directly, so this list must line up with the adapter's rows.
        String label = (String)menuItems.get(position);
        if (label.equals(activity.getString(R.string.RPM_ABOUT))) {
            activity.showAboutDialog();
        } else if (label.equals(activity.getString(R.string.RPM_SIGNOUT)) 
                || label.equals(activity.getString(R.string.RPM_SIGN_IN))) {
            // The sign-out and sign-in labels both lead to signOut.
            activity.signOut();
        } else if (label.equals(activity.getString(R.string.SETTINGS))  ) {
            Intent intent=new Intent(activity, Setting.class); 
            activity.startActivityForResult(intent, 256);
        } else if (label.equals(activity.getString(R.string.HELP_STR))  ) {
            // Open default web brower to view help link
            String taburl = activity.getResources().getString(R.string.helpuri_tablet);
            Uri uri = Uri.parse(taburl);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);    
            activity.startActivity(intent);            
        } else if(label.equals(activity.getString(R.string.RPM_USER_PROFILE) )){
            Intent intent=new Intent(activity, UserProfileActivity.class);
            Bundle bundle = new Bundle();
            // Passes the app status as its enum ordinal, so the receiver must map it back using
            // the same enum order.
            bundle.putInt("user_profile_app_mode", ApplicationModeManager.getInstance().getCurrentAppStatus().ordinal());
            
            // In stand-alone mode the name comes from stored preferences and defaults to empty;
            // otherwise the activity's current userName is sent.
            if (activity.getAppMode() == ApplicationMode.StandAlone.ordinal()) {
                bundle.putString("user_profile_name", 
                        SettingsManager.getPref("user_profile_name", "") );    
            } else {
                bundle.putString("user_profile_name", 
                        activity.userName);
            }
            bundle.putString("user_profile_title", activity.userTitle);
            bundle.putString("user_profile_location", activity.userLocation);            
            
            intent.putExtras(bundle);
            // Set before the profile activity starts, so its edits are saved and reported back. The
            // weak reference does not keep the main activity alive.
            UserProfileActivity.profileListener = new WeakReference<>(activity);
            
            activity.startActivityForResult(intent, 256);
        }
        
        // Runs after every tap, including labels that match no branch.
        activity.settingsPopup.dismiss();
    }
    public MenuItemClickListener(MainActivity mainact,ArrayList item) {
        this.activity = mainact;
        this.menuItems=item;
    }

}
