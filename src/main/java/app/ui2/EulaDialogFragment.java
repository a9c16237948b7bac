/*
 * Shows the license agreement as a dialog that cannot be cancelled. A web view loads the bundled
 * agreement page, and the OK button follows the agree checkbox through ButtonEnableListener.
 * Cancel and back both finish the hosting activity. The service connector taken in onAttach is
 * released in onDetach.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;

import app.service.ServiceConnector;
import app.service.ServiceConnectorProvider;

public final class EulaDialogFragment extends DialogFragment {
    public static final String TAG = EulaDialogFragment.class.getName();
    /**
     * Taken from the hosting activity when it provides a connector; otherwise it stays null.
     * onDetach clears it, so no reference survives detachment.
     */
    public ServiceConnector listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ServiceConnectorProvider) {
            listener = ((ServiceConnectorProvider) activity).getConnector();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        EulaDialog eulaDialog = new EulaDialog(this, getActivity());
        // Inflated with no parent, so the root's own layout params are not applied. The window
        // size is set on show instead.
        View eulaView = getActivity().getLayoutInflater().inflate(R.layout.eula, null);
        WebView view = (WebView) eulaView.findViewById(R.id.eula_content);
        view.setWebViewClient(new EulaWebViewClient(this));
        view.loadUrl("file:///android_asset/poly_eula.html");
        TextView textview = (TextView) eulaView.findViewById(R.id.eulatitle);
        textview.setText(Html.fromHtml(getActivity().getResources().getString(R.string.RPM_EULA_PROMPT)));
        Button button = (Button) eulaView.findViewById(R.id.eulaok);
        button.setOnClickListener(new EulaOkClickListener(this));
        ((Button) eulaView.findViewById(R.id.eulacancel)).setOnClickListener(new EulaCancelListener(this));
        ((CheckBox) eulaView.findViewById(R.id.agree)).setOnCheckedChangeListener(new ButtonEnableListener(button));
        // Stops the dialog from being dismissed by back or outside touches. The overridden
        // EulaDialog.onBackPressed still runs and finishes the activity.
        setCancelable(false);
        eulaDialog.setContentView(eulaView);
        WindowManager.LayoutParams layoutparams = getActivity().getWindow().getAttributes();
        // When the dialog shows, ShowSizeListener gives its window the width and height of the
        // activity window's layout.
        eulaDialog.setOnShowListener(new ShowSizeListener(eulaDialog, layoutparams));
        return eulaDialog;
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }
}
