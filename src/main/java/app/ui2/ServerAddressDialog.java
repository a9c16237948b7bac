/*
 * Server address step of sign-in, between the email dialog and the login dialog. Back saves the
 * address into MainActivity.userBundle and returns to the email dialog. Next stores the address in
 * settings, shows a progress dialog and probes the server, and the reply fills cmaserver_domain
 * and enable_save_password in the same bundle before the login dialog opens. When free mode is
 * supported, a skip button hands over to SkipSignInListener, and its mode change closes the dialog
 * through probeListener.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.settings.SettingsManager;
import app.state.AppState;
import app.videocall.ServiceBoundActivity;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.ServerDomainStatusEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.callstate.CmadEventListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.logging.Logger;

/**
 * Asks for the server address and sends a probe for its domain. It registers itself as a
 * CmadEventListener until a ServerDomainStatusEvent arrives, then opens the login dialog.
 */
public final class ServerAddressDialog extends DialogFragment implements CmadEventListener
{
    public static final Logger log = Logger.getLogger(ServerAddressDialog.class.getName());

    /**
     * These fields are set in onCreateDialog; the listeners, the key listener and
     * SkipSignInListener read them.
     */
    public Button nextButton;
    public Button backButton;
    public EditText addressField;
    /**
     * Created by Next and dismissed when the domain reply arrives.
     */
    public ProgressDialog progressDialog;

