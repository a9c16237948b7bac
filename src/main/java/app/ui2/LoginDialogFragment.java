/*
 * Sign-in dialog that collects a user name and password, fills them in from the hosting
 * MainActivity's userBundle, and starts provisioning through the bound service. onCreateDialog
 * reads the bundle to derive the server address, type, port and domain, wires the field watchers
 * and button listeners, and sets up the RP Cloud toggle. Next saves the settings, registers
 * provStateListener, shows a progress dialog and asks the service to log in; provStateListener
 * then closes the progress dialog and either dismisses this dialog or shows an error. Back, the
 * toggle and Skip Sign-In hand off to other dialogs or to free mode. The host must be a
 * MainActivity that is also a ServiceBoundActivity, because the handlers cast getActivity() to
 * both.
 */
package app.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ServerType;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import app.settings.SettingsManager;
import app.state.AppState;
import app.videocall.ServiceBoundActivity;

import java.util.logging.Logger;

public final class LoginDialogFragment extends DialogFragment {
   public static final Logger LOG = Logger.getLogger(LoginDialogFragment.class.getName());
   /**
    * Returns the field's text with surrounding whitespace removed, or null when the field itself
    * is null; SkipSignInClickListener uses it as well.
    */
   public static String getTrimmedText(EditText field) {
      return field != null ? field.getText().toString().trim() : null;
   }

   /**
    * Views looked up in onCreateDialog; every listener below dereferences them, so none of them
    * may run before the dialog is created.
    */
   public EditText userNameField;
   public EditText passwordField;
   public CheckBox savePasswordBox;
   public Button backButton;
   /**
    * Next is enabled only while isInputValid holds and no sign-in is pending, and
    * LoginEnterKeyListener clicks it only when it is enabled.
    */
   public Button nextButton;

   /**
    * Server settings derived from userBundle in onCreateDialog and passed unchanged to
    * saveLoginSettings and LoginInfo; without a bundle the strings stay null and the port stays 0.
    */
   public String serverAddress;
   public String serverType;
   public int serverPort;
   public ProgressDialog progressDialog;

   /**
    * Starts empty and is forced to empty when RP Cloud is on; otherwise it takes cmaserver_domain
    * from the bundle, which may be null.
    */
   public String cmaServerDomain = "";
   public View rpCloudContainer;
   public Switch rpCloudToggle;

