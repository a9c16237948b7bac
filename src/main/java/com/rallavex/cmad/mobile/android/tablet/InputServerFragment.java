/*
 * Second sign-in step: a dialog for the server address, prefilled from the MainActivity Bundle and
 * locked when the email step's DNS lookup produced an address. Next stores the address, shows a
 * progress dialog and asks the call controller for the server domain. This fragment registers with
 * ListenerCenter; on ServerDomainStatusEvent it writes the domain and save-password flag to the
 * Bundle and moves to login. Back returns to the email step. When free mode is configured, a skip
 * button requests StandAlone mode and closes once the mode listener sees it. The activity is cast
 * to both MainActivity and RealPresenceActivity, so it must be both.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.ServerDomainStatusEvent;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.activity.RealPresenceActivity;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.callstate.CmadRemainningEventListener;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.logging.Logger;

public class InputServerFragment extends DialogFragment implements CmadRemainningEventListener
{

    private static final Logger LOGGER = Logger.getLogger(InputServerFragment.class.getName());
    private Button m_btnBack;
    private Button m_btnNext;
    private EditText m_etServerAddr;
    /**
     * Set in initView to the login info's server address, or "" when the service or the address is
     * missing.
     */
    private String oldEmailAddress;
    private ProgressDialog m_loginProgressdialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog)
        {
            @Override
            public void onBackPressed()
            {
                InputServerFragment.this.getActivity().finish();
                super.onBackPressed();
            }
        };
        dialog.setContentView(createView());
        dialog.setTitle(R.string.SIGNIN_SETTINGS);
        // The field is disabled when a DNS-parsed address was filled in, so the soft keyboard
        // starts hidden.
        if (!m_etServerAddr.isEnabled())
        {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return dialog;
    }

    private View createView()
    {
        View v = getActivity().getLayoutInflater().inflate(R.layout.input_server_address, null);
        initView(v);
        this.setCancelable(false);
        return v;
    }

    private void initView(View view)
    {
        LoginInfo info = null;
        // A RemoteException is swallowed, which leaves info null and oldEmailAddress empty.
        try
        {
            if (getBoundService() != null)
            {
                info = getBoundService().getLoginInfo();
            }
        }
        catch (RemoteException e)
        {

        }
        oldEmailAddress = (info != null && info.getServerAddress() != null) ? info.getServerAddress() : "";
        m_etServerAddr = (EditText) view.findViewById(R.id.et_server_address);
        // The watcher reads m_btnNext, which is assigned below before the setText at the end of
        // this method fires the watcher.
        m_etServerAddr.addTextChangedListener(mWatcher);
        m_etServerAddr.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && m_btnNext.isEnabled())
                {
                    m_btnNext.performClick();
                    return true;
                }
                return false;

            }

        });
        m_btnBack = (Button) view.findViewById(R.id.btn_back);
        m_btnNext = (Button) view.findViewById(R.id.btn_next);
        m_btnBack.setOnClickListener(m_btnBackListener);
        m_btnNext.setOnClickListener(m_btnNextListener);
        // Uses the field's current, still empty text; the later setText calls re-run this check
        // through the watcher.
        m_btnNext.setEnabled(isNextBtnCanEnable());

        View skipSignIn = view.findViewById(R.id.btn_skip_signin);
        boolean supoort_free_mode = BeanFactory.getContext().getResources().getBoolean(R.bool.support_free_mode);
        if(Boolean.valueOf(supoort_free_mode))
        {
            skipSignIn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = ((MainActivity) getActivity()).getBundle();
                    String signinAddress = null;
                    if(bundle != null){
                        signinAddress = bundle.getString("email_addr");
                        bundle.putString("cmaserver_addr", getEditTextString(m_etServerAddr));
                    }
                    SettingUtil.setSignInAddress(signinAddress);
                    SettingUtil.setEnableCMAProvision(false);
                    // Registered before the mode request, so it is in place when the StandAlone
                    // change is reported; it then dismisses this dialog.
                    ListenerCenter.getInstance().addAppModeChangeListener(m_freeChangeListener);
                    try
                    {
                        // A RemoteException from getConfig skips setAppMode as well, and nothing
                        // is reported.
                        getConfig().setEnableCMAProvision(false);
                        getBoundService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
                    }
                    catch (RemoteException e)
                    {
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(m_etServerAddr.getWindowToken(), 0);
                }
            });
        }
        else
        {
            skipSignIn.setVisibility(View.GONE);
        }
        Bundle bundle = ((MainActivity) getActivity()).getBundle();
        if (bundle != null)
        {
            String cmaServerAddress = bundle.getString("cmaserver_addr");
            String cmaParserServerAddress = bundle.getString("cmaserver_parser_addr");
            // A non-blank DNS result takes priority and the field is locked; otherwise the stored
            // cmaserver_addr is shown editable and focused.
            if (cmaParserServerAddress != null && cmaParserServerAddress.trim().length() > 0)
            {
                // if want to get from dns
                m_etServerAddr.setText(cmaParserServerAddress);
                m_etServerAddr.setEnabled(false);
            }
            else
            {
                m_etServerAddr.setText(cmaServerAddress);
                m_etServerAddr.requestFocus();
            }
        }
    }

    AppModeChangedListener m_freeChangeListener = new AppModeChangedListener()
    {

        @Override
        public void onAppModeChange(AppModeChangedEvent event)
        {
            // Other modes are ignored and the listener stays registered until StandAlone arrives.
            if (event.getCurrentMode() == ApplicationMode.StandAlone)
            {
                ListenerCenter.getInstance().removeAppModeChangeListener(m_freeChangeListener);
                InputServerFragment.this.dismiss();
            }
        }

    };

    private boolean isNextBtnCanEnable()
    {
        // Judged by StringUtils.isEmpty on the trimmed text.
        return !StringUtils.isEmpty(m_etServerAddr.getText().toString().trim());
    }

    View.OnClickListener m_btnBackListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(m_etServerAddr.getWindowToken(), 0);
            Bundle bundle = ((MainActivity) getActivity()).getBundle();
            if (bundle != null)
            {
                // Saved so that this step shows the address again when it is re-entered.
                bundle.putString("cmaserver_addr", getEditTextString(m_etServerAddr));
            }
            InputServerFragment.this.dismiss();
            ((MainActivity) getActivity()).enterInputEmailFrag();
        }
    };
    
    View.OnClickListener m_btnNextListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String serverAddr = getEditTextString(m_etServerAddr);
            Bundle bundle = ((MainActivity) getActivity()).getBundle();
            if (bundle != null)
            {
                bundle.putString("cmaserver_addr", serverAddr);
            }
            // getEditTextString returns null only for a null view, so an empty address would pass;
            // the watcher normally keeps Next disabled in that case.
            if (serverAddr != null)
            {
                SettingUtil.setString("server_address", serverAddr);
                // Indeterminate and not cancelable, so it stays until onRemainningCmadEvent
                // dismisses it.
                m_loginProgressdialog = ProgressDialog.show(
                        getActivity(),
                        getString(R.string.ACTION_CONNECTING, getString(R.string.SERVERC)),
                        getString(R.string.RPM_WAITING),
                        true, false);
                MainService.getInstance().getCallControllerWrapper().getServerDomain(serverAddr);
                // Registered after the request is sent; it is removed on the first
                // ServerDomainStatusEvent.
                ListenerCenter.getInstance().addCmadRemainningEventListener(InputServerFragment.this);
            }
        }
    };

    private IRPService getBoundService()
    {
        return ((RealPresenceActivity) getActivity()).getBoundService();
    }

    private IRPConfig getConfig()
    {
        return ((RealPresenceActivity) getActivity()).getConfig();
    }
    
    /**
     * Returns the trimmed text, or null when no EditText is given.
     */
    String getEditTextString(EditText text)
    {
        String temp = null;
        if (text != null)
        {
            temp = text.getText().toString();
            if (temp != null)
            {
                temp = temp.trim();
            }
        }
        return temp;
    }

    TextWatcher mWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Runs on every edit, including the programmatic setText in initView.
            m_btnNext.setEnabled(isNextBtnCanEnable());
        }
    };

    @Override
    public void onRemainningCmadEvent(CMADEvent event)
    {
        // Other CMAD events are ignored, and the listener stays registered.
        if (event instanceof ServerDomainStatusEvent)
        {
            ListenerCenter.getInstance().removeCmadRemainningEventListener(this);
            if (m_loginProgressdialog != null && m_loginProgressdialog.isShowing())
            {
                m_loginProgressdialog.dismiss();
            }

            ServerDomainStatusEvent domainEvent = (ServerDomainStatusEvent) event;
            String status = domainEvent.getStatus();
            String domain = domainEvent.getDomain();
            boolean supportSavePassword = domainEvent.isEnableSavePassword();
            LOGGER.info("ServerDomainStatusEvent status: "  +  status + "  domain: "+ domain + " savePassword: " + supportSavePassword);
            Bundle bundle = ((MainActivity) getActivity()).getBundle();
            // Only "PROBE_SUCCESS" keeps the reported domain and flag; any other status stores an
            // empty domain and allows password saving.
            if(status.equals("PROBE_SUCCESS"))
            {
                bundle.putString("cmaserver_domain", domain);
                bundle.putBoolean("enable_save_password", supportSavePassword);
            }
            else
            {
                bundle.putString("cmaserver_domain", "");
                bundle.putBoolean("enable_save_password", true);
            }

            InputServerFragment.this.dismiss();
            ((MainActivity) getActivity()).enterLoginFrag();
        }
    }
}
