/*
 * Intercepts outgoing-call broadcasts. Unless the intent's call-type extra marks the call as
 * voice, it cancels the native call and launches a video call for the same number, using the saved
 * default protocol and calling rate. ServiceManager.startAllServicesDirectly runs before the voice
 * check, so it is called for every outgoing call.
 */
package com.rallavex.cmad.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.util.LauncherHelper;

public class OutgoingCallReceiver extends BroadcastReceiver {
    private static final String CALL_TYPE_KEY = "android.phone.extra.calltype";
    private static final int CALL_VOICE_TYPE = 1;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceManager.startAllServicesDirectly(context);
        if (!isVoice(intent)) {
            String number = getResultData();
            // Cancel the native outgoing call; the number is dialed as a video call instead
            setResultData(null);
            String callType = SettingUtil.getDefaultCalltype();
            // Any saved value other than exactly "SIP", including null, selects H323, because the
            // literal is the receiver of equals.
            CallType type = "SIP".equals(callType) ? CallType.SIP : CallType.H323;
            // The rate and protocol travel in NewCallInfo with the dialed number and are passed to
            // the video-call launcher together with the original intent.
            int callRate = SettingUtil.getCallingRate();
            NewCallInfo callInfo = new NewCallInfo();
            callInfo.setCallRate(callRate);
            callInfo.setCallType(type);
            callInfo.setDialNumber(number);
            LauncherHelper.startRallavexVideoCall(context, callInfo, intent);
        }
    }
    
    private boolean isVoice(Intent intent) {
        // A missing extra reads as 0, which is not CALL_VOICE_TYPE, so an intent without the extra
        // counts as non-voice and is redirected to video.
        int extra = intent.getIntExtra(CALL_TYPE_KEY, 0);
        return (CALL_VOICE_TYPE == extra);
    }
}
