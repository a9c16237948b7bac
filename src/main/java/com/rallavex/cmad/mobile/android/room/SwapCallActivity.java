/*
 * Room-device screen that moves the phone's call to the room: after pairing it ends the local call
 * and follows the room's call through swapState. The state steps from 0 through 1 (local call
 * being ended), 2 (room reports an active call) and 3 (room's outgoing call connected); busy,
 * hangup and unreachable are end states that show an error and close the screen. When the room
 * cannot place the call, SwapTimeoutTask dials the saved address on the phone instead.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;

import app.roomdevice.SwapCallDisconnectListener;

public class SwapCallActivity extends RoomDeviceActivity {
    
    /**
     * Intent extra with the address to dial; without it onCreate finishes the screen.
     */
    public static final String DIAL_ADDRESS = "com.rallavex.cmad.mobile.android.room.SwapCallActivity.DIAL_ADDRESS";
    
    /**
     * Intent extra holding the name of a CallType constant.
     */
    public static final String CALL_TYPE = "com.rallavex.cmad.mobile.android.room.SwapCallActivity.CALL_TYPE";
    
    public static final int NONE = 0;
    
    public static final int CALL_BUSY = 1001;
    public static final int CALL_HANGUP = 1002;
    public static final int CALL_UNREACHABLE = 1003;

    /**
     * Volatile because SwapTimeoutTask reads it on a background thread.
     */
    public volatile int swapState;
    
    public String dialAddress;
    
    public CallType callType;

    public SwapCallActivity() {
        super();
        swapState = 0;
    }

    /**
     * Shows the text only on the controller and leaves closing to SwapTimeoutTask, which may dial
     * on the phone first.
     */
    public final void showUnreachable() {
        swapState = CALL_UNREACHABLE;
        
        String errorStr = getString(R.string.SWAP_ERROR_UNREACHABLE);
        finishing = true;
        if (controller != null) {
            if (controller.statusSwitcher != null) {
                controller.statusSwitcher.setText(errorStr);
            }
        }
        
        AsyncTask.execute(new SwapTimeoutTask());
    }

    public final class SwapTimeoutTask implements Runnable {
        
        @Override
        public final void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // Still unreachable after two seconds, so room control is switched off and the saved
            // address is dialed on this phone, as SIP when callType is SIP and as H.323 for any
            // other type.
            if (swapState == CALL_UNREACHABLE ) {
                try {
                    SwapCallActivity.this.getService().setInRoomControl(false);
                } catch (RemoteException e) {
                }
                // dial the address on this device instead
                SwapCallActivity activity = SwapCallActivity.this;
                Bundle call = new Bundle();
                call.putString("rallavex.videocall.dialnumber", activity.dialAddress);
                call.putString("rallavex.videocall.calltype", activity.callType == CallType.SIP
                        ? "rallavex.videocall.calltype.sip" : "rallavex.videocall.calltype.h323");
                RallavexVideoCallReceiver.startVideoCall(activity.getApplicationContext(), call);
            }
            // The screen closes whether or not the local call was started.
            SwapCallActivity.this.finish();
        }
        
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if(intent.hasExtra(DIAL_ADDRESS)) {
            dialAddress = intent.getStringExtra(DIAL_ADDRESS);
            // valueOf throws unless the extra is the exact name of a CallType constant.
            callType = CallType.valueOf(intent.getStringExtra(CALL_TYPE));
        } else {
            finish();
        }

    }

    @Override
    public final void onCallInfo(String value) {
        super.onCallInfo(value);
        // The first callinfo decides: yes means the room is already in a call, so the swap fails
        // as busy; anything else ends the phone's call.
        if (swapState == NONE) {
            if ("yes".equals(value)) {
                swapState = CALL_BUSY;
                showErrorAndFinish(getString(R.string.SWAP_ERROR_BUSY));
            } else {
                swapState = 1;
                // The call ends here; once it is down, the room dials its address.
                ListenerCenter.getInstance().addCmadEventListener(new SwapCallDisconnectListener(this));
                try {
                    getService().endCall();
                } catch (RemoteException e1) {
                }
            }
        } else if(swapState == 1) {
            // In state 1 only yes moves on to 2; other values are ignored there.
            if("yes".equals(value)) {
                swapState = 2;
            }
        } else if((swapState == 1 || swapState == 2) && 
                    "no".equals(value)) {
            // Only state 2 gets here: the room's call dropped before its outgoing call connected.
            showUnreachable();
        }

    }

    /**
     * Replaces the base status text entirely. disconnected in state 3 is a hangup, in any earlier
     * state unreachable; state 2 then disconnected shows unreachable and may dial on the phone.
     */
    @Override
    public final void updateOutgoingCall(String value) {
        if (value.startsWith("disconnected")) {
            if (swapState == 3) {
                swapState =  CALL_HANGUP;
                String errostr = getString(R.string.SWAP_ERROR_HANGUP);
                showErrorAndFinish(errostr);
            } else {
                showUnreachable();
            }
        } else if(swapState == 2 && value.startsWith("connected")) {
            swapState = 3;
        }
    }

}
