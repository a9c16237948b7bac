/*
 * Keeps one stateless shared instance that reads and writes the EULA flag in the default shared
 * preferences, under a key built from CmadApplication's class name. agreeEula returns false until
 * ensureAgreeEula has stored true; commit writes the change to storage before returning.
 */
package com.rallavex.cmad.mobile.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ActivationManager {

    private static final ActivationManager INSTANCE = new ActivationManager();

    private ActivationManager () {
        
    }
    
    public static ActivationManager getInstance () {
        return INSTANCE;
    }
    
    public static final String EULA = CmadApplication.class.getName() + ".EULA";
    
    public static final boolean NOT_AGREE_EULA = false;
    
    public boolean agreeEula(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EULA, NOT_AGREE_EULA);
    }
    
    public void ensureAgreeEula(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(EULA, true);
        editor.commit();
    }
}
