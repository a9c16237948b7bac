/*
 * Shows a non-cancelable sign-in dialog that collects an email address, looks up a server for it
 * off the main thread, stores the result in the hosting activity's user bundle and then hands over
 * to the activity's server dialog. The Next button's enabled state comes from
 * updateNextButtonState, driven by the register checkbox and the email pattern. The help icon and
 * sign-in text open a help page, and the RP cloud switch skips the lookup through
 * EmailRpCloudToggleListener.
 */
package app.ui2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import app.settings.SettingsManager;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.util.CMASearchFromDNS;
import com.rallavex.cmad.util.LoginServerInfo;

import java.util.regex.Pattern;

public final class InputEmailFragment extends DialogFragment {

    public EditText emailField;
    public Button btnNext;
    public ProgressBar progressBar;
    public CheckBox registerCheck;

    public void updateNextButtonState() {
        boolean enabled = true;
        if (registerCheck.isChecked()) {
            String mail = emailField.getText().toString();
            enabled = StringUtils.isEmpty(mail) || Pattern.matches(
                    "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
                    mail);
        }

        btnNext.setEnabled(enabled);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Finishing the activity before the default back handling means leaving this dialog also
        // leaves the activity.
        Dialog dialog = new Dialog(this.getActivity(), R.style.dialog) {
            @Override
            public void onBackPressed() {
                //force exit
                InputEmailFragment.this.getActivity().finish();
                super.onBackPressed();
            }
        };
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dlg = inflater.inflate(R.layout.input_email_address, null);
        btnNext = (Button) dlg.findViewById(R.id.btn_next);
        // Disabled first; updateNextButtonState sets the real state once the checkbox and any
        // stored email are in place.
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(nextClickListener);
        progressBar = (ProgressBar) dlg.findViewById(R.id.bar_info_progress);
        progressBar.setVisibility(View.GONE);
        registerCheck = (CheckBox) dlg.findViewById(R.id.register_check);
        SharedPreferences prefs = SettingsManager.prefs;
        // Defaults to checked when the preference has never been stored.
        registerCheck.setChecked(prefs.getBoolean("agree_register_to_plcm", true));
        String email;
        emailField = (EditText) dlg.findViewById(R.id.et_email_address);
        emailField.setOnKeyListener(new EmailEnterKeyListener(this));
        emailField.addTextChangedListener(new HostTextWatcher(this));
        BaseBundle bundle = ((MainActivity) getActivity()).userBundle;
        if (bundle != null) {
            email = bundle.getString("email_addr");
            // The RP cloud placeholder address (written by EmailRpCloudToggleListener) and empty values
            // are not copied into the field, which then stays empty.
            if (email != null && !email.equals("")
                    && !email.equals(getString(R.string.rp_cloud_user_email))) //for RPCloud server configuration
                emailField.setText(email);
        }
        registerCheck.setOnCheckedChangeListener(new RegisterAgreeListener(this));
        TextView privacyStatment = (TextView) dlg.findViewById(R.id.privacy_statment_link);
        privacyStatment.setText(Html.fromHtml("<a href=\"" + getString(R.string.PLCM_PRIVACY_URL) + "\">"
                + getString(R.string.RPM_PLCM_PRIVACY_STATEMENT) + "</a>"));
        privacyStatment.setOnClickListener(new PrivacyLinkClickListener(this));
        // Called only after the checkbox and field are filled, so the initial enablement reflects
        // both.
        updateNextButtonState();

        ((ImageView) dlg.findViewById(R.id.iv_rp_cloud_help)).setOnClickListener(helpClickListener);
        dlg.findViewById(R.id.tv_rp_cloud_sign_in).setOnClickListener(helpClickListener);

        Switch swRPCloud = (Switch) dlg.findViewById(R.id.sw_rp_cloud_toggle);
        swRPCloud.setOnCheckedChangeListener(new EmailRpCloudToggleListener(this));

        // With the fragment non-cancelable, back reaches only the dialog override above, which
        // finishes the activity.
        setCancelable(false);
        dialog.setContentView(dlg);
        dialog.setTitle(R.string.SIGNIN_SETTINGS);
        return dialog;
    }

    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(InputEmailFragment.this.getString(R.string.rp_cloud_help_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Do not save state
    }

    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String email = emailField.getText().toString();
            Log.i("InputEmailFragment", "m_btnNext clicked. Enable: " + btnNext.isEnabled());
            if (!btnNext.isEnabled()) { // do nothing if it is disabled
                return;
            }
            // Inputs and Next are locked and the spinner shown while the lookup runs; nothing
            // re-enables them here because the dialog is dismissed when the lookup finishes.
            emailField.setEnabled(false);
            registerCheck.setEnabled(false);
            btnNext.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The trimmed email is the task's only parameter; doInBackground runs the lookup off
            // the main thread and onPostExecute handles its result on the UI thread.
            new AsyncTask<Object, Void, Object>() {
                @Override
                public Object doInBackground(Object[] params) {
                    String email = (String) params[0];
                    // A null or blank address skips the DNS lookup and yields null, so only the
                    // email and a cleared parser address reach the bundle.
                    if (email != null && email.trim().length() > 0) {
                        return CMASearchFromDNS.getCMAServerByDNSJava((String) params[0]);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    LoginServerInfo serverInfo = (LoginServerInfo) result;
                    // The activity may be gone when the lookup finishes; then nothing is stored
                    // and no dialog is shown.
                    if (InputEmailFragment.this.getActivity() == null) {
                        return;
                    }
                    BaseBundle bundle = ((MainActivity) InputEmailFragment.this.getActivity()).userBundle;
                    if (bundle != null) {
                        String emailAddr = email == null ? null : email.trim();
                        bundle.putString("email_addr", emailAddr);
                        // The parser address is cleared first so a lookup with no result cannot
                        // leave an earlier one; cmaserver_addr is replaced only by a non-blank
                        // address, so an empty result keeps the previous value.
                        bundle.putString("cmaserver_parser_addr", null);
                        if (serverInfo != null) {
                            String serverAddress = serverInfo.getServerAddr();
                            bundle.putString("cmaserver_parser_addr", serverAddress);
                            if (serverAddress != null && serverAddress.trim().length() > 0) {
                                bundle.putString("cmaserver_addr", serverAddress);
                            }
                            bundle.putString("cmaserver_type", serverInfo.getServerType());
                            bundle.putInt("cmaserver_port", serverInfo.getPort());
                        }
                    }
                    // Dismissal and the server dialog follow even when the bundle is null or no
                    // server was found.
                    InputEmailFragment.this.dismiss();
                    ((MainActivity) InputEmailFragment.this.getActivity()).showInputServerDialog();
                }

                @Override
                public void onCancelled() {
                }
            }.execute(new String[]{email == null ? null : email.trim()});
        }
    };
}
