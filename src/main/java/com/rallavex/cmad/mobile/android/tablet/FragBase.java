/*
 * Base for fragments that need to hide the soft keyboard, check whether a call type is enabled in
 * settings before a call, show a plain alert, or keep a call listener handed in from outside.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter;

/**
 * abstract base class for the fragments
 */
public abstract class  FragBase extends Fragment {
    /**
     * Set only through setCallLisenter; stays null until then.
     */
    protected OnClickCallLisenter callLisenter;

    /**
     * Common onClick event that does nothing
     */
    static final View.OnClickListener CLLICK_EVENT_CLOCKER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Needs an attached activity; returns quietly when there is no input method service or no
     * focused view, otherwise hides the keyboard for the focused view's window.
     */
    protected final void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        View view = this.getActivity().getCurrentFocus();
        if (null == view) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Check if the SIP/H323 call type is enabled in the settings; shows an alert otherwise
     */
    public boolean callTypeValidation(CallType callType) {
        // SIP is checked against SettingUtil.isEnalbeSIP and H323 against SettingUtil.isEnableGK;
        // any other call type passes with no alert.
        if (CallType.SIP == callType && !SettingUtil.isEnalbeSIP()) {
            alert(getResources().getString(R.string.RPM_SIP_DISABLED));
            return false;
        } else if (CallType.H323 == callType && !SettingUtil.isEnableGK()) {
            alert(getResources().getString(R.string.RPM_H323_DISABLED));
            return false;
        }

        return true;
    }

    /**
     * Shows only the message, with no buttons or title, on a dialog built from the hosting
     * activity.
     */
    protected void alert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.create().show();
    }

    public void setCallLisenter(OnClickCallLisenter callLisenter) {
        this.callLisenter = callLisenter;
    }
}
