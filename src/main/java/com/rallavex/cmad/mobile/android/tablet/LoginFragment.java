/*
 * Shows a non-cancelable sign-in dialog that collects a user name and password for a provisioning
 * server, reading the server address, type, port, domain and any earlier entries from the shared
 * Bundle that MainActivity exposes through getBundle(). createView runs initView and then
 * initRpCloudFeature, and that order matters because the second hides the Back button that the
 * first looks up. Next saves the login info, registers a provisioning listener, shows a progress
 * dialog and asks the bound service to log in. The listener closes the attempt when the service
 * reports a final state. Back, skip and turning off the cloud toggle each write the entries back
 * to the Bundle, so a later instance of this dialog can prefill them before another fragment takes
 * over.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ServerType;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.activity.RealPresenceActivity;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.logging.Logger;

/**
 * Expects to be hosted by a MainActivity, which must also be the activity type that
 * getBoundService and getConfig cast to, because every helper here casts getActivity() without
 * checking it.
 */
public class LoginFragment extends DialogFragment {

    private static final Logger LOGGER = Logger.getLogger(LoginFragment.class
            .getName());

    private String m_strServerType;
    private int m_serverPort;
    private Button m_btnBack;
    private EditText m_etUserName;
    private EditText m_etPassword;
    private CheckBox m_savePwd;
    private Button m_btnNext;
    private ProgressDialog m_loginProgressdialog;
    private String oldEmailAddress;
    /**
     * Starts as "" so that the domain passed to SettingUtil.storeLoginInfo is empty rather than
     * null when the Bundle is missing or cloud mode is on.
     */
    private String m_domain = "";
    private String m_serverAddress;
    private View mRpCloudContainer;
    private ImageView mRpCloudHelp;
    private View mRpCloudSignInText;
    private Switch mRpCloudToggle;

    /**
     * Builds the dialog content. The layout is inflated without a parent because
     * Dialog.setContentView attaches it later.
     */
    private View createView() {
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.login_fragment, null);
        initView(layout);
        setCancelable(false);
        initRpCloudFeature(layout);

        // When free mode is not supported, the skip button is hidden, so the user cannot get into
        // standalone mode from this screen.
        Boolean supportFreeMode = Boolean.valueOf(BeanFactory.getContext()
                .getResources().getBoolean(R.bool.support_free_mode));

        if (!supportFreeMode) {
            View btn = layout.findViewById(R.id.btn_skip_signin);
            btn.setVisibility(View.GONE);
        }

        TextView signinHelpLinkTextView = (TextView) layout
                .findViewById(R.id.signin_help_link);

        // setting content for the text view
        String commentTxt = "<a href=\"" + getString(R.string.PLCM_PRIVACY_URL)
                + "\">Help with Sign-in ?</a>";
        // Html.fromHtml turns the anchor into styled link text, and the click listener below
        // decides what a tap actually does.
        signinHelpLinkTextView.setText(Html.fromHtml(commentTxt));

        signinHelpLinkTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                enterSigninHelpFrag();
            }

        });

        // The help link is shown only when the has_signin_help resource is true.
        if (!BeanFactory.getContext().getResources()
                .getBoolean(R.bool.has_signin_help)) {
            signinHelpLinkTextView.setVisibility(View.GONE);
        }

        return layout;
    }

    /**
     * Does nothing in this class. It is protected, so a subclass can decide what tapping the help
     * link does.
     */
    protected void enterSigninHelpFrag() {
    }

    private IRPService getBoundService() {
        return ((RealPresenceActivity) getActivity()).getBoundService();
    }

    private IRPConfig getConfig() {
        return ((RealPresenceActivity) getActivity()).getConfig();
    }

    /**
     * Sets up the cloud sign-in controls. This must run after initView, because the enabled branch
     * hides m_btnBack, which initView assigns.
     */
    private void initRpCloudFeature(View layout) {
        mRpCloudContainer = layout.findViewById(R.id.rp_cloud_container);

        mRpCloudHelp = (ImageView) layout.findViewById(R.id.iv_rp_cloud_help);
        mRpCloudHelp.setOnClickListener(mRpCloudHelpListener);
        mRpCloudSignInText = layout.findViewById(R.id.tv_rp_cloud_sign_in);
        mRpCloudSignInText.setOnClickListener(mRpCloudHelpListener);
        mRpCloudToggle = (Switch) layout.findViewById(R.id.sw_rp_cloud_toggle);

        Bundle bundle = ((MainActivity) getActivity()).getBundle();
        if (bundle != null) {
            // A missing rpcloud_enabled key reads as false, which hides the cloud container and
            // leaves Back visible.
            boolean isRpCloudEnabled = bundle.getBoolean("rpcloud_enabled");

            mRpCloudToggle.setChecked(isRpCloudEnabled);
            if (isRpCloudEnabled == false) {
                mRpCloudContainer.setVisibility(View.GONE);
            } else {
                mRpCloudContainer.setVisibility(View.VISIBLE);
                m_btnBack.setVisibility(View.GONE);
            }
        }

        mRpCloudToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button,
                            boolean isChecked) {
                        // Only unchecking reacts. It stores false in the Bundle, dismisses this
                        // dialog and sends the user to email entry. Checking the switch again does
                        // nothing here.
                        if (isChecked == false) {
                            Bundle bundle = ((MainActivity) LoginFragment.this
                                    .getActivity()).getBundle();
                            if (bundle != null) {
                                bundle.putBoolean("rpcloud_enabled", isChecked);
                            }
                            LoginFragment.this.dismiss();
                            ((MainActivity) getActivity()).enterInputEmailFrag();
                        }
                    }
                });
    }

    /**
     * Looks up the views, prefills the fields from the Bundle and derives the server settings that
     * Next later passes to SettingUtil.storeLoginInfo.
     */
    private void initView(View layout) {
        LoginInfo loginInfo = null;
        // If the service call throws RemoteException, loginInfo stays null and oldEmailAddress
        // falls back to "".
        try {
            loginInfo = getBoundService().getLoginInfo();
        } catch (RemoteException e) {
        }
        this.oldEmailAddress = (loginInfo != null && loginInfo
                .getServerAddress() != null) ? loginInfo.getServerAddress()
                : "";

        m_etUserName = (EditText) layout.findViewById(R.id.et_user_name);
        m_etPassword = (EditText) layout.findViewById(R.id.et_password);
        m_savePwd = (CheckBox) layout.findViewById(R.id.save_password);

        m_btnBack = (Button) layout.findViewById(R.id.btn_back);
        m_btnNext = (Button) layout.findViewById(R.id.btn_next);
        // Both fields share one watcher, so an edit in either one re-evaluates the Next button.
        m_etUserName.addTextChangedListener(mWatcher);
        m_etPassword.addTextChangedListener(mWatcher);
        m_etPassword.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter counts, so a single press does not submit twice. When
                // Next is disabled, the method returns false and the key gets its normal handling.
                if ((event.getAction() == KeyEvent.ACTION_UP)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (m_btnNext.isEnabled()) {
                        m_btnNext.performClick();
                        return true;
                    }
                }
                return false;
            }
        });

        Bundle bundle = ((MainActivity) getActivity()).getBundle();
        if (bundle != null) {
            boolean isRpCloudEnabled = bundle.getBoolean("rpcloud_enabled");
            // In cloud mode any stored domain is ignored, so the user name is sent without a
            // preset domain.
            m_domain = isRpCloudEnabled ? "" : bundle
                    .getString("cmaserver_domain");
            String userName = bundle.getString("user_name");
            if (userName != null) {
                userName = userName.trim();
                if (!userName.equals("")) {
                    m_etUserName.setText(userName);
                }
            }
            m_etUserName.requestFocus();

            // With no preset domain outside cloud mode, the hint asks for DOMAIN\USERNAME, so the
            // user has to type the domain into the name field.
            if (StringUtils.isEmpty(m_domain) && !isRpCloudEnabled) {
                m_etUserName.setHint(getString(R.string.DOMAIN) + "\\"
                        + getString(R.string.USERNAME));
            } else {
                m_etUserName.setHint(getString(R.string.USERNAME));
            }
            String serverAddress = bundle.getString("cmaserver_addr");
            String serverParserAddress = bundle
                    .getString("cmaserver_parser_addr");
            // The address is chosen in this order: the fixed cloud host, then a non-blank parser
            // address, then the raw address. For example, a parser address of "  " trims to length
            // 0, so cmaserver_addr is used.
            if (isRpCloudEnabled) {
                m_serverAddress = "cma1.cloud.example";
            } else if (serverParserAddress != null
                    && serverParserAddress.trim().length() > 0) {
                m_serverAddress = serverParserAddress;
            } else {
                m_serverAddress = serverAddress;
            }
            m_strServerType = bundle.getString("cmaserver_type");
            // Passes the stored type through ServerType.fromValue(...).value() so that
            // m_strServerType holds the enum's own string form.
            m_strServerType = ServerType.fromValue(m_strServerType).value();
            m_serverPort = bundle.getInt("cmaserver_port");

            // Cloud mode overrides whatever type and port the Bundle held, using UNKNOWN and port
            // 443.
            if (isRpCloudEnabled) {
                m_strServerType = ServerType.UNKNOWN.value();
                m_serverPort = 443;
            }

            boolean enableSavePwd = bundle.getBoolean("enable_save_password");
            boolean isSavePwd = false;
            // The save-password box is usable only when enable_save_password is set. When it is
            // not, the box is unchecked, so isSavePwd stays false and the password field is
            // cleared below.
            if (enableSavePwd) {
                isSavePwd = bundle.getBoolean("save_password");
                m_savePwd.setChecked(isSavePwd);
                m_savePwd.setEnabled(true);
            } else {
                m_savePwd.setChecked(false);
                m_savePwd.setEnabled(false);
            }

            // A stored password is restored only when saving was both allowed and chosen.
            if (isSavePwd) {
                String pwd = bundle.getString("password");
                if (pwd != null && !pwd.equals("")) {
                    m_etPassword.setText(pwd);
                }
            } else {
                m_etPassword.setText("");
            }
        }

        // Skip sign-in turns provisioning off and switches the service to standalone mode. It does
        // not dismiss the dialog itself: m_freeChangeListener is registered before setAppMode so
        // that it catches the mode-change event and dismisses then. If setAppMode throws
        // RemoteException, the dialog stays open and the listener stays registered.
        View rtnBtn = layout.findViewById(R.id.btn_skip_signin);
        rtnBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                SettingUtil.setSignInAddress(((MainActivity) getActivity())
                        .getBundle().getString("email_addr"));
                SettingUtil.setEnableCMAProvision(false);
                SettingUtil.setSavePassword(m_savePwd.isChecked());
                Bundle bundle = ((MainActivity) getActivity()).getBundle();
                if (bundle != null) {
                    bundle.putString("user_name",
                            getEditTextString(m_etUserName));
                    bundle.putBoolean("save_password", m_savePwd.isChecked());
                    bundle.putString("password", m_etPassword.getText()
                            .toString());
                }
                ListenerCenter.getInstance().addAppModeChangeListener(
                        m_freeChangeListener);
                try {
                    getConfig().setEnableCMAProvision(false);
                    getBoundService().setAppMode(
                            ApplicationMode.StandAlone.ordinal(),
                            Boolean.TRUE.booleanValue());
                } catch (RemoteException e) {
                }

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(m_etUserName.getWindowToken(),
                            0);
                    imm.hideSoftInputFromWindow(m_etPassword.getWindowToken(),
                            0);
                }
            }
        });

        m_btnBack.setOnClickListener(m_btnBackListener);
        m_btnNext.setOnClickListener(m_btnNextListener);

        // The watcher already re-evaluated Next for any prefilled text. This call also covers the
        // case where nothing was prefilled or the Bundle was null.
        m_btnNext.setEnabled(isNextBtnCanEnable());

    }

    /**
     * Next is allowed only when neither field is empty. The name is checked untrimmed here but
     * stored trimmed.
     */
    private boolean isNextBtnCanEnable() {
        return !StringUtils.isEmpty(m_etUserName.getText().toString())
                && !StringUtils.isEmpty(m_etPassword.getText().toString());
    }

    /**
     * Returns null for a null EditText. Otherwise it returns the text trimmed, so "  bob " becomes
     * "bob".
     */
    String getEditTextString(EditText text) {
        String rtn = null;
        if (text != null) {
            rtn = text.getText().toString();
            if (rtn != null) {
                rtn = rtn.trim();
            }
        }
        return rtn;
    }

    AppModeChangedListener m_freeChangeListener = new AppModeChangedListener() {

        public void onAppModeChange(AppModeChangedEvent event) {
            // Only a switch to StandAlone unregisters this listener and closes the dialog. Other
            // modes leave it registered.
            if (event.getCurrentMode() == ApplicationMode.StandAlone) {
                ListenerCenter.getInstance().removeAppModeChangeListener(
                        m_freeChangeListener);
                dismiss();
            }
        }

    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides back handling so that, after the default behaviour, the hosting activity
        // finishes too. Back therefore leaves the activity instead of uncovering whatever is
        // beneath the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog) {

            @Override
            public void onBackPressed() {
                // closing the dialog with BACK also finishes the activity
                super.onBackPressed();
                getActivity().finish();
            }
        };
        dialog.setContentView(createView());
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // we don't need to save any state so far
    }

    /**
     * Disables every descendant depth-first by recursing into nested groups. The group passed in
     * keeps its own enabled state.
     */
    private void disableDialerView(ViewGroup dialerView) {

        final int numberOfBtns = dialerView.getChildCount();
        for (int btnIndex = 0; btnIndex < numberOfBtns; btnIndex++) {
            View childView = dialerView.getChildAt(btnIndex);
            childView.setEnabled(false);
            if (childView instanceof ViewGroup) {
                disableDialerView((ViewGroup) childView);
            }
        }
    }

    /**
     * The mirror of disableDialerView: it enables every descendant of the group, but not the group
     * itself.
     */
    private void enableDialerView(ViewGroup dialerView) {

        final int numberOfBtns = dialerView.getChildCount();
        for (int btnIndex = 0; btnIndex < numberOfBtns; btnIndex++) {
            View childView = dialerView.getChildAt(btnIndex);
            childView.setEnabled(true);
            if (childView instanceof ViewGroup) {
                enableDialerView((ViewGroup) childView);
            }
        }
    }

    TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only this callback acts, once per completed edit, after the new text is in place.
            m_btnNext.setEnabled(isNextBtnCanEnable());

        }
    };

    /**
     * Shared by the help icon and the sign-in text. It opens the help URL with ACTION_VIEW, so
     * whichever app handles that URI shows the page.
     */
    private View.OnClickListener mRpCloudHelpListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Uri uri = Uri.parse(getString(R.string.rp_cloud_help_url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * Saves the current entries to the Bundle under the same keys that initView reads, so they are
     * prefilled when the user comes back. Then it closes this dialog and opens server entry.
     */
    View.OnClickListener m_btnBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(m_etUserName.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(m_etPassword.getWindowToken(), 0);
            }
            Bundle bundle = ((MainActivity) getActivity()).getBundle();
            if (bundle != null) {
                bundle.putString("user_name", getEditTextString(m_etUserName));
                bundle.putBoolean("save_password", m_savePwd.isChecked());
                bundle.putString("password", m_etPassword.getText().toString());
            }
            LoginFragment.this.dismiss();
            ((MainActivity) getActivity()).enterInputServerFrag();
        }
    };

    View.OnClickListener m_btnNextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Next is disabled first so that repeated taps cannot start a second login while this
            // one is in flight. The provisioning listener or the failure path below turns it back
            // on.
            m_btnNext.setEnabled(false);
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(m_etUserName.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(m_etPassword.getWindowToken(), 0);
            }
            Bundle bundle = ((MainActivity) getActivity()).getBundle();
            String userName = getEditTextString(m_etUserName);
            String password = m_etPassword.getText().toString();
            // Stays "" when there is no Bundle, so storeLoginInfo never receives a null email from
            // this path.
            String email = "";

            if (bundle != null) {
                bundle.putString("user_name", getEditTextString(m_etUserName));
                bundle.putString("password", m_etPassword.getText().toString());
                bundle.putBoolean("save_password", m_savePwd.isChecked());
                email = bundle.getString("email_addr");
            }

            // The credentials are stored before the login call, so the service can read them when
            // loginProvisionServer runs.
            SettingUtil.storeLoginInfo(email, m_serverAddress, m_strServerType,
                    m_serverPort, m_domain, userName, password,
                    m_savePwd.isChecked(), true);
            // Registered before the service call so that a state change raised during the call is
            // not missed.
            ListenerCenter.getInstance().addProvStateChangeListener(
                    m_provisionChangeListener);

            // The progress dialog is indeterminate and cannot be cancelled, so it stays up until
            // the listener or the catch block dismisses it.
            m_loginProgressdialog = ProgressDialog.show(getActivity(),
                    getString(R.string.RPM_SIGN_IN),
                    getString(R.string.RPM_WAITING), true, false);
            // A RemoteException closes the progress dialog, removes the listener and restores
            // Next.
            try {
                getBoundService().loginProvisionServer();
            } catch (RemoteException e) {
                LOGGER.warning("loginProvisionServer failed: " + e);
                ListenerCenter.getInstance().removeProvStateChangeListener(
                        m_provisionChangeListener);
                if (m_loginProgressdialog != null && m_loginProgressdialog.isShowing()) {
                    m_loginProgressdialog.dismiss();
                }
                m_btnNext.setEnabled(isNextBtnCanEnable());
            }
        }
    };

    /**
     * Ends a login attempt. Provisioning is an intermediate state and is ignored. Any other state
     * re-enables Next, closes the progress dialog and unregisters this listener. Provisioned then
     * dismisses the sign-in dialog, ProvisionFailed shows an error alert, and any other mode
     * throws IllegalArgumentException.
     */
    ProvStateChangedListener m_provisionChangeListener = new ProvStateChangedListener() {

        @Override
        public void onStateChange(ProvStateChangedEvent event) {
            ProvisionMode currentMode = event.getCurrentMode();
            LOGGER.info("ProvStateChange received, current mode is : "
                    + currentMode);

            if (currentMode == ProvisionMode.Provisioning) {
                return;
            }

            // Sets Next to true outright rather than calling isNextBtnCanEnable, because the
            // fields were non-empty when the attempt started.
            m_btnNext.setEnabled(true);
            if (m_loginProgressdialog != null && m_loginProgressdialog.isShowing()) {
                m_loginProgressdialog.dismiss();
            }

            ListenerCenter.getInstance().removeProvStateChangeListener(
                    m_provisionChangeListener);
            if (currentMode == ProvisionMode.Provisioned) {
                LoginFragment.this.dismiss();
            } else if (currentMode == ProvisionMode.ProvisionFailed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(getString(R.string.RPM_SIGN_IN_ERR));
                builder.setIcon(R.drawable.icon_warning);

                // When no IP address is available, the alert reports no network instead of the
                // service's own error message.
                if (!NotificationCenter.getInstance().isIPAvailable())
                    builder.setMessage(R.string.CMAD_NO_NETWORK);
                else
                    builder.setMessage(event.getErrorMsgID());

                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.OK_PROMPT), null);
                AlertDialog alert = builder.create();
                alert.show();
            } else
                throw new IllegalArgumentException("illegal ProvisionMode :"
                        + currentMode);
        }
    };

}
