/*
 * Turns an incoming link into a video call once the base activity reports the service ready. It
 * handles tel, callto, sip and h323 URIs, passportcall and plcmcji URIs, and a join-conference
 * MIME type. Dial links go through dialCall, then CallTask waits for registration, then
 * startCallto picks SIP or H.323 and strips any scheme. Passportcall links run PassportcallTask to
 * find and log into a provisioning server; provisionListener, the 30-second timeout message and
 * the once-a-second registration poll in messageHandler then decide when to dial tempMeetingId.
 * Cloud-access links run PlcmUriTask, which decodes the URI and picks a direct or tunneled route
 * from an auto discovery result that arrives through handleServiceMessage. Successful paths end in
 * launchVideo and LaunchVideoTask, while refusals show a toast or dialog that finishes the
 * activity.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.EncryptionMode;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.events.AutoDiscoveryStatusEvent;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.ServiceManager;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisInfo;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisResolver;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.common.LaunchSetting;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.util.LauncherHelper;
import com.rallavex.cmad.util.Base64;
import com.rallavex.cmad.util.CMASearchFromDNS;
import com.rallavex.cmad.util.LoginServerInfo;
import com.rallavex.cmad.util.NetworkUtil;

import permission.PermissionHelper;
import service.EulaKeys;
import app.settings.SettingsManager;
import app.state.AppState;
import app.videocall.CloudAccessTask;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Its fields are public and shared between the UI thread, the background tasks, the message
 * handler and the provisioning listener.
 */
public class RallavexVideoCallActivity extends BaseActivity {
	
	public static final Logger LOGGER = Logger.getLogger(RallavexVideoCallActivity.class.getName());
	
	/**
	 * Kept so that onDestroy can cancel the running registration wait.
	 */
	public CallTask callTask;
	
	public PassportcallTask passportTask;
	
	/**
	 * Filled from the three '#'-separated parts of a passportcall URI. The email also serves as
	 * the key for the server lookup, and message 13 dials the meeting ID.
	 */
	public String tempMeetingId;
	public String tempEmail;
	public String tempToken;
	
	/**
	 * Built in onCreate; onServiceReady asks it for missing permissions before it accepts a
	 * passportcall link.
	 */
	public PermissionHelper cache;
	
	/**
	 * Counts the registration polls (message 12) since provisioning finished. The listener resets
	 * it to 0 before the first poll.
	 */
	public long checkCount = 0;
	
	/**
	 * The dial target for dialCall and startCallto. For callto links it is the text after
	 * "callto:", and for sip or h323 links it is the whole URI, so it may still start with sip:,
	 * h323: or h.323:.
	 */
	public String callAddress;
	
	/**
	 * Holds the most recent showErrorDialog dialog, which the next call replaces. The message 11
	 * timeout checks it so that it does not stack a second dialog.
	 */
	public AlertDialog alertDialog;
	/**
	 * Owned by showProgressDialog and cleared by dismissProgressDialog; PlcmUriTask uses its own
	 * dialog instead.
	 */
	public ProgressDialog progressDialog;
	
	/**
	 * Snapshot of the provisioned stack settings. Message 12 waits for SIP registration when SIP
	 * is on, and otherwise for H.323.
	 */
	public boolean enableH323 ;
	public boolean enableSIP ;
	
	/**
	 * Registered only for passportcall sign-in. It ignores in-progress modes, then removes itself
	 * on the first settled mode, so each registration acts at most once.
	 */
	public ProvStateChangedListener provisionListener = new ProvStateChangedListener() {

		@Override
		public final void onStateChange(ProvStateChangedEvent status) {

			ProvisionMode mode = status.getCurrentMode();
			LOGGER.info("------------------ProvStateChangedListener.onStateChange new mode="
					+ mode
					+ ", "
					+ status.getErrorMsgID());

			// provisioning still in progress (P1 is the step before Provisioned when chat is on)
			if (mode == ProvisionMode.Provisioning || mode == ProvisionMode.Provision_P1) {
				return;
			}

			// Removing message 11 here stops the 30-second sign-in timeout from firing once
			// provisioning has settled, whatever the outcome.
			ListenerCenter.getInstance().removeProvStateChangeListener(
					provisionListener);
			messageHandler
					.removeMessages(11);

			// provisioned
			if (mode == ProvisionMode.Provisioned) {

				enableH323 = SettingsManager.isH323Supported();
				enableSIP = SettingsManager.isSipSupported();
				LOGGER.info("ProvStateChangedListener.onStateChange mEnableH323="
						+ enableH323 + ", mEnableSIP=" + enableSIP);
				
				// If both stacks are off after provisioning, nothing could register, so it reports
				// the error and logs off instead of polling.
				if (!enableH323 && !enableSIP) {
					dismissProgressDialog();
					showErrorDialog(R.string.H323_SIP_DISABLED_CONTACTIT, true);
					return;
				}
				// Polling starts from zero so that message 12 allows its full count of checks; the
				// first check runs one second later.
				checkCount = 0;
				messageHandler.sendEmptyMessageDelayed(12, 1000);
			} else {
				dismissProgressDialog();
				// provisioning failed with a known error message
				if (mode == ProvisionMode.ProvisionFailed && status.getErrorMsgID() != -1) {
					showErrorDialog(status.getErrorMsgID(), true);
					return;
				}

				// Reached for ProvisionFailed with the -1 "no message" ID, and for any other
				// settled mode that is not Provisioned.
				showErrorDialog(R.string.CMAD_NO_NETWORK, true);
			}
		}
	};
	
	
	/**
	 * Decodes a plcmcji link and picks the call route off the UI thread. Any exception sets
	 * errorResId, which onPostExecute shows before exiting. Its progressDialog field hides the
	 * activity's field, so dismissProgressDialog never closes this dialog.
	 */
	public final class PlcmUriTask extends AsyncTask<Object, Void, Object> {
		public ProgressDialog progressDialog;
		/**
		 * -1 means no error; onPostExecute shows a dialog only for values above -1.
		 */
		public int errorResId = -1;
		
		@Override
		public final void onPreExecute() {
			// Locks rotation to the current orientation, landscape or portrait, allowing either
			// sensor direction of it while the task runs.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				RallavexVideoCallActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				RallavexVideoCallActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}			
			progressDialog = new ProgressDialog(RallavexVideoCallActivity.this);
			progressDialog.show();
		}