    public View.OnClickListener backListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(final View v)
        {
            // The keyboard opened for the address field is hidden before the dialog switches.
            final InputMethodManager inputMethodManager =
                    (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(addressField.getWindowToken(), 0);
            }
            // Saving the address lets the field show it again, because onCreateDialog refills it
            // from cmaserver_addr.
            Bundle saveData = ((MainActivity)getActivity()).userBundle;
            if (saveData != null)
            {
                saveData.putString("cmaserver_addr", getTrimmedText(addressField));
            }
            // Dismissed before the email dialog is shown, so only one of the two dialogs is open.
            dismiss();
            ((MainActivity)getActivity()).showInputEmailDialog();
        }
    };

    public View.OnClickListener nextListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(final View v)
        {
            // getTrimmedText returns null only when the field is missing, so an empty address
            // passes the null check below; the watcher keeps the next button disabled while the
            // field is empty.
            final String cmaserverAdderss = getTrimmedText(addressField);
            Bundle saveData = ((MainActivity)getActivity()).userBundle;
            if (saveData != null)
            {
                saveData.putString("cmaserver_addr", cmaserverAdderss);
            }
            if (cmaserverAdderss != null)
            {
                // The address is saved under server_address before the probe is sent.
                SettingsManager.putPref("server_address", cmaserverAdderss);
                // The final false makes the progress dialog not cancelable, so the user waits for
                // the reply.
                progressDialog = ProgressDialog.show(getActivity(),
                                                     getString(R.string.ACTION_CONNECTING, getString(R.string.SERVERC)),
                                                     getString(R.string.RPM_WAITING), true, false);
                // ask the server for its domain ("MessageType=startProbe;ServerAddress=...")
                MainService.getInstance().getCallControllerWrapper().getServerDomain(cmaserverAdderss);
                // ListenerCenter adds a listener only once, so repeated clicks do not register
                // this dialog twice.
                ListenerCenter.getInstance().addCmadEventListener(ServerAddressDialog.this);
            }
        }
    };

    /**
     * SkipSignInListener registers this before it changes the service mode. It closes the dialog
     * on StandAlone and unregisters itself, so it acts only once.
     */
    public AppModeChangedListener probeListener = new AppModeChangedListener()
    {
        @Override
        public final void onAppModeChange(final AppModeChangedEvent event)
        {
            // Other modes are ignored, and the listener stays registered.
            if (event.getCurrentMode() == ApplicationMode.StandAlone)
            {
                ListenerCenter.getInstance().removeAppModeChangeListener(probeListener);
                dismiss();
            }
        }
    };

    public static String getTrimmedText(final EditText editText)
    {
        // Null means a missing field; otherwise the text loses its surrounding whitespace, so "
        // host " gives "host".
        return editText != null ? editText.getText().toString().trim() : null;
    }

    @Override
    public final void onCmadEvent(final CMADEvent event)
    {
        // Other event types are ignored, and the dialog keeps listening.
        if (event instanceof ServerDomainStatusEvent)
        {
            // Unregistered first, so one reply is handled only once.
            ListenerCenter.getInstance().removeCmadEventListener(this);

            if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
                this.progressDialog.dismiss();
            }
            final String status = ((ServerDomainStatusEvent)event).getStatus();
            final String domain = ((ServerDomainStatusEvent)event).getDomain();
            // whether the password may be saved comes with the server domain event
            boolean savePass = ((ServerDomainStatusEvent)event).isEnableSavePassword();

            log.info("ServerDomainStatusEvent status: " + status + "  domain: " + domain + " savePassword: " + savePass);

            Bundle b = ((MainActivity)getActivity()).userBundle;

            // A failed probe leaves the domain empty and always allows saving the password; a
            // successful one keeps the server's setting.
            if (status.equals("PROBE_SUCCESS"))
            {
                b.putString("cmaserver_domain", domain);
            }
            else
            {
                savePass = true;
                b.putString("cmaserver_domain", "");
            }

            b.putBoolean("enable_save_password", savePass);

            // The bundle is filled before the login dialog opens.
            dismiss();
            ((MainActivity) getActivity()).showLoginDialog();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The system back key finishes the whole activity instead of only closing the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog)
        {
            @Override
            public final void onBackPressed()
            {
                getActivity().finish();
                super.onBackPressed();
            }
        };

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.input_server_address, null);
        try
        {
            // A probe still running in the service is cancelled when the dialog is built; a
            // RemoteException skips this step.
            if (((ServiceBoundActivity)getActivity()).getService() != null)
            {
                ((ServiceBoundActivity)getActivity()).getService().cancelProbe();
            }
        }
        catch (RemoteException e)
        {
        }
        addressField = (EditText)v.findViewById(R.id.et_server_address);
        // The watcher keeps the next button in step with the field, and the key listener turns
        // Enter into a Next click.
        addressField.addTextChangedListener(addressWatcher);
        addressField.setOnKeyListener(new ServerAddressEnterKeyListener(this));

        backButton = (Button)v.findViewById(R.id.btn_back);
        nextButton = (Button)v.findViewById(R.id.btn_next);

        backButton.setOnClickListener(backListener);
        nextButton.setOnClickListener(nextListener);

        // Sets the next button's state before any typing; the watcher takes over after that.
        nextButton.setEnabled(!StringUtils.isEmpty(addressField.getText().toString().trim()));

        final View skipButton = v.findViewById(R.id.btn_skip_signin);
        // support_free_mode decides whether sign-in can be skipped; without it the skip button is
        // removed from the layout.
        if (Boolean.valueOf(AppState.getContext().getResources().getBoolean(R.bool.support_free_mode)))
        {
            skipButton.setOnClickListener(new SkipSignInListener(this));
        }
        else
        {
            skipButton.setVisibility(View.GONE);
        }

        Bundle userBundle = ((MainActivity)getActivity()).userBundle;
        if (userBundle != null)
        {
            String address = userBundle.getString("cmaserver_addr");
            String parserAddress = userBundle.getString("cmaserver_parser_addr");
            // A non-blank parser address takes precedence and is locked; otherwise the last saved
            // address is shown and the field takes focus.
            if (parserAddress != null && parserAddress.trim().length() > 0)
            {
                addressField.setText(parserAddress);
                addressField.setEnabled(false);
            }
            else
            {
                addressField.setText(address);
                addressField.requestFocus();
            }
        }

        // Not cancelable, so only Back, Next, skip or the back key close this dialog.
        setCancelable(false);
        dialog.setContentView(v);
        dialog.setTitle(R.string.SIGNIN_SETTINGS);

        // With a locked field the keyboard starts hidden.
        if (!addressField.isEnabled())
        {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return dialog;
    }

    /**
     * Only afterTextChanged does anything; TextWatcher requires the other two callbacks.
     */
    public TextWatcher addressWatcher = new TextWatcher()
    {
        @Override
        public final void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
        {
        }

        @Override
        public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2)
        {
        }

        // the next button is enabled only while an address is entered
        @Override
        public final void afterTextChanged(final Editable editable)
        {
            nextButton.setEnabled(!StringUtils.isEmpty(addressField.getText().toString().trim()));
        }
    };
}
