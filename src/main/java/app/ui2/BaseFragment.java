/*
 * Base for fragments that share a room-device presenter and a few helpers: a plain alert, a check
 * that rejects call types the settings turn off, and soft-keyboard dismissal. A null presenter
 * means the fragment works on this device. The call-log click listener reads it that way and
 * places the call locally.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.R;

import app.roomdevice.DeviceEventListener;
import app.settings.SettingsManager;

@SuppressWarnings("deprecation")
public abstract class BaseFragment extends Fragment {
    public DeviceEventListener presenter;

    /**
     * Swallows clicks so they do not reach views underneath.
     */
    public static final View.OnClickListener EMPTY_CLICK_LISTENER = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {}
    };

    public BaseFragment() {
    }

    public final void showMessage(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(s);
        builder.create().show();
    }

    /**
     * Returns false after showing a message when the type is SIP or H.323 and that protocol is
     * unsupported. Any other type passes, and so does null, since both comparisons are false.
     */
    public final boolean checkCallTypeAvailable(CallType calltype2) {
        if (CallType.SIP == calltype2 && !SettingsManager.isSipSupported()) {
            showMessage(getResources().getString(R.string.RPM_SIP_DISABLED));
            return false;
        }
        if (CallType.H323 == calltype2 && !SettingsManager.isH323Supported()) {
            showMessage(getResources().getString(R.string.RPM_H323_DISABLED));
            return false;
        }
        return true;
    }

    /**
     * Does nothing when there is no input method service or no focused view, because the window
     * token comes from the focused view.
     */
    public final void hideKeyboard() {
        InputMethodManager inputmethodmanager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmethodmanager != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
