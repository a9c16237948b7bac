/*
 * First sign-in step: a non-cancelable dialog collects an email address, looks up a server for it
 * in the background, then moves on to the server-address step. Results reach later steps through
 * the Bundle returned by MainActivity.getBundle, under keys such as email_addr,
 * cmaserver_parser_addr, cmaserver_addr, cmaserver_type and cmaserver_port. The Next button is
 * re-evaluated on every text or checkbox change. When the registration box is checked, Next needs
 * a valid email; when it is unchecked, Next is enabled. Switching on the cloud toggle skips the
 * lookup and goes straight to login with a fixed email string.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.util.AppUserInfoUtils;
import com.rallavex.cmad.util.CMASearchFromDNS;
import com.rallavex.cmad.util.LoginServerInfo;

public class InputEmailFragment extends DialogFragment
{
    private Button m_btnNext;
    private ProgressBar m_progressbar;
    private EditText m_etEmailAddr;
    private CheckBox m_checkBox;
    private ImageView mRpCloudHelp;
    private View mRpCloudSignInText;
    private Switch mRpCloudToggle;

    /**
     * Shared by the help icon and the sign-in text; it opens the help URL in whichever app handles
     * ACTION_VIEW.
     */
    private View.OnClickListener mRpCloudHelpListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Uri uri = Uri.parse(getString(R.string.rp_cloud_help_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    private void initRpCloudFeature(View v)
    {
        mRpCloudHelp = (ImageView) v.findViewById(R.id.iv_rp_cloud_help);
        mRpCloudHelp.setOnClickListener(mRpCloudHelpListener);

        mRpCloudSignInText = v.findViewById(R.id.tv_rp_cloud_sign_in);
        mRpCloudSignInText.setOnClickListener(mRpCloudHelpListener);

        mRpCloudToggle = (Switch) v.findViewById(R.id.sw_rp_cloud_toggle);
        mRpCloudToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only switching on has an effect. The fixed cloud email is written to email_addr,
                // and initView skips that value when it refills the field.
                if (isChecked)
                {
                    Bundle bundle = ((MainActivity) getActivity()).getBundle();
                    if (bundle != null)
                    {
                        bundle.putBoolean("rpcloud_enabled", isChecked);
                        bundle.putString("email_addr", getString(R.string.rp_cloud_user_email));
                    }
                    dismiss();
                    ((MainActivity) getActivity()).enterLoginFrag();
                }
            }
        });
    }

    private View createView()
    {
        View v = getActivity().getLayoutInflater().inflate(R.layout.input_email_address, null);
        initView(v);
        initRpCloudFeature(v);
        // Touching outside cannot close the dialog; back is handled by the dialog subclass in
        // onCreateDialog.
        this.setCancelable(false);
        return v;
    }

    /**
     * Locks the inputs and shows progress, then runs the DNS lookup off the main thread on the
     * trimmed address.
     */
    View.OnClickListener m_clickListenerNext = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final String strEmailAddr = m_etEmailAddr.getText().toString();

            Log.i("InputEmailFragment", "m_btnNext clicked. Enable: " + m_btnNext.isEnabled());
            // Ignores clicks that arrive while the button is disabled, such as a second tap after
            // the controls were locked below.
            if (!m_btnNext.isEnabled())
            {
                return;
            }

            // Locked so the address cannot change during the lookup. They are not re-enabled here,
            // because the dialog is dismissed once the lookup finishes.
            m_etEmailAddr.setEnabled(false);
            m_checkBox.setEnabled(false);
            m_btnNext.setEnabled(false);
            m_progressbar.setVisibility(View.VISIBLE);

            AsyncTask<String, Void, LoginServerInfo> task = new AsyncTask<String, Void, LoginServerInfo>()
            {
                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();
                }

                @Override
                protected LoginServerInfo doInBackground(String... params)
                {
                    // A null or blank address skips the lookup and returns null, which
                    // onPostExecute handles like a failed lookup.
                    if (params[0] == null || params[0].trim().length() <= 0)
                    {
                        return null;
                    }
                    LoginServerInfo retSrvInfo = CMASearchFromDNS.getCMAServerByDNSJava(params[0]);
                    return retSrvInfo;
                }

                @Override
                protected void onPostExecute(LoginServerInfo serverInfo)
                {
                    // getActivity is null if the fragment was detached during the lookup; the
                    // result is then dropped and no navigation happens.
                    if (getActivity() != null)
                    {
                        Bundle bundle = ((MainActivity) getActivity()).getBundle();
                        if (bundle != null)
                        {
                            bundle.putString("email_addr", (strEmailAddr == null) ? null : strEmailAddr.trim());
                            // Cleared first so that a parser address from an earlier attempt does
                            // not survive a failed lookup. InputServerFragment locks its field
                            // whenever this key is non-blank.
                            bundle.putString("cmaserver_parser_addr", null);
                            if (serverInfo != null)
                            {
                                String addr = serverInfo.getServerAddr();
                                bundle.putString("cmaserver_parser_addr", addr);
                                // cmaserver_addr is overwritten only with a non-blank address, so
                                // a server typed earlier survives an empty result.
                                if (addr != null && addr.trim().length() > 0)
                                {
                                    bundle.putString("cmaserver_addr", addr);
                                }
                                bundle.putString("cmaserver_type", serverInfo.getServerType());
                                bundle.putInt("cmaserver_port", serverInfo.getPort());
                            }
                        }
                        InputEmailFragment.this.dismiss();
                        ((MainActivity) getActivity()).enterInputServerFrag();
                    }
                }
            };
            task.execute((strEmailAddr == null) ? null : strEmailAddr.trim());
        }

    };

    private void initView(View view)
    {
        m_btnNext = (Button) view.findViewById(R.id.btn_next);
        // Starts disabled; the setNextBtnStatus call at the end of this method sets the real state
        // once the field and checkbox are filled.
        m_btnNext.setEnabled(false);
        m_btnNext.setOnClickListener(m_clickListenerNext);

        m_progressbar = (ProgressBar) view.findViewById(R.id.bar_info_progress);
        m_progressbar.setVisibility(View.GONE);

        m_checkBox = (CheckBox) view.findViewById(R.id.register_check);
        // The checkbox listener is attached further down, so this initial setChecked does not
        // write the setting back.
        m_checkBox.setChecked(SettingUtil.isAgreeRegisterToPlcm());

        m_etEmailAddr = (EditText) view.findViewById(R.id.et_email_address);
        m_etEmailAddr.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
            {
                // Enter clicks Next on key release only when Next is enabled, so Enter cannot
                // bypass the validation.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && m_btnNext.isEnabled())
                {
                    m_btnNext.performClick();
                    return true;
                }
                return false;

            }

        });

        m_etEmailAddr.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                setNextBtnStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        Bundle bundle = ((MainActivity) getActivity()).getBundle();
        if (bundle != null)
        {
            String emailAddr = bundle.getString("email_addr");

            // Restores the earlier address, except an empty one or the cloud placeholder email
            // written by the toggle.
            if (emailAddr != null && !emailAddr.equals("") && !emailAddr.equals(getString(R.string.rp_cloud_user_email)))
            {
                m_etEmailAddr.setText(emailAddr);
            }
        }

        m_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The agreement is saved on every toggle, before Next is pressed.
                SettingUtil.setAgreeRegisterToPlcm(isChecked);
                setNextBtnStatus();
            }
        });

        TextView tvPrivacy = (TextView) view.findViewById(R.id.privacy_statment_link);
        // Shown as link text; tapping it opens the same URL through the click listener below.
        tvPrivacy.setText(Html
                .fromHtml("<a href=\"" + getString(R.string.PLCM_PRIVACY_URL) + "\">" + getString(R.string.RPM_PLCM_PRIVACY_STATEMENT) + "</a>"));
        tvPrivacy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Uri uri = Uri.parse(getString(R.string.PLCM_PRIVACY_URL));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        setNextBtnStatus();
    }

    private void setNextBtnStatus()
    {
        boolean checked = m_checkBox.isChecked();
        String email = m_etEmailAddr.getText().toString();
        // Example: with the box unchecked, even an empty field enables Next; with it checked, Next
        // follows AppUserInfoUtils.isValidEmailAddress.
        if (checked)
        {
            if (!AppUserInfoUtils.isValidEmailAddress(email))
            {
                m_btnNext.setEnabled(false);
            }
            else
            {
                m_btnNext.setEnabled(true);
            }
        }
        else
        {
            m_btnNext.setEnabled(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Because the dialog is not cancelable, back finishes the whole activity instead of only
        // closing the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog)
        {
            @Override
            public void onBackPressed()
            {
                InputEmailFragment.this.getActivity().finish();
                super.onBackPressed();
            }
        };
        dialog.setContentView(createView());
        dialog.setTitle(R.string.SIGNIN_SETTINGS);
        return dialog;
    }

    /**
     * Disables every descendant of the group, depth-first, recursing into nested groups;
     * enableDialerView does the same to enable them.
     */
    private void disableDialerView(ViewGroup viewGroup)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(false);

            if (child instanceof ViewGroup)
            {
                disableDialerView((ViewGroup) child);
            }
        }
    }

    private void enableDialerView(ViewGroup viewGroup)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(true);

            if (child instanceof ViewGroup)
            {
                enableDialerView((ViewGroup) child);
            }
        }
    }

    /**
     * Does not call the superclass and writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {

    }
}
