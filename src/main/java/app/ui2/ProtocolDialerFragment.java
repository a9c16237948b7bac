/*
 * Extends the room-device dialer with a SIP/H.323 choice and keeps the call button in step with
 * connectivity. onAttach binds to the service and registers with MainActivity, and
 * onActivityCreated subscribes to NotificationCenter status. Both a completed service connection
 * and each status notification run updateCallButton. dialNumber checks the network, the phone
 * state and the input, then starts the video call with the chosen protocol and bandwidth.
 * onDestroyView and onDetach undo the subscriptions.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.settings.SettingsManager;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.StackManager;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.service.ServiceBindListener;
import com.rallavex.cmad.mobile.android.status.StatusNotifee;
import com.rallavex.cmad.mobile.android.status.StatusNotification;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

/**
 * Dialer with a SIP or H.323 choice. It keeps the call button and the protocol selector in step
 * with network, settings and the service's provisioning state.
 */
public final class ProtocolDialerFragment extends app.roomdevice.DialerFragment implements ServiceBindListener
{
    /**
     * Service binder created in onAttach; updateCallButton reads the provisioning mode through it.
     */
    public IRPServiceBinder controller;
    /**
     * True when SIP is the chosen protocol; dialNumber turns it into the call type extra.
     */
    public boolean sipSelected = false;
    /**
     * Rebuilds the call button and the selector on every status change from NotificationCenter.
     */
    public StatusNotifee connectionListener = new StatusNotifee()
    {
        @Override
        public final void notify(final StatusNotification state)
        {
            updateCallButton();
        }
    };

    @Override
    public final void onServiceConnected(IRPService service)
    {
        // Once the service is bound its provisioning mode can be read, so the button is checked
        // again.
        updateCallButton();
    }

    /**
     * Nothing is reset here; the button keeps its last state until the next status change.
     */
    @Override
    public final void onServiceDisconnected()
    {
    }

    @Override
    public final void bindViews(final View view)
    {
        // The base class binds its views first; H.323 is preselected until updateCallButton
        // applies the configured default.
        super.bindViews(view);

        setH323Protocol(view);
        Button sipButton = (Button)view.findViewById(R.id.sip);
        Button h323Button = (Button)view.findViewById(R.id.h323);

        // Each protocol button gets its own listener holding this fragment and the root view.
        sipButton.setOnClickListener(new SipClickListener(this, view));
        h323Button.setOnClickListener(new H323ClickListener(this, view));
    }