		@Override
		public final Object doInBackground(Object... params) {

			String urlStr = getIntent().getData().toString();
			LOGGER.info("The primitive data urlStr: " + urlStr);

			// skip the 10-character URI prefix
			String xmlStr = urlStr.substring(10);
			// A URI of exactly ten characters leaves an empty string here, which skips decoding
			// and goes to the resolver unchanged.
			if (xmlStr != null && xmlStr.length() != 0) {
				// Maps the URL-safe characters back to the standard Base64 alphabet before
				// decoding: '.' to '+', '_' to '/' and '-' to '='. For example, "ab_c" becomes
				// "ab/c".
				xmlStr = xmlStr.replace(".", "+");
				xmlStr = xmlStr.replace("_", "/");
				xmlStr = xmlStr.replace("-", "=");
				xmlStr = Base64.decode(xmlStr);
			}
			LOGGER.info("The decoded xmlStr: " + xmlStr);

			try {
				// Everything from resolving through launchVideo runs inside this try, so a failure
				// at any step ends in the cloud-access configuration error.
				CloudAxisInfo info = CloudAxisResolver.resolve(xmlStr);
				LaunchSetting.setCallInfo(info);
				// cloud access mode
				ApplicationModeManager.getInstance().setCurrentAppStatus(ApplicationMode.LauchMode, true);
				
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				
				// The service runs discovery asynchronously and handleServiceMessage sets the
				// result flags. This thread only sleeps 4 seconds and then reads them.
				if (info.isNeedAutoDiscover()) {
					LOGGER.info("try to do the auto discovery");
					
					RallavexVideoCallActivity.this.getService().autoDiscovery(info.getAutodiscoverServer(),
							info.getAutodiscoverPort(),
							info.getAutodiscoverCurUser(), info.getAutodiscoverDestUser());
					
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						LOGGER.log(Level.SEVERE,
								"Error occured while waiting for autodiscovery result", e);
					}
					// If no status event arrives within the wait, discoveryFinished is still
					// false, so the tunnel branch below is taken.
					LOGGER.info("finish waiting for auto discovery result");
					
					// direct call: no TLS (the launch settings take the SIP transport of the
					// stand-alone settings when encryption is off), plain RTP
					if(discoveryFinished && discoverySucceeded){ 
						info.setEncryptionMode(EncryptionMode.OFF); 
						info.setRtpMode("RTP/AVP");
					} else {
						// through the tunnel: SIP over TLS, RTP over TCP
						StringBuffer buffer = new StringBuffer(info.getTunnelDialNumber());
						// Replaces the first six characters of the tunnel dial number with "sip".
						// For example, a number of the form XXXXXX:rest becomes sip:rest.
						buffer.replace(0, 6, "sip");
						info.setDialNumber(buffer.toString());  
						// Only OFF is raised to IFAVAILABLE; any mode the link already asked for
						// is kept.
						if (info.getEncryptionMode() == EncryptionMode.OFF) {
							info.setEncryptionMode(EncryptionMode.IFAVAILABLE); 
						}
						info.setRtpMode("TCP/RTP/AVP");
					} 			
				}
				
				
				// Publishes the info again because the discovery branch may have changed its dial
				// number, encryption and RTP mode since the first publish.
				LaunchSetting.setCallInfo(info);
				ApplicationModeManager.getInstance().setCurrentAppStatus(ApplicationMode.LauchMode, true);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}

