/*
 * Runs the tablet dialer screen: it binds to the remote service when attached and listens for
 * status notifications, and each of these events runs configCallBtnAndProtocolSeletor to refresh
 * the call button and the SIP/H.323 selector. The call button is enabled only when IP is
 * available, SIP or the gatekeeper is enabled, and the service is not provisioning. Pressing call
 * checks the network, the phone's call state and the typed address, then hands the number, call
 * type and rate to RallavexVideoCallReceiver. The bProtocolSip flag is written by the selector
 * code and read when the call is placed.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.StackManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.SimpleDialerFragment;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.service.ServiceBindListener;
import com.rallavex.cmad.mobile.android.status.StatusNotifee;
import com.rallavex.cmad.mobile.android.status.StatusNotification;
import com.rallavex.cmad.mobile.android.util.Utils;

/**
 * The implementation for DIALER fragment.
 */
public class DialerFrag extends SimpleDialerFragment implements ServiceBindListener {

    private static final String TAG = "DialerFrag";
    /**
     * True means calls go out as SIP and false means H.323; selectSip, selectH323 and
     * setProtocolSeletor set it, and onCallBtnClick reads it to choose the calltype extra.
     */
    private boolean bProtocolSip = false;
    /**
     * Obtained in onAttach and released in onDetach; getProvisionMode treats a null service from
     * it as signed out.
     */
    private IRPServiceBinder binder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This fragment is passed as the bind listener, so onServiceConnected runs the first
        // button and selector setup once the service is available.
        binder = RPServiceBinderFactory.getBinder(activity, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each status notification re-runs configCallBtnAndProtocolSeletor; the listener is
        // removed in onDestroyView, so these two calls must stay paired.
        NotificationCenter.getInstance().addStatusChangeListener(m_statusChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        // Unbinds with the host activity and drops this fragment as listener before the base
        // detach runs.
        binder.unbind(getActivity());
        binder.removeListener(this);
        super.onDetach();
    }

    /**
     * Both branches and setProtocolSeletor call getView(), so this must only run while the
     * fragment has a view.
     */
    private void configCallBtnAndProtocolSeletor() {
        Log.i(TAG, "configCallBtnAndProtocolSeletor----ENTER.");
        if (isCallPermitted()) {
            Log.i(TAG, "enable call button.");
            enableCallBtn();
        } else {
            Log.i(TAG, "disable call button.");
            disableCallBtn();
        }
        setProtocolSeletor();
    }

    /**
     * Returns false only when the service reports Provisioning; a RemoteException leaves the
     * result true.
     */
    private boolean isnotProvisioning() {
        final IRPService service = binder.getService();
        boolean ret = true;
        try {
            int prvMode = service.getProvisionMode();
            if (prvMode == ProvisionMode.Provisioning.ordinal()) {
                ret = false;
            }
        } catch (RemoteException e) {
        }

        return ret;
    }

    public void disableCallBtn() {
        Log.i(TAG, "disasbleCallBtn-----enter.");
        ImageButton callButton = (ImageButton) getView().findViewById(R.id.to_call);
        // Disabling and making unclickable together keep the button from taking touches in either
        // way.
        callButton.setEnabled(false);
        callButton.setClickable(false);
        Log.i(TAG, "to_call enabled? :" + callButton.isEnabled());
    }

    public void enableCallBtn() {
        Log.i(TAG, "enableCallBtn-----enter.");
        ImageButton callButton = (ImageButton) getView().findViewById(R.id.to_call);
        callButton.setEnabled(true);
        callButton.setClickable(true);
    }

    /**
     * Empties the dial field, skipping it if the field is absent, and hides the soft keyboard.
     */
    public void clearFragStatusWhenSignout() {
        EditText et = (EditText) getView().findViewById(R.id.dial_to);
        if (et != null) {
            et.setText("");
        }
        hideSoftKey();
    }

    private StatusNotifee m_statusChangeListener;
    {
        m_statusChangeListener = new StatusNotifee() {

            @Override
            public void notify(StatusNotification notification) {
                configCallBtnAndProtocolSeletor();
            }
        };
    }

    @Override
    public void onDestroyView() {
        NotificationCenter.getInstance().removeStatusChangeListener(m_statusChangeListener);
        super.onDestroyView();
    }

    /**
     * Keeps the flag and the checked radio button in step.
     */
    private void selectSip(final View root) {
        final RadioGroup group = (RadioGroup) root.findViewById(R.id.protocol_view);
        bProtocolSip = true;
        group.check(R.id.sip);
    }

    private void selectH323(final View root) {
        final RadioGroup group = (RadioGroup) root.findViewById(R.id.protocol_view);
        bProtocolSip = false;
        group.check(R.id.h323);
    }

    @Override
    protected void onDialerTextChanged(Editable s) {
        Activity act = getActivity();
        if (act instanceof MainActivity) {
            ((MainActivity) act).updateLastTouchTime();
        }

        final String city = s.toString();
        if (city.equals("#001#")) {
            final boolean toDisable = SettingUtil.isEnableSDP();
            SettingUtil.setBoolean("supportSimpleSDP", !toDisable);
            if (toDisable) {
                alert(getResources().getString(R.string.SDP_DISABLED));
            } else {
                alert(getResources().getString(R.string.SDP_ENABLED));
            }
            StackManager.getInstance().reconfig();
            // Clears the code from the field once the toggle has been applied.
            editText.setText("");
        }

    }

    void setProtocolListener(final View root) {

        // Starts on H.323 before any saved default is applied; setProtocolSeletor later reselects
        // from settings.
        selectH323(root);
        Button sip = (Button) root.findViewById(R.id.sip);
        Button h323 = (Button) root.findViewById(R.id.h323);
        sip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the choice as the default call type, so the next setProtocolSeletor run
                // keeps SIP selected.
                SettingUtil.setDefaultCalltype(CallType.SIP.toString());
                selectSip(root);
            }
        });
        h323.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingUtil.setDefaultCalltype(CallType.H323.toString());
                selectH323(root);
            }
        });
    }

    @Override
    public void onCallBtnClick(View v) {
        Activity act = getActivity();
        ConnectivityManager connectManager = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectManager.getActiveNetworkInfo();
        if (nwInfo == null || !NotificationCenter.getInstance().isIPAvailable()) {
            Utils.alert(act, getResources().getString(R.string.CMAD_NO_NETWORK));
            return;
        }

        TelephonyManager telephoneManager = (TelephonyManager) getActivity().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (telephoneManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            alert(getResources().getString(R.string.BUSY_CAN_NOT_DIAL_OUT));
            return;
        }

        TextView dialTo = (EditText) v.getRootView().findViewById(R.id.dial_to);
        String dialToStr = dialTo.getText().toString();
        // Trimming first means an address of only spaces counts as empty and is rejected.
        if (dialToStr != null) {
            dialToStr = dialToStr.trim();
        }
        if (dialToStr == null || dialToStr.length() == 0) {
            Utils.alert(act, getResources().getString(R.string.ADDR_NEEDED));
            return;
        }

        // The call is only placed when the host is MainActivity; any other host does nothing after
        // the checks pass.
        if (act instanceof MainActivity) {
        	Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
			intent.putExtra("rallavex.videocall.dialnumber", dialToStr);
			// The calltype extra is chosen from bProtocolSip, which setProtocolSeletor may have
			// forced to match the enabled stack.
			String callType = bProtocolSip ? "rallavex.videocall.calltype.sip"
					: "rallavex.videocall.calltype.h323";
			intent.putExtra("rallavex.videocall.calltype", callType);
			intent.putExtra("rallavex.videocall.callrate", SettingUtil.getCallingRate());
			// preCall runs before the call request is handed to RallavexVideoCallReceiver.
			PlaceCallFragment.getInstance().preCall();
			intent.setPackage(act.getApplicationContext().getPackageName());
			// Only the intent's extras reach the receiver: dial number, call type and calling
			// rate.
			RallavexVideoCallReceiver.startVideoCall(act.getApplicationContext(), intent.getExtras());
        }
    }

    @Override
    protected void configListener(View parent) {
        super.configListener(parent);
        setProtocolListener(parent);
    }

    private void setProtocolSeletor() {
        // The selector is shown only when both SIP and the gatekeeper are enabled. Otherwise it is
        // hidden and bProtocolSip follows the enabled stack, whatever the saved default.
        boolean bSipEnabled = SettingUtil.isEnalbeSIP();
        boolean isEnableGK = SettingUtil.isEnableGK();
        final View root = getView();

        // The saved default decides which radio button is checked, even when the group is then
        // hidden.
        bProtocolSip = CallType.SIP.toString().equals(SettingUtil.getDefaultCalltype());
        if (bProtocolSip) {
            selectSip(root);
        } else {
            selectH323(root);
        }
        final View protocolView = root.findViewById(R.id.protocol_view);
        final View dialerPadView = root.findViewById(R.id.dialer_pad_view);
        if (bSipEnabled && isEnableGK) {
            if (protocolView.getVisibility() == View.GONE) {
                protocolView.setVisibility(View.VISIBLE);
            }
        } else {
            if (protocolView.getVisibility() == View.VISIBLE) {
                protocolView.setVisibility(View.GONE);
            }
            // For example, SIP on and gatekeeper off gives SIP; SIP off and gatekeeper on gives
            // H.323.
            bProtocolSip = bSipEnabled;
        }
    }

    @Override
    public void onServiceConnected(IRPService remoteService) {
        configCallBtnAndProtocolSeletor();
    }

    @Override
    public void onServiceDisconnected() {

    }

    private boolean isCallPermitted() {
        // Example: SIP off, gatekeeper on, IP available and mode SignedOut gives true; the same
        // settings with mode Provisioning give false.
        NotificationCenter nc = NotificationCenter.getInstance();
        final boolean isSipEnabled = SettingUtil.isEnalbeSIP();
        final boolean isEnableGK = SettingUtil.isEnableGK();
        final boolean IPIsPermitted = nc.isIPAvailable();
        final boolean stackIsPermitted = isSipEnabled || isEnableGK;
        final boolean state = getProvisionMode() != ProvisionMode.Provisioning.ordinal();
        final boolean res = IPIsPermitted && stackIsPermitted && state;
        return res;
    }

    /**
     * Falls back to SignedOut when the service is not yet bound or the remote call fails, so the
     * call button can still be enabled then.
     */
    private int getProvisionMode() {
        try {
            IRPService service = binder.getService();
            if (service != null) {
                return service.getProvisionMode();
            }
        } catch (RemoteException e) {
            return ProvisionMode.SignedOut.ordinal();
        }
        return ProvisionMode.SignedOut.ordinal();
    }

}