    @Override
    public final void dialNumber(View rootView)
    {
        final Activity activity = getActivity();
        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network or no IP from NotificationCenter both count as offline, and
        // dialing stops with a toast.
        if ((connectivityManager.getActiveNetworkInfo() == null) || (!NotificationCenter.getInstance().isIPAvailable()))
        {
            Toast.makeText(activity, getResources().getString(R.string.CMAD_NO_NETWORK), Toast.LENGTH_SHORT).show();
            return;
        }

        // A ringing or ongoing phone call blocks dialing out.
        if (((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_IDLE)
        {
            showMessage(getResources().getString(R.string.BUSY_CAN_NOT_DIAL_OUT));
            return;
        }
        EditText dialTo = (EditText)rootView.getRootView().findViewById(R.id.dial_to);
        String dialNumber = dialTo.getText().toString();
        if (dialNumber != null)
        {
            dialNumber = dialNumber.trim();
        }

        // Whitespace-only input trims to empty and is refused; for example, "  " becomes "".
        if (dialNumber == null || dialNumber.length() == 0)
        {
            Toast.makeText(activity, getResources().getString(R.string.ADDR_NEEDED), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only MainActivity hosts the call flow; in any other activity nothing is dialed.
        if (activity instanceof MainActivity)
        {
            // The intent collects the call parameters, and only its extras are passed on to
            // startVideoCall.
            Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
            intent.putExtra("rallavex.videocall.dialnumber", dialNumber);
            intent.putExtra("rallavex.videocall.calltype", sipSelected ? "rallavex.videocall.calltype.sip" :
                                                                        "rallavex.videocall.calltype.h323");
            intent.putExtra("rallavex.videocall.callrate", SettingsManager.getNetworkBandwidth());

            PlaceCallFragment.getInstance().previewCallback.removeBufferedCallback();

            Bundle params = intent.getExtras();
            intent.setPackage(activity.getApplicationContext().getPackageName());
            RallavexVideoCallReceiver.startVideoCall(activity.getApplicationContext(), params);
        }
    }

    @Override
    public final void onDialTextChanged(final Editable s)
    {
        // Any typing counts as user activity and postpones the inactivity timeout.
        Activity activity = getActivity();
        if (activity instanceof MainActivity)
        {
            ((MainActivity)activity).lastUserInteractionTime = SystemClock.uptimeMillis();
        }

        // enable/disable SDP
        if (s.toString().equals("#001#"))
        {
            // Typing exactly "#001#" flips the stored supportSimpleSDP flag, shows the new state,
            // reconfigures the stack and empties the input.
            boolean isEnabled = SettingsManager.prefs.getBoolean("supportSimpleSDP", false);
            SettingsManager.putBoolPref("supportSimpleSDP", !isEnabled);
            // The message shows the new state: if the flag was enabled, it is now disabled.
            showMessage(isEnabled ? getResources().getString(R.string.SDP_DISABLED) : getResources().getString(R.string.SDP_ENABLED));

            StackManager.getInstance().reconfig();

            // The code is removed from the input so it is not left behind as a dial address.
            dialInput.setText("");
        }
    }

    /**
     * Sets the button state and the protocol selector from IP availability, the supported
     * protocols, the service's provisioning mode and the default call type. For example, with IP
     * up, only SIP supported and mode 2, the button is enabled, the selector is hidden and
     * sipSelected is true.
     */
    public final void updateCallButton()
    {
        Log.i("DialerFrag", "configCallBtnAndProtocolSeletor----ENTER.");
        boolean enableCall = false;
        if (NotificationCenter.getInstance().isIPAvailable() && (SettingsManager.isSipSupported() || SettingsManager.isH323Supported()))
        {
            // The state stays 0, which allows dialing, when the service is not bound yet or the
            // remote call fails.
            int state = 0;
            try
            {
                IRPService service = controller.getService();
                if (service != null)
                {
                    state = service.getProvisionMode();
                }
            }
            catch (RemoteException e)
            {
                state = 0;
            }
            enableCall = state != 1; // provision mode 1 (Provisioning) blocks dialing
        }

        if (enableCall)
        {
            Log.i("DialerFrag", "enable call button.");
            enableCallButton();
        }
        else
        {
            Log.i("DialerFrag", "disable call button.");
            disableCallButton();
        }

        boolean showH323 = SettingsManager.isH323Supported();
        boolean showSIP = SettingsManager.isSipSupported();
        // getView is used without a check, so this has to run while the view exists.
        View view = getView();

        // The stored default call type is compared with the SIP enum's string; any other value
        // selects H.323.
        if (CallType.SIP.toString().equals(SettingsManager.getDefaultCallType()))
        {
            sipSelected = true;
            RadioGroup protocolView = (RadioGroup)view.findViewById(R.id.protocol_view);
            protocolView.check(R.id.sip);
        }
        else
        {
            sipSelected = false;
            setH323Protocol(view);
        }

        View called = view.findViewById(R.id.protocol_view);
        view.findViewById(R.id.dialer_pad_view);

        // The selector is shown only when both protocols are supported.
        if (showSIP && showH323)
        {
            if (called.getVisibility() == View.GONE)
            {
                called.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (called.getVisibility() == View.VISIBLE)
            {
                called.setVisibility(View.GONE);
            }
            // With a single protocol the choice follows support and overrides the default: SIP
            // alone gives true, while H.323 alone or neither gives false.
            sipSelected = showSIP;
        }
    }

    /**
     * Turns off both the enabled and the clickable state, so taps on to_call are ignored.
     */
    public final void disableCallButton()
    {
        Log.i("DialerFrag", "disasbleCallBtn-----enter.");

        ImageButton img = (ImageButton)getView().findViewById(R.id.to_call);
        img.setEnabled(false);
        img.setClickable(false);
        Log.i("DialerFrag", "to_call enabled? :" + img.isEnabled());
    }

    public final void enableCallButton()
    {
        Log.i("DialerFrag", "enableCallBtn-----enter.");

        ImageButton img = (ImageButton)getView().findViewById(R.id.to_call);
        img.setEnabled(true);
        img.setClickable(true);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Adding clears the last status and notifies the listeners at once, so the button is set
        // right after registering.
        NotificationCenter.getInstance().addStatusChangeListener(connectionListener);
    }

    @Override
    public final void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        // This fragment is passed to the factory as the ServiceBindListener, so onServiceConnected
        // can run once binding completes.
        controller = RPServiceBinderFactory.getBinder(activity, this);
        try
        {
            // MainActivity keeps a reference to this dialer; a different host activity throws
            // ClassCastException, which is printed and ignored.
            MainActivity phoneActivity = (MainActivity)activity;
            try
            {
                phoneActivity.dialFragment = this;
            }
            catch (ClassCastException e)
            {
                e.printStackTrace();
            }
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Unsubscribed before the view goes away, because connectionListener works on the view.
        NotificationCenter.getInstance().removeStatusChangeListener(connectionListener);
        super.onDestroyView();
    }

    @Override
    public final void onDetach()
    {
        // Unbinds from the service and drops this fragment as a listener, undoing onAttach.
        controller.unbind(getActivity());
        controller.removeListener(this);
        super.onDetach();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    /**
     * Readies the dialer for a signed-out user; the caller has already emptied the address.
     */
    public final void resetDialer()
    {
        hideKeyboard();
    }

    /**
     * Selects H.323 both in the flag and in the radio group of the given view.
     */
    public final void setH323Protocol(View view)
    {
        sipSelected = false;
        RadioGroup protocolView = (RadioGroup)view.findViewById(R.id.protocol_view);
        protocolView.check(R.id.h323);
    }
}