				Bundle b = new Bundle();
				b.putSerializable(
						"com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CLOUD_AXIS_INFO", info);
				// parseInt("0") is 0, which is not above zero, so the bandwidth comes from
				// SettingsManager.getNetworkBandwidth().
				String tempNetwork = "0";
				launchVideo(info.getDialNumber(),
						Integer.parseInt(tempNetwork) > 0 ? Integer
								.parseInt(tempNetwork)
								: SettingsManager.getNetworkBandwidth(),
								info.getCallType(), b);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE,
						"Exception happens in handlePLCMURI", e);
				errorResId = R.string.RPM_CLOUD_ACCESS_CONFIG_ERROR;
			}

			return null;
		}

		@Override
		public final void onPostExecute(Object result) {
			// Dismissal is wrapped in a try so that an exception from dismiss cannot stop the
			// error handling below.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}

			if (errorResId > -1) {
				showErrorAndExit(errorResId);
			}
		}
		
		
	}
	
	/**
	 * handleServiceMessage writes these on the UI thread, and PlcmUriTask reads them after its
	 * discovery wait.
	 */
	public boolean discoveryFinished = false;
	public boolean discoverySucceeded = false;
	
	
	/**
	 * Closes only the activity-level dialog and then nulls it, so repeated calls do nothing. If
	 * the dialog exists but is not showing, the reference is kept.
	 */
	public final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Returns false when there is no active network or the active one reports itself unavailable.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			LOGGER.info("callto get network return null or IP is not available, return");
			return false;
		} else {
			return true;
		}
	}
	
	
	
	/**
	 * Waits until the stack the scheme needs can place a call, then startCallto dials. The scheme
	 * is parseCallScheme's result, where null means either stack will do.
	 */
	public final class CallTask extends AsyncTask<Object, Void, Object> {

		private final String scheme;

		public CallTask(String scheme) {
			this.scheme = scheme;
		}
		
		@Override
		public final void onPreExecute() {
			showProgressDialog();
		}

		@Override
		public final Object doInBackground(Object... params) {
			// Starting at 20 and looping while retry >= 0 gives 21 passes with a 3-second sleep
			// each, so it waits about 63 seconds at most.
			int retry = 20;
			while (retry >= 0) {
				LOGGER.info("callto try " + retry);
				retry--;
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// The mode is read again on each pass. Modes other than Managed and StandAlone
				// match neither branch and keep looping until the retries run out.
				ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();
				// managed mode
				if(appMode == ApplicationMode.Managed){
					
					ProvisionMode provisionMode = ProvisionManager.getProvManager().getAppProvisionMode();
					LOGGER.info("callto provisionMode = "
							+ provisionMode);

					if (provisionMode == ProvisionMode.Provisioning) {
						LOGGER.info("callto in privisionning waiting for provision finish");
					} else if (provisionMode == ProvisionMode.ProvisionFailed) {
						// A failed provisioning stops waiting early and returns FALSE;
						// onPostExecute then reads the mode itself.
						break;
					} else if (provisionMode == ProvisionMode.Provisioned) {

						if ("sip".equalsIgnoreCase(scheme)) {
							if (isCallReadyInManageMode(CallType.SIP))
								return Boolean.TRUE;
						} else if ("h323".equalsIgnoreCase(scheme) || "h.323".equalsIgnoreCase(scheme)) {
							if (isCallReadyInManageMode(CallType.H323))
								return Boolean.TRUE;
						} else {
							// With no scheme in the address, both SIP and H.323 must be ready.
							if (isCallReadyInManageMode(CallType.SIP)
									&& isCallReadyInManageMode(CallType.H323)) {
								return Boolean.TRUE;
							}
						}
					}
				// stand-alone mode
				} else if(appMode == ApplicationMode.StandAlone){
					
					if("sip".equalsIgnoreCase(scheme)){
						if (isCallReadyInStandAloneMode(CallType.SIP)) {
							return Boolean.TRUE;
						}
					}else if("h323".equalsIgnoreCase(scheme) || "h.323".equalsIgnoreCase(scheme)){
						if (isCallReadyInStandAloneMode(CallType.H323)) {
							return Boolean.TRUE;
						}
					}else{
						if (isCallReadyInStandAloneMode(CallType.SIP) && isCallReadyInStandAloneMode(CallType.H323)) {
							return Boolean.TRUE;
						}
					}				
				}
			}
			return Boolean.FALSE;
		}

		@Override
		public final void onPostExecute(Object result) {
			// The result is not used. The outcome depends on the current mode, and in stand-alone
			// mode startCallto runs even after a timeout, where it handles stacks that are still
			// registering.
			dismissProgressDialog();

			ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();

			LOGGER.info("callto current mode is "
					+ appMode);

			if (appMode == ApplicationMode.Managed) {
				
				ProvisionMode provisionMode = ProvisionManager.getProvManager().getAppProvisionMode();
				if (provisionMode == ProvisionMode.Provisioned) {
					startCallto();
				} else if (provisionMode == ProvisionMode.ProvisionFailed) {
					LOGGER.info("callto ProvisionFailed");
					toastAndFinish(R.string.SERV_CONNECTION_FAILED);
				}else if (provisionMode == ProvisionMode.Provisioning) {
					LOGGER.info("callto register timeout");
					toastAndFinish(R.string.SERV_CONNECTION_FAILED);
				}

			} else if (appMode == ApplicationMode.StandAlone) {
				
				startCallto();
			}

		}
	}
	
	
	/**
	 * Static, so it holds only the activity reference passed in and not an implicit one.
	 */
	public static final class LaunchVideoTask extends AsyncTask<Object, Void, Object> {

		private final NewCallInfo callParams;
		private final Activity hostActivity;
		private final Bundle launchBundle;
		public LaunchVideoTask(NewCallInfo callParams, Activity hostActivity,
				Bundle launchBundle) {
			this.callParams = callParams;
			this.hostActivity = hostActivity;
			this.launchBundle = launchBundle;
		}

		@Override
		public final Object doInBackground(Object... params) {
			// Polls every 100 ms with no upper limit until the room service exists and the main
			// service reports that it is initialized.
			while (AppState.getRoomService() == null
					|| !MainService.getInstance().isServiceInitialized()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			return true;
		}

		@Override
		public final void onPostExecute(Object result) {
			// Finishes this activity before starting the call, and passes the application context
			// because the host is finishing. The bundle, if any, is carried as extras of a new
			// Intent.
			hostActivity.finish();
			LauncherHelper.startRallavexVideoCall(hostActivity.getApplicationContext(), callParams,
					launchBundle == null ? null : new Intent().putExtras(launchBundle));
		}

	}
	
	
	/**
	 * Resolves the provisioning server for the passportcall email and starts the login.
	 * provisionListener and messageHandler take over from there.
	 */
	public final class PassportcallTask extends AsyncTask<Object, Void, Object> {


		@Override
		public final void onPreExecute() {
			// Disables CMA login and hangs up any terminal call in managed or stand-alone mode
			// before the new sign-in. RemoteException is ignored.
			SettingsManager.setCmaLoginEnabled(false);
			ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();
			
			if (appMode == ApplicationMode.Managed || appMode == ApplicationMode.StandAlone) {
				try {
					getService().hangUpTerminal();
				} catch (RemoteException e) {

				}
			}
		}

		@Override
		public final Object doInBackground(Object... params) {
			LOGGER.info("PassportcallTask. doInBackground. " + tempEmail);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			LoginServerInfo info = null;
			// Matches four dot-separated groups of one to three digits and uses the value directly
			// as the server. Only digit counts are checked, not the range of each group.
			if(Pattern.compile("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}").matcher(tempEmail).matches()){
				info = new LoginServerInfo(tempEmail);
			}else{
				LOGGER.info("PassportcallTask. doInBackground. wait 1.5s.");
				info = CMASearchFromDNS.getCMAServerByDNSJava(tempEmail);
			}

			if (info != null) {
				LOGGER.info("PassportcallTask. doInBackground. serverInfo： "
						+ info.toString());
			} else {
				// When the DNS lookup finds nothing, the email text itself becomes the server, so
				// this method returns a LoginServerInfo on every path.
				info = new LoginServerInfo(tempEmail);
				LOGGER.info("PassportcallTask. doInBackground. serverInfo： serverInfo is null, then use mTempEmail. "
						+ tempEmail);
			}
			return info;
		}

		@Override
		public final void onPostExecute(Object result) {
			LoginServerInfo info = (LoginServerInfo) result;
			if (info == null) {
				LOGGER.info("PassportcallTask.onPostExecute. failed");
				dismissProgressDialog();
				showErrorDialog(R.string.SERV_NO_RESP_CHECK_CONTACT, true);
				return;
			}

			// Stores the server address, type and port together with tempEmail as login settings
			// before login is requested.
			SettingsManager.saveLoginSettings(null, info.getServerAddr(),
					info.getServerType(), info.getPort(), tempEmail, "", "", false,
					false);
			
			ListenerCenter.getInstance().addProvStateChangeListener(provisionListener);

			try {
				LOGGER.info("PassportcallTask.onPostExecute. Begin login.");
				// The 30-second timeout is queued before the login call. A login that never
				// settles provisioning therefore ends in message 11, unless provisionListener
				// removes the message first.
				messageHandler.sendEmptyMessageDelayed(
						11,
						30000L);
				getService().loginProvisionServer();
			} catch (RemoteException e) {
				dismissProgressDialog();
				showErrorDialog(R.string.UNKNOWN, true);
			}
		}
	}
	
	/**
	 * Picks the stack and address for the callto dial. When one stack is still registering it
	 * routes the call to the other stack, and it refuses when both are registering or the chosen
	 * stack is disabled.
	 */
	public final void startCallto() {

		CallType callType = null;
		String address = callAddress;
		
		RegState h323State = GateKeeperStatus.getInstance().getH323RegState();
		RegState sipState = GateKeeperStatus.getInstance().getSipRegState();

		Bundle b = new Bundle();
		// This bundle goes into every launch from this method as the CALLTO_SWITCH flag set to
		// true.
		b.putBoolean("com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CALLTO_SWITCH",true);

		if (h323State == RegState.REGISTERING || sipState == RegState.REGISTERING) {
			
			if (h323State == RegState.REGISTERING && sipState == RegState.REGISTERING) {
				
				LOGGER.info("callto both sip and h323 are registering in " + ApplicationModeManager.getInstance().getCurrentAppStatus());
				String message = getString(R.string.RPM_SIPSERV_REG_REGESTERING) + "\n" +getString(R.string.RPM_GK_REG_REGESTERING);  
				toastAndFinish(message);
				return ;
			}
			
			// H.323 is registering, so the call must use SIP. A sip: prefix is accepted, while an
			// h323 prefix is refused.
			if(h323State == RegState.REGISTERING){
				
				callType = CallType.SIP;
				String tempScheme = parseCallScheme(callAddress);
				if(tempScheme != null){
					int index = callAddress.indexOf(":");
					if("sip".equalsIgnoreCase(tempScheme)){
						if(SettingsManager.isSipSupported()){
							MainService.getInstance().directBack = false;
							// Strips the scheme. For example, "sip:1234" has its ':' at index 3,
							// so substring(4) gives "1234".
							address = callAddress.substring(index+1);
						}else{
							LOGGER.info("callto sip is disabled if format is callto:sip:xxx");
							toastAndFinish(R.string.RPM_SIP_DISABLED);
							return;
						}
					}else if("H323".equalsIgnoreCase(tempScheme) || "H.323".equalsIgnoreCase(tempScheme)){
						toastAndFinish(R.string.RPM_GK_REG_REGESTERING);
						LOGGER.info("callto h323 is registering");
						return;
					}else{
						LOGGER.info("callto format error with wrong stack " + tempScheme);
						toastAndFinish(R.string.INVALID_ADDRESSC); 
						return;						
					}
				} else {
					if(!SettingsManager.isSipSupported()){
						
						LOGGER.info("callto sip is registering and h323 is disabled");
						String message = getString(R.string.RPM_SIP_DISABLED) + "\n" +getString(R.string.RPM_GK_REG_REGESTERING);
						toastAndFinish(message);
						return;
					}else{
						MainService.getInstance().directBack = false;
					}
				}
				
			}else{

				// SIP is registering, so the call must use H.323. An h323 or h.323 prefix is
				// accepted, while a sip prefix is refused.
				callType = CallType.H323;
				String tempScheme = parseCallScheme(callAddress);
				if(tempScheme != null){
					int index = callAddress.indexOf(":");
					if("sip".equalsIgnoreCase(tempScheme)){
						LOGGER.info("callto sip is registering");
						toastAndFinish(R.string.RPM_SIPSERV_REG_REGESTERING);
						return;
					}else if("H323".equalsIgnoreCase(tempScheme) || "H.323".equalsIgnoreCase(tempScheme)){
						if(SettingsManager.isH323Supported()){
							MainService.getInstance().directBack = false;
							address = callAddress.substring(index+1);
						}else{
							LOGGER.info("callto sip is disabled if format is callto:h323:xxx");
							toastAndFinish(R.string.RPM_H323_DISABLED);
							return;
						}
					}else{	
						LOGGER.info("callto format error with wrong stack " + tempScheme);
						toastAndFinish(R.string.INVALID_ADDRESSC); 
						return;
					}
				}else{
					if(!SettingsManager.isH323Supported()){
						
						LOGGER.info("callto sip is registering and h323 is disabled");
						String message = getString(R.string.RPM_H323_DISABLED) + "\n" +getString(R.string.RPM_SIPSERV_REG_REGESTERING);
						toastAndFinish(message);
						return;
					}else{
						MainService.getInstance().directBack = false;
					}					
				}
			
			}

		} else {

			// Neither stack is registering, so an explicit scheme decides the stack, and otherwise
			// the default call type decides.
			boolean dialSIP = SettingsManager.isSipSupported();
			boolean dialH323 = SettingsManager.isH323Supported();
			
			String tempScheme = parseCallScheme(callAddress);
			if(tempScheme != null){
				int index = callAddress.indexOf(":");
				if("sip".equalsIgnoreCase(tempScheme)){
					if(dialSIP){
						MainService.getInstance().directBack = false;
						address = callAddress.substring(index+1);
						callType = CallType.SIP;
					}else{
						LOGGER.info("callto sip is disabled if format is callto:sip:xxx");
						toastAndFinish(R.string.RPM_SIP_DISABLED);
						return;
					}
				}else if("H323".equalsIgnoreCase(tempScheme) || "H.323".equalsIgnoreCase(tempScheme)){
					if(dialH323){
						MainService.getInstance().directBack = false;
						address = callAddress.substring(index+1);
						callType = CallType.H323;
					}else{
						LOGGER.info("callto sip is disabled if format is callto:h323:xxx");
						toastAndFinish(R.string.RPM_H323_DISABLED);
						return;
					}
				}else{
					LOGGER.info("callto format error with wrong stack " + tempScheme);
					toastAndFinish(R.string.INVALID_ADDRESSC); 
					return;
				}
			}else{
				if(!dialSIP && !dialH323){
					LOGGER.info("callto sip and h323 are all disabled");
					toastAndFinish(R.string.H323_SIP_DISABLED);
					return ;
				}else{
					// "SIP" selects SIP. Any other value, or no value, selects H.323.
					String defaultCallType = SettingsManager.getDefaultCallType();
					if (defaultCallType != null) {			
						if ("SIP".equals(defaultCallType)) {
							callType = CallType.SIP;
						} else {
							callType = CallType.H323;
						}
					} else {
						callType = CallType.H323;
					}
					// directBack is true only when both stacks are enabled and the address named
					// neither of them. Every other successful branch sets it to false.
					MainService.getInstance().directBack = dialSIP && dialH323;
				}
			}
		}
		
		launchVideo(address, SettingsManager.getNetworkBandwidth(),	callType, b);
	}
	
	/**
	 * Managed mode reads the provisioned stack settings, and stand-alone mode reads the local
	 * settings. Any other mode, such as signed out, or any other call type returns false.
	 */
	public static boolean isStackEnabled(CallType stackType) {
		if (stackType == CallType.H323) {
			ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();
			if (appMode == ApplicationMode.Managed) {
				return ProvisionManager.getProvManager().getProvisionSetting().getH323Setting().isEnableCall();
			} else if (appMode == ApplicationMode.StandAlone) {
				return SettingsManager.isH323Supported();
			}
		} else if (stackType == CallType.SIP) {
			ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();
			if (appMode == ApplicationMode.Managed) {
				return ProvisionManager.getProvManager().getProvisionSetting().getSipSetting().isEnableCall();
			} else if (appMode == ApplicationMode.StandAlone) {
				return SettingsManager.isSipSupported();
			}
		}
		return false;
	}
	
	/**
	 * Runs the cheap checks in order before it starts the long CallTask wait: signed-in state,
	 * then address validity, then network, then stack enablement, then service busy state.
	 */
	public final void dialCall() {

		LOGGER.info("callto dial = " + callAddress);

		ApplicationMode mode = ApplicationModeManager.getInstance().getCurrentAppStatus();
		// signed out
		if (mode == ApplicationMode.SignedOut) {			
			toastAndFinish(R.string.RPM_CALLTO_SIGNOUT_PROMPT);
			return;
		}else if(NetworkUtil.invalidIp(callAddress)){			
			toastAndFinish(R.string.INVALID_ADDRESSC); 
			return;
		}else if(!isNetworkAvailable()){
			toastAndFinish(R.string.CMAD_NO_NETWORK);
			return;
		}

		
		String tempScheme = parseCallScheme(callAddress);
		if (tempScheme != null) {
			
			// parseCallScheme returns only sip, h323 or h.323, so these two branches cover every
			// non-null scheme.
			if("sip".equalsIgnoreCase(tempScheme)){				
				if(!isStackEnabled(CallType.SIP)){
					toastAndFinish(R.string.RPM_SIP_DISABLED);
					return;
				}				
			}else if("h323".equalsIgnoreCase(tempScheme) || "h.323".equalsIgnoreCase(tempScheme)){
				if(!isStackEnabled(CallType.H323)){
					toastAndFinish(R.string.RPM_H323_DISABLED);
					return;
				}
			}
		}else{
			
			if(!isStackEnabled(CallType.H323) && !isStackEnabled(CallType.SIP)){
				toastAndFinish(R.string.H323_SIP_DISABLED);
				return ;
			}			
		}
		
		
		try {
			// The wait starts even when no service is bound yet. launchVideo later logs and
			// returns if the service is still missing.
			if (getService() == null || getService().isFree()) {

				callTask = new CallTask(tempScheme);
				callTask.execute(new Void[0]);
			} else {
				toastAndFinish(R.string.BUSY);
				return;
			}

		} catch (RemoteException e) {

			toastAndFinish(R.string.UNKNOWN);
			e.printStackTrace();
			return;
		}

	
	}
	
	
	
	/**
	 * Reports a stack as not ready only when it is enabled, has registration configured with a
	 * valid address and is in the REGISTERING or UNREGISTERING state. For example, SIP enabled
	 * with a valid registrar while REGISTERING gives false; with registration off it gives true
	 * whatever the state.
	 */
	public boolean isCallReadyInManageMode(CallType type){
		
		boolean isReady = true;

		RegState h323State = GateKeeperStatus.getInstance().getH323RegState();
		RegState sipState = GateKeeperStatus.getInstance().getSipRegState();
		
		ProvisionSetting pData = ProvisionManager.getProvManager().getProvisionSetting();
		
		if (CallType.H323 == type) {
			LOGGER.info("callto h323State = " + h323State + " in manage mode");
			boolean h323Supported = pData.getH323Setting().isEnableCall();
			boolean gatekeeperSpecified = pData.getH323Setting().isGKSpecified();
			String gatekeeperAddress = pData.getH323Setting().getGkAddress();
			if (h323Supported && gatekeeperSpecified && !NetworkUtil.invalidIp(gatekeeperAddress)) {
				if (!(h323State == RegState.REGISTERING
						|| h323State == RegState.UNREGISTERING)) {
					isReady = true;
				} else {
					isReady = false;
				}
			} else {
				isReady = true;
			}
		} else if (CallType.SIP == type) {

			LOGGER.info("callto sipState = " + sipState + " in manage mode");
			boolean enableSip = pData.getSipSetting().isEnableCall();
			boolean sipRegistration = pData.getSipSetting().isEnableRegistration();
			String address = pData.getSipSetting().getRegistrarServer();
			if (enableSip && sipRegistration && !NetworkUtil.invalidIp(address)) {
				if (!(sipState == RegState.REGISTERING
						|| sipState == RegState.UNREGISTERING)) {
					isReady = true;
				} else {
					isReady = false;
				}
			} else {
				isReady = true;
			}
		} else {
			// Call types other than SIP and H.323 are never ready.
			isReady = false;
		}
		return isReady;
	}
	
	
	/**
	 * Uses the same rule as isCallReadyInManageMode, but reads the local stand-alone settings
	 * instead of the provisioned ones.
	 */
	public boolean isCallReadyInStandAloneMode(CallType type){
	
		boolean isReady = true;

		RegState h323State = GateKeeperStatus.getInstance().getH323RegState();
		RegState sipState = GateKeeperStatus.getInstance().getSipRegState();

		if (CallType.H323 == type) {
			LOGGER.info("callto h323State = " + h323State + " in stand alone mode");
			boolean h323Supported = SettingsManager.isH323Supported();
			boolean gatekeeperSpecified = SettingsManager.isGatekeeperSpecified();
			String gatekeeperAddress = SettingUtil.getGKAddress();
			if (h323Supported && gatekeeperSpecified && !NetworkUtil.invalidIp(gatekeeperAddress)) {
				if (!(h323State == RegState.REGISTERING
						|| h323State == RegState.UNREGISTERING)) {
					isReady = true;
				} else {
					isReady = false;
				}
			} else {
				isReady = true;
			}
		} else if (CallType.SIP == type) {
			LOGGER.info("callto sipState = " + sipState + " in stand alone mode");
			boolean enableSip = SettingsManager.isSipSupported();
			boolean sipRegistration = SettingsManager.isSipRegistrationEnabled();
			String address = SettingUtil.getSIPRegistarServer();
			if (enableSip && sipRegistration && !NetworkUtil.invalidIp(address)) {
				if (!(sipState == RegState.REGISTERING
						|| sipState == RegState.UNREGISTERING)) {
					isReady = true;
				} else {
					isReady = false;
				}
			} else {
				isReady = true;
			}
		} else {
			isReady = false;
		}
		return isReady;
	}
	
	
	
	/**
	 * Message 11 is the sign-in timeout, 12 is a registration poll and 13 launches the meeting
	 * call. All three run on the UI thread, so they can touch dialogs directly.
	 */
	public final Handler messageHandler = new Handler() {
		// Looked up once, when the handler is created.
		private GateKeeperStatus registrationStatus = GateKeeperStatus.getInstance();
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			// poll the registration state after provisioning
			case 12:
				// Polls 1 to 19 re-queue themselves one second apart while registration is
				// pending. Poll 20 is the deadline, so the wait lasts about 20 seconds.
				checkCount++;
				if (checkCount < 20) {
					if (enableSIP) {
						if (registrationStatus.getSipRegState() == RegState.REGISTERED) {
							LOGGER.info("handleMessage. Register ok. countOfCheckRegister=" + checkCount);
						} else {
							messageHandler.sendEmptyMessageDelayed(
									12, 1000);
							break;
						}
					} else {
						if (enableH323 && registrationStatus.getH323RegState() == RegState.REGISTERED){
							LOGGER.info("handleMessage. Register ok. countOfCheckRegister=" + checkCount);
						} else {
							messageHandler.sendEmptyMessageDelayed(
									12, 1000);
							break;
						}
					}
				} else {
					// At the deadline the call goes ahead if either enabled stack has registered.
					// Otherwise the error names SIP when SIP is enabled, and H.323 otherwise.
					if (!(enableSIP && registrationStatus.getSipRegState() == RegState.REGISTERED
							|| enableH323 && registrationStatus.getH323RegState() == RegState.REGISTERED)) {
						LOGGER.info("handleMessage. Register time out. countOfCheckRegister="
								+ checkCount);
						dismissProgressDialog();
						showErrorDialog(
								enableSIP ? R.string.SIPSERV_REG_FAILED
										: R.string.H323_GK_REG_FAILED, true);
						break;
					}else{
						LOGGER.info("handleMessage. The deadline has arrived. one type register ok. countOfCheckRegister=" + checkCount);
					}
				}
				// Registration is settled, so the launch runs as its own message; the return skips
				// super.handleMessage for this case.
				messageHandler.sendEmptyMessage(13);
				return;
			// launch the meeting call
			case 13:
				dismissProgressDialog();
				boolean registerSIP = registrationStatus.getSipRegState() == RegState.REGISTERED;
				boolean registerH323 = registrationStatus.getH323RegState() == RegState.REGISTERED;
				LOGGER.info("handleMessage. registerSIP=" + registerSIP
						+ ", registerH323=" + registerH323);
				MainService.getInstance().directBack = false;
				// SIP is used only when it is registered. Otherwise the call uses H.323 whatever
				// H.323's state is, and no extras bundle is passed.
				launchVideo(tempMeetingId,
						SettingsManager.getNetworkBandwidth(), registerSIP ? CallType.SIP
								: CallType.H323, null);

				break;
			// sign-in timed out
			case 11:
				ListenerCenter.getInstance().removeProvStateChangeListener(
						provisionListener);
				LOGGER.info("handleMessage. sign in time out.");
				dismissProgressDialog();
				// An error dialog that is already showing is kept, so the timeout does not replace
				// it.
				if (alertDialog == null || !alertDialog.isShowing()) {
					showErrorDialog(
							R.string.REQUEST_TIMOUT_PROMPT,
							true);
				}
				
				// start service
				Context context = getApplicationContext();
				ServiceManager.startMainServiceDirectly(context);
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	/**
	 * Returns the text before the first ':' only when it is sip, H323 or H.323, ignoring case. For
	 * example, "SIP:bob" gives "SIP", while "bob" and "tel:123" give null. The address must not be
	 * null.
	 */
	public static String parseCallScheme(String address) {

		String scheme = null;
		int index = address.indexOf(":");
		if(index != -1){
			String tempScheme = address.substring(0, index);
			if ( "sip".equalsIgnoreCase(tempScheme)
			  || "H323".equalsIgnoreCase(tempScheme)
			  || "H.323".equalsIgnoreCase(tempScheme)) {
				scheme = tempScheme;
			}
		}
		return scheme;
	}
	
	
	/**
	 * When the service is free, it builds the call with the number as both the dial number and the
	 * display name, and LaunchVideoTask finishes the launch. When the service is busy, it brings
	 * up the app's launcher activity and finishes this one. It is called from the UI thread and
	 * also from PlcmUriTask's worker thread.
	 */
	public final void launchVideo(String meetingID, int bandwidth, CallType callType, Bundle b) {
		try {
			if (getService() == null) {
				LOGGER.log(Level.SEVERE, "RPM Main service is null");
				return;
			}

			if (getService().isFree()) {
				 
				NewCallInfo callParams = new NewCallInfo();
				callParams.setDialNumber(meetingID);
				callParams.setDisplayName(meetingID);
				callParams.setCallRate(bandwidth);
				callParams.setCallType(callType);
				new LaunchVideoTask(callParams, this, b).execute(new Void[0]);
			} else {
 				if (getService().isInRoomcontrol()) {
					// the cloud-access link's task calls this from its worker thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast.makeText(RallavexVideoCallActivity.this,
									R.string.RPM_IN_SMARTPAIRING, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					});
				}
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage(getPackageName());
				startActivity(intent);
				this.finish();
			}
		} catch (RemoteException e) {
			LOGGER.log(Level.SEVERE, "launchVideo error", e);
		}
	}

	/**
	 * Shows a long toast centred on screen, then closes the activity; the toast stays visible
	 * after the finish.
	 */
	public final void toastAndFinish(int msgId) {
		Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		this.finish();
	}
	
	public final void toastAndFinish(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		this.finish();
	}
	
	/**
	 * Unlike showErrorDialog, this does not log off. Both the Back key and the Yes button finish
	 * the activity.
	 */
	public final void showErrorAndExit(int messageId){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(messageId);
		builder.setOnKeyListener(new Dialog.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					RallavexVideoCallActivity.this.finish();
				}
				return false;
			}
		});
		builder.setPositiveButton(getString(R.string.RPM_YES),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RallavexVideoCallActivity.this.finish();
					}
				}); 

		builder.show();
	}
	
	/**
	 * When logOff is true, it clears the login state, logs out, hangs up and clears notifications
	 * before showing the dialog. Each service call has its own try, so one failure does not skip
	 * the rest.
	 */
	public final void showErrorDialog(int messageId, final boolean logOff) {

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

		if (logOff) {
			
			BaseApplication.resetTempLoginVar();
			SettingsManager.setCmaLoginEnabled(false);
			if (getService() != null) {
				try {
					getService().logout();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				try {
					getService().hangUpTerminal();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				try {
					getService().clearNotifications();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			SettingsManager.resetSettings();

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(messageId);
		builder.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Back is handled here because the dialog is not cancelable. With logOff, the
				// login screen opens in a fresh task before this activity finishes.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (logOff) {
						Intent intent = new Intent("com.rallavex.tablet.intent.action.SHOW_LOGIN_ACTIVITY");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						RallavexVideoCallActivity.this.startActivity(intent);
					}
					RallavexVideoCallActivity.this.finish();
				}
				return false;
			}
		});

		builder.setPositiveButton(getString(R.string.RPM_YES),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (logOff) {
							Intent intent = new Intent("com.rallavex.tablet.intent.action.SHOW_LOGIN_ACTIVITY");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							RallavexVideoCallActivity.this.startActivity(intent);
						}
						RallavexVideoCallActivity.this.finish();
					}
				});

		builder.setCancelable(false);
		alertDialog = builder.show();
		alertDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Replaces any dialog already showing. It cannot be cancelled, so it stays until
	 * dismissProgressDialog or onDestroy closes it.
	 */
	public final void showProgressDialog() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = new ProgressDialog(RallavexVideoCallActivity.this);
		progressDialog.setMessage(getString(R.string.RPM_WAITING));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = new PermissionHelper(getApplicationContext());
		LOGGER.info("launch RallavexVideoCallActivity");

	}
	
	@Override
	public final void onDestroy() {
		// Clearing every queued message stops a pending timeout, poll or launch from running
		// against a destroyed activity.
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
		}
		
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		dismissProgressDialog();
		ListenerCenter.getInstance().removeProvStateChangeListener(provisionListener);
		// cancel(true) interrupts the task's sleep, and a cancelled AsyncTask does not run
		// onPostExecute, so no call is started after destruction.
		if(callTask != null){
			callTask.cancel(true);
			callTask = null;
		}
		if(passportTask != null){
			passportTask.cancel(true);
			passportTask = null;
		}	
		super.onDestroy();
	}


	@Override
	public final void handleServiceMessage(Message msg) {
		// Only an AutoDiscoveryStatusEvent payload under the "obj" key is used; other messages
		// with these codes are ignored.
		switch(msg.what){
		// auto discovery finished (the service relays the engine's status as a CMAD event, 0)
	    case 16:
	    case 0:
	    		if (!(msg.getData().getSerializable("obj") instanceof AutoDiscoveryStatusEvent)) {
	    			break;
	    		}
	    		discoveryFinished = true;
	    		AutoDiscoveryStatusEvent status = (AutoDiscoveryStatusEvent)msg.getData().getSerializable("obj");
    			String userId = status.getmUserID();
    			String reason = status.getmReason();
				String sdmst = status.getmStatus();
				// A success status counts as success, and so does the no-media-port reason.
				if(sdmst.equals("DISCOVERY_SUCCESS") || reason.equals("DISCOVERY_ERROR_NO_MEDIA_PORT")){
					discoverySucceeded = true;
				} else {
					discoverySucceeded = false;
				}
				LOGGER.info(String.format("the auto discovery status: userID:%s, status:%s, reason:%s", userId, sdmst, reason)); 
				break;
		}
	}

	/**
	 * The intent's data scheme chooses the flow, compared without regard to case. The
	 * join-conference MIME type is checked only when the data is present and no scheme matched.
	 */
	@Override
	public final void onServiceReady() {
		
	    Intent intent = getIntent();
	    Uri data = intent.getData();
	    if(data == null){
	    	showErrorAndExit(R.string.CONFIGURATION_ERROR);
	    }else if (data.getScheme().equalsIgnoreCase("tel")) {
			// Letters become keypad digits and separators are removed. For example, "555-ABC"
			// becomes "555222". When no number can be read, nothing happens and the activity stays
			// open.
			String number = PhoneNumberUtils.getNumberFromIntent(intent,this);
			if (number != null) {
				String numberStr = PhoneNumberUtils.convertKeypadLettersToDigits(number);
				numberStr = PhoneNumberUtils.stripSeparators(numberStr);
				LOGGER.info("number = " + numberStr);
				CallType callType;
				String tempCallType = SettingsManager.getDefaultCallType();
				// A null default call type is treated as both stacks being disabled.
				if(tempCallType == null){
					Toast toast = Toast.makeText(this, R.string.H323_SIP_DISABLED, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
					return ;
				}if ("SIP".equals(tempCallType)) {
					callType = CallType.SIP;
				} else {
					callType = CallType.H323;
				}

				launchVideo(numberStr, SettingsManager.getNetworkBandwidth(), callType, null);
			}

		} else if (data.getScheme().equalsIgnoreCase("callto") ) {
			Uri tempData = intent.getData();
			String strUri = tempData.toString();
			String strScheme = tempData.getScheme();
			if (strUri != null && "callto".equalsIgnoreCase(strScheme)) {
				// Drops the scheme and its colon. For example, "callto:sip:bob" leaves "sip:bob",
				// which dialCall can still parse for a stack.
				callAddress = strUri.substring(strScheme.length() + 1);
			}
			dialCall();
			
		}else if (data.getScheme().equalsIgnoreCase("sip") || data.getScheme().equalsIgnoreCase("h323") ) {
			
			// The whole URI is kept, so parseCallScheme finds the sip or h323 prefix.
			callAddress = data.toString();
			dialCall();
			
		} else if (data.getScheme().equalsIgnoreCase("passportcall")) {

			LOGGER.info("handlePassportcall. begin.");
			
			// The link is stored and fromHyperlinksToConv is set before any hand-off to the start
			// or EULA activities.
			BaseApplication.intentUri = getIntent().getData();
			String[] missingPermissions = cache.getMissingPermissions();
			
			boolean isAgreeEula = false;
			if (missingPermissions != null && missingPermissions.length > 0) {
				
				BaseApplication.fromHyperlinksToConv = true;
				Intent pIntent = new Intent("com.rallavex.cmad.mobile.android.SHOW_START_ACTIVITY");
				startActivity(pIntent);
				finish();
			} else {

				if (PreferenceManager.getDefaultSharedPreferences(getApplication()).getBoolean(EulaKeys.ACCEPTED,false)) {
					BaseApplication.fromHyperlinksToConv = false;
					isAgreeEula = true;
				} else {
					BaseApplication.fromHyperlinksToConv = true;
					Intent pIntent = new Intent("com.rallavex.cmad.mobile.android.SHOW_EULA_ACTIVITY");
					startActivity(pIntent);
					finish();				
				}
			}

			
			// Continues only when no permission is missing and the EULA has been accepted; the
			// other cases have already finished the activity.
			if(!isAgreeEula){
				return;
			}
			
			if (!isNetworkAvailable()) {
				LOGGER.info("handlePassportcall. network unavailable.");
				showErrorDialog(R.string.CMAD_NO_NETWORK, false);
				return;
			}

			ApplicationMode appModel = ApplicationModeManager.getInstance().getCurrentAppStatus();
			LOGGER.info("handlePassportcall current applicationMode = "
					+ appModel);

			try {
				if (getService() != null) {
					// When the service is busy and the user is signed in, an active session makes
					// the link finish silently rather than disturb the call.
					if (!getService().isFree() && appModel != ApplicationMode.SignedOut) {
						SessionData session = getCallInfo();
						if (session != null) {
							LOGGER.info("handlePassportcall. session getState="
									+ session.getState());
							// a call is already active
							if (session.isActive()) {
								LOGGER.info("handlePassportcall. session isActive. finish.");

								finish();
								return;
							}
						}
					}
				}

				// provisioning in progress
				if (ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.Provisioning) {
					LOGGER.info("handlePassportcall. busy now!!!");
					// An ongoing provisioning is reported as busy, and the report logs off.
					showErrorDialog(R.string.BUSY, true);
					return;
				}
			} catch (Exception e) {
				// Any failure while checking busy state shows an error without logging off.
				LOGGER.info("handlePassportcall. Check busy exception.");
				showErrorDialog(R.string.UNKNOWN, false);
				e.printStackTrace();
				return;
			}

			Uri tempData = intent.getData();
			String strUri = tempData.toString();
			String strScheme = tempData.getScheme();
			if (strUri != null && "passportcall".equalsIgnoreCase(strScheme)) {
				
				// For example, "passportcall:123#host#abc" leaves "123#host#abc". That splits into
				// the meeting ID, the email and the token, and any parts after the third are
				// ignored.
				String substringUri = strUri.substring(strScheme.length() + 1);
				String[] array = substringUri.split("#");
				

				if (array != null && array.length >= 3 && !TextUtils.isEmpty(array[0])
						 && !TextUtils.isEmpty(array[1])
						 && !TextUtils.isEmpty(array[2])) {
					tempMeetingId = array[0];
					tempEmail = array[1];
					tempToken =array[2];
					// Only the last character of the token is logged.
					LOGGER.info("handlePassportcall. mTempMeetingId="
							+ tempMeetingId + ", TempEmail=" + tempEmail
							+ ", mTT=" + tempToken.charAt(tempToken.length() - 1));
					ListenerCenter.getInstance().addProvStateChangeListener(
							provisionListener);
					showProgressDialog();
					// The token and auth flag are set on the application before the login task
					// starts.
					BaseApplication.authType = true;
					BaseApplication.token = tempToken;
					passportTask = new PassportcallTask();
					passportTask.execute(new Void[0]);
					return;
				}
			}
			
			LOGGER.info("handlePassportcall. paras error.");
			showErrorDialog(R.string.CONFIGURATION_ERROR, false);
			return;
			

		} else if (data.getScheme().equalsIgnoreCase(
				"plcmcji")) {
			// Decoding and resolving happen in the task, which reads the URI from the intent
			// again.
			new PlcmUriTask().execute(new Void[]{null, null});
		} else if ("application/vnd.plcm.plcm-join-conference-info-xml"
				.equalsIgnoreCase(getIntent().getType())) {

			new CloudAccessTask(this).execute(new Void[0]);
		} else {
			// An unrecognised scheme is only logged, and the activity stays open.
			LOGGER.info("The schema is: " + data.getScheme());
		}
		
	}

	@Override
	public final void onServiceLost() {
		
	}

}