   /**
    * Opens the RP Cloud help page.
    */
   public View.OnClickListener rpCloudHelpListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         Uri uri = Uri.parse(getString(R.string.rp_cloud_help_url));
         Intent it = new Intent(Intent.ACTION_VIEW, uri);
         startActivity(it);
      }
   };

   /**
    * Registered when sign-in is skipped; dismisses the dialog on the expected mode change.
    */
   public AppModeChangedListener provisionListener = new AppModeChangedListener() {

      @Override
      public void onAppModeChange(AppModeChangedEvent event) {

         // Other modes are ignored, and the listener stays registered until StandAlone arrives.
         if (event.getCurrentMode() == ApplicationMode.StandAlone) {

            // Removed before dismiss so that a later StandAlone change does not try to dismiss
            // this fragment a second time.
            ListenerCenter.getInstance().removeAppModeChangeListener(provisionListener);

            dismiss();
         }
      }
   };

   /**
    * Attached to both input fields, so after any edit in either one Next follows isInputValid.
    */
   public TextWatcher inputWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
         nextButton.setEnabled(isInputValid());
      }
   };

   public View.OnClickListener backClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {

         // The keyboard is hidden for both fields because either one may hold focus.
         InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
         }
         
         // The typed values go into the shared bundle so that the next dialog, or this one when it
         // is shown again, can restore them; the user name is trimmed but the password is kept
         // exactly as typed.
         BaseBundle userBundle = ((MainActivity) getActivity()).userBundle;
         if (userBundle != null) {
            userBundle.putString("user_name", getTrimmedText(userNameField));
            userBundle.putBoolean("save_password", savePasswordBox.isChecked());
            userBundle.putString("password", passwordField.getText().toString());
         }
         
         // This dialog closes before MainActivity shows the server dialog in its place.
         dismiss();
         ((MainActivity)getActivity()).showInputServerDialog();
      }
   };


   public View.OnClickListener nextClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {

         // Disabled at once so a double tap or Enter cannot start a second sign-in.
         // provStateListener enables it again on every state except Provisioning.
         nextButton.setEnabled(false);

         InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null) {
            imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
         }
         
         // emailAddress stays empty when there is no bundle; with a bundle it becomes whatever
         // email_addr holds, possibly null.
         BaseBundle userBundle = ((MainActivity) getActivity()).userBundle;
         String userName = getTrimmedText(userNameField);
         String password = passwordField.getText().toString();
         String emailAddress = "";
         if (userBundle != null) {
            userBundle.putString("user_name", getTrimmedText(userNameField));
            userBundle.putString("password", passwordField.getText().toString());
            userBundle.putBoolean("save_password", savePasswordBox.isChecked());
            emailAddress = userBundle.getString("email_addr");
         }

         // save the login settings
         SettingsManager.saveLoginSettings(emailAddress, serverAddress, serverType, serverPort,
               cmaServerDomain, userName, password, savePasswordBox.isChecked(), true);

         // Registered before the sign-in starts so that a state change reported straight away is
         // not missed.
         ListenerCenter.getInstance().addProvStateChangeListener(provStateListener);
        
         // Indeterminate and not cancelable, so only provStateListener or the failure branch below
         // can close it; the field keeps it for both of them.
         progressDialog = ProgressDialog.show(getActivity(), getString(R.string.RPM_SIGN_IN), getString(R.string.RPM_WAITING), true, false);

         // The service keeps the login info (an unsaved password only in memory) and signs in
         // to the provisioning server with it.
         LoginInfo loginInfo = new LoginInfo();
         // LoginInfo carries the same values that were just saved to the settings.
         loginInfo.setEmailSigninAddress(emailAddress);
         loginInfo.setServerAddress(serverAddress);
         loginInfo.setServerType(serverType);
         loginInfo.setServerPort(serverPort);
         loginInfo.setDomain(cmaServerDomain);
         loginInfo.setUserName(userName);
         loginInfo.setPassword(password);
         loginInfo.setSavePassword(savePasswordBox.isChecked());
         try {
            // The order matters here: the login info is handed to the service before the login is
            // requested.
            IRPService service = ((ServiceBoundActivity) getActivity()).getService();
            service.setLoginInfo(loginInfo);
            service.loginProvisionServer();
         } catch (RemoteException ex) {
            // On failure the pending sign-in is unwound: the listener is removed, the progress
            // dialog is closed and Next is restored from the current input, leaving the dialog as
            // it was before the click.
            LOG.warning("Sign-in could not be started: " + ex);
            ListenerCenter.getInstance().removeProvStateChangeListener(provStateListener);
            if (progressDialog != null && progressDialog.isShowing()) {
               progressDialog.dismiss();
            }
            nextButton.setEnabled(isInputValid());
         }
      }
   };

   public ProvStateChangedListener provStateListener = new ProvStateChangedListener() {
      @Override
      public void onStateChange(ProvStateChangedEvent status) {

         ProvisionMode state = status.getCurrentMode();
         LOG.info("ProvStateChange received, current mode is : " + state);

         // Provisioning returns early. The progress dialog stays up, Next stays disabled and the
         // listener stays registered for the next change.
         if (state == ProvisionMode.Provisioning) {
            return;
         }

         // Every final state enables Next again, so after a failure the user can retry with the
         // same input.
         nextButton.setEnabled(true);

         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
         }

         // Removed so that only one final state is handled per Next click; the next click
         // registers it again.
         ListenerCenter.getInstance().removeProvStateChangeListener(provStateListener);

         if (state == ProvisionMode.Provisioned) {

            // On success the login dialog itself closes.
            dismiss();

         } else if (state == ProvisionMode.ProvisionFailed) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.RPM_SIGN_IN_ERR));
            builder.setIcon(R.drawable.icon_warning);

            // The network check comes first, so with no IP address the no-network text replaces
            // the event's error message id.
            if (!NotificationCenter.getInstance().isIPAvailable()) {
               builder.setMessage(R.string.CMAD_NO_NETWORK);
            } else {
               // getErrorMsgID is used directly as the string resource id of the message.
               builder.setMessage(status.getErrorMsgID());
            }

            // The error dialog can be cancelled and its OK button has no listener, so either way
            // it just closes and leaves the login dialog open for another try.
            builder.setCancelable(true);
            builder.setPositiveButton(
                     getString(R.string.OK_PROMPT),
                     null);
            AlertDialog dlg = builder.create();
            dlg.show();

         } else {
            // Any state other than Provisioning, Provisioned or ProvisionFailed reaches here after
            // the progress dialog has closed and the listener has been removed.
            throw new IllegalArgumentException("illegal ProvisionMode :" + state);
         }
      }
   };

   /**
    * Without the superclass call, a recreated dialog is filled only from userBundle in
    * onCreateDialog.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
       // Nothing is saved.
   }
   
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {

      // Back runs the base handling and then finishes the hosting activity; because
      // setCancelable(false) is applied below, back does not simply close the login dialog.
      Dialog dlg = new Dialog(getActivity(), R.style.dialog) {
         @Override
         public void onBackPressed() {
            super.onBackPressed();
            getActivity().finish();
         }
      };

      LayoutInflater inflater = getActivity().getLayoutInflater();
      // Inflated without a parent because the view becomes the whole dialog content at the end.
      View rootView = inflater.inflate(R.layout.login_fragment, null);

      // A failure to clear notifications is ignored so that the dialog is still built.
      try {
         ((ServiceBoundActivity) getActivity()).getService().clearNotifications();
      } catch (RemoteException ex) {
      }

      userNameField = (EditText) rootView.findViewById(R.id.et_user_name);
      passwordField = (EditText) rootView.findViewById(R.id.et_password);
      savePasswordBox = (CheckBox) rootView.findViewById(R.id.save_password);
      backButton = (Button) rootView.findViewById(R.id.btn_back);
      nextButton = (Button) rootView.findViewById(R.id.btn_next);

      // Both fields share one watcher, so an edit in either one rechecks Next.
      userNameField.addTextChangedListener(inputWatcher);
      passwordField.addTextChangedListener(inputWatcher);
      passwordField.setOnKeyListener(new LoginEnterKeyListener(this));

      // All the filling below is skipped when the activity has no userBundle, which leaves the
      // fields empty and the server settings unset.
      BaseBundle userBundle = ((MainActivity) getActivity()).userBundle;
      if (userBundle != null) {
         boolean isRPCloudEnabled = userBundle.getBoolean("rpcloud_enabled", false);
         cmaServerDomain = isRPCloudEnabled ? "" : userBundle.getString("cmaserver_domain");

         // A stored user name is trimmed and set only when something is left, e.g. "  " leaves the
         // field empty.
         String userName = userBundle.getString("user_name");
         if (userName != null) {
            userName = userName.trim();
            if (!userName.equals("")) {
               userNameField.setText(userName);
            }
         }
         userNameField.requestFocus();

         // Without a domain and outside RP Cloud, the hint asks for a domain-qualified name built
         // as the localized DOMAIN text, a backslash and the USERNAME text; otherwise the plain
         // user name hint is used.
         if (StringUtils.isEmpty(cmaServerDomain) && !isRPCloudEnabled) {
            userNameField.setHint(getString(R.string.DOMAIN) + "\\" + getString(R.string.USERNAME));
         } else {
            userNameField.setHint(getString(R.string.USERNAME));
         }

         String cmaServerAddress = userBundle.getString("cmaserver_addr");
         String participantServerAddress = userBundle.getString("cmaserver_parser_addr");

         if (isRPCloudEnabled) {
            // RP Cloud ignores both stored addresses and uses a fixed host.
            cmaServerAddress = "server.cloud.example";
            serverAddress = cmaServerAddress;
         } else {
            // A blank parsed address such as " " counts as unset, so the stored cmaserver_addr is
            // used instead.
            if (participantServerAddress != null && participantServerAddress.trim().length() > 0) {
               // prefer the parsed server address when it is set
               serverAddress = participantServerAddress;
            } else {
               serverAddress = cmaServerAddress;
            }
         }

         // The stored type must match a ServerType constant name; anything else, including a
         // missing key whose null makes valueOf throw, falls back to UNKNOWN, and the field then
         // holds type.value() rather than the raw string.
         serverType = userBundle.getString("cmaserver_type");
         ServerType type;
         try {
            type = ServerType.valueOf(serverType);
         } catch (Exception ex) {
            type = ServerType.UNKNOWN;
         }
         serverType = type.value();
         // A missing port reads as 0.
         serverPort = userBundle.getInt("cmaserver_port");

         // RP Cloud overrides the type and port, so the login goes to the fixed host on port 443
         // whatever the bundle holds.
         if (isRPCloudEnabled) {
            serverType = "UNKNOWN";
            serverPort = 443;
         }

         // The save-password box can be used only when the bundle enables it; otherwise it is
         // cleared and disabled, and savePassword stays false.
         boolean bEnableSavePwd = userBundle.getBoolean("enable_save_password", false);
         boolean savePassword = false;
         if (bEnableSavePwd) {
            savePassword = userBundle.getBoolean("save_password");
            savePasswordBox.setChecked(savePassword);
            savePasswordBox.setEnabled(true);
         } else {
            savePasswordBox.setChecked(false);
            savePasswordBox.setEnabled(false);
         }

         // The password is filled in only when saving is both enabled and chosen and a non-empty
         // password is stored; in every other case the field is cleared.
         if (savePassword) {
            String psw = userBundle.getString("password");
            if (psw != null && !psw.equals("")) {
               passwordField.setText(psw);
            }
         } else {
            passwordField.setText("");
         }
      }

      // Skip Sign-In hands off to free mode; this dialog is then closed by provisionListener, not
      // by the click itself.
      View skipSignIn = rootView.findViewById(R.id.btn_skip_signin);
      skipSignIn.setOnClickListener(new SkipSignInClickListener(this));

      backButton.setOnClickListener(backClickListener);
      nextButton.setOnClickListener(nextClickListener);

      // Next starts in the state the filled-in fields allow, e.g. disabled when no password was
      // restored.
      nextButton.setEnabled(isInputValid());
      // With the dialog not cancelable, touches outside it do nothing and back goes only through
      // the override above.
      setCancelable(false);

      rpCloudContainer = rootView.findViewById(R.id.rp_cloud_container);
      ImageView helpImage = (ImageView)rootView.findViewById(R.id.iv_rp_cloud_help);
      helpImage.setOnClickListener(rpCloudHelpListener);
      View helpText = rootView.findViewById(R.id.tv_rp_cloud_sign_in);
      helpText.setOnClickListener(rpCloudHelpListener);
      rpCloudToggle = (Switch)rootView.findViewById(R.id.sw_rp_cloud_toggle);
      // The bundle is read again for the RP Cloud view setup.
      userBundle = ((MainActivity) getActivity()).userBundle;
      if (userBundle != null) {
         boolean isRPCloudEnabled = userBundle.getBoolean("rpcloud_enabled", false);
         // Set before the listener is attached, so the initial state does not fire
         // LoginRpCloudToggleListener.
         rpCloudToggle.setChecked(isRPCloudEnabled);
         // With cloud off the cloud section is hidden; with cloud on it is shown and Back is
         // hidden.
         if (!isRPCloudEnabled) {
            rpCloudContainer.setVisibility(View.GONE);
         } else {
            backButton.setVisibility(View.GONE);
            rpCloudContainer.setVisibility(View.VISIBLE);
         }
      }
      rpCloudToggle.setOnCheckedChangeListener(new LoginRpCloudToggleListener(this));


      // hide the Skip Sign-In button unless free mode is supported
      Boolean supportFreeConf = AppState.getContext().getResources().getBoolean(R.bool.support_free_mode);
      if (!supportFreeConf)
         skipSignIn.setVisibility(View.GONE);

      TextView help = (TextView)rootView.findViewById(R.id.signin_help_link);
      // The link text is fixed English and its target is the PLCM_PRIVACY_URL string.
      help.setText((Html.fromHtml("<a href=\""+getString(R.string.PLCM_PRIVACY_URL)+"\">Help with Sign-in ?</a>")));
      help.setOnClickListener(new HelpLinkClickListener(this));
      // A second resource flag hides the help link entirely.
      boolean hasSigninHelp = AppState.getContext().getResources().getBoolean(R.bool.has_signin_help);
      if (!hasSigninHelp)
         help.setVisibility(View.GONE);

      dlg.setContentView(rootView);
      return dlg;
   }

   /**
    * Reads the raw field text, so both fields must already be looked up; both must be non-empty by
    * StringUtils.isEmpty. It is called on creation, after each edit and after a failed start.
    */
   public final boolean isInputValid() {

      String userName = userNameField.getText().toString();
      String password = passwordField.getText().toString();

      return !StringUtils.isEmpty(userName) && !StringUtils.isEmpty(password);
   }


}
