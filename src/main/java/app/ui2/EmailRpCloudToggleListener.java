/*
 * Reacts to the RP cloud switch in the email dialog: turning it on stores a flag and a fixed
 * placeholder address in the activity's user bundle, then closes the fragment and asks the
 * activity for its login dialog; turning it off does nothing.
 */
package app.ui2;

import android.os.BaseBundle;
import android.widget.CompoundButton;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

public class EmailRpCloudToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final InputEmailFragment fragment;

    public EmailRpCloudToggleListener(InputEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //user bundle handle
        if(b) {
            BaseBundle bundle = ((MainActivity) fragment.getActivity()).userBundle;
            if(bundle != null) {
                bundle.putBoolean("rpcloud_enabled", b);
                bundle.putString("email_addr", fragment.getString(R.string.rp_cloud_user_email));
            }
            fragment.dismiss();
            ((MainActivity) fragment.getActivity()).showLoginDialog();
        }
    }
}
