/*
 * Fills in the conversation activity's call-ended panel and makes it visible. The reason text
 * comes from the activity's last call event. The duration comes from the last call in
 * CallLogStore; when there is none, the time row is hidden. If lastCallEvent is null, the panel is
 * shown but neither text is touched. Any event type other than unreachable or disconnect leaves
 * the reason text as it was but still runs the duration step.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import app.call.CallRecord;
import app.call.DisconnectInfo;
import app.call.DisconnectReason;
import app.call.RemoteReason;
import app.callevents.CallEvent;
import app.callevents.DisconnectEvent;
import app.callevents.UnreachableEvent;
import app.calllog.CallLogStore;
import app.format.DisconnectFormatter;
import app.util.ArrayUtils;

public final class DisconnectInfoUpdater implements Runnable {
    public final SVCConversationActivity activity;

    public DisconnectInfoUpdater(SVCConversationActivity svcconversationactivity) {
        activity = svcconversationactivity;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE. The panel is shown even when there is no last event.
        activity.disconnectView.setVisibility(0);

        TextView dialText = (TextView) activity.findViewById(R.id.disconn_dial_text);
        TextView timeText = (TextView) activity.findViewById(R.id.disconn_time_text);

        CallEvent callEvent = activity.lastCallEvent;
        if (callEvent != null) {
            if (callEvent instanceof UnreachableEvent) {
                // The payload must be a String, or this cast throws. A value RemoteReason.find
                // does not match falls back to the generic unreachable text.
                final String unreachableNumber = (String) ((UnreachableEvent) callEvent).payload;
                RemoteReason remotereason = RemoteReason.find(unreachableNumber);
                int i;
                if (remotereason != null) {
                    i = remotereason.messageRes;
                } else {
                    i = R.string.UNREACHABLE;
                }
                dialText.setText(i);
            } else if (callEvent instanceof DisconnectEvent) {
                DisconnectInfo disconnectInfo = ((DisconnectEvent) callEvent).disconnectInfo;
                int cause = disconnectInfo.causeCode;
                DisconnectReason reason;
                // A cause of 0 is treated as missing and gives UNKNOWN with a warning, without
                // consulting the switch.
                if (cause != 0) {
                    // map the cause code to its reason; unlisted codes fall back to UNKNOWN
                    switch (ArrayUtils.ordinal(cause)) {
                        case 0:
                            reason = DisconnectReason.CAUSE_0;
                            break;
                        case 1:
                            reason = DisconnectReason.CAUSE_1;
                            break;
                        case 2:
                            reason = DisconnectReason.CAUSE_2;
                            break;
                        case 3:
                            reason = DisconnectReason.CAUSE_3;
                            break;
                        case 4:
                            reason = DisconnectReason.CAUSE_4;
                            break;
                        case 5:
                            reason = DisconnectReason.CAUSE_5;
                            break;
                        case 6:
                            reason = DisconnectReason.CAUSE_6;
                            break;
                        case 7:
                            reason = DisconnectReason.CAUSE_7;
                            break;
                        case 8:
                            reason = DisconnectReason.CAUSE_8;
                            break;
                        case 10:
                            reason = DisconnectReason.CAUSE_10;
                            break;
                        case 11:
                            reason = DisconnectReason.CAUSE_11;
                            break;
                        case 12:
                            reason = DisconnectReason.CAUSE_12;
                            break;
                        case 13:
                            reason = DisconnectReason.CAUSE_13;
                            break;
                        case 14:
                            reason = DisconnectReason.CAUSE_14;
                            break;
                        case 16:
                            reason = DisconnectReason.CAUSE_16;
                            break;
                        default:
                            reason = DisconnectReason.UNKNOWN;
                            break;
                    }
                } else {
                    DisconnectFormatter.logger.warning("jcDisconnectCause is null, using default UNKNOWN");
                    reason = DisconnectReason.UNKNOWN;
                }
                dialText.setText(reason.message);
            }

            // The duration is shown only when the last logged call reached the Connected state.
            // Otherwise the time row is hidden and the hang-up button gets the rounded background.
            CallRecord callRecord = CallLogStore.instance.lastCall;
            if (callRecord != null && callRecord.state.equals("Connected")) {
                // Times are in milliseconds. A span of zero or less, such as an end before the
                // start, is clamped to 0.
                long duration = callRecord.endTime - callRecord.startTime;

                if (duration <= 0) {
                    duration = 0;
                }

                // A zero duration keeps this two-field placeholder. Any positive duration uses the
                // three-field format instead.
                String timeDisplay = "00:00";
                // Example: 3,725,000 ms gives 1 hour; the remainder 125,000 / 60,000 gives 2
                // minutes; 3,725,000 % 60,000 = 5,000 gives 5 seconds. The result is shown as
                // 01:02:05. Hours are not capped, so %02d simply widens past 99.
                long hours = duration/(60*60*1000);
                long minutes = duration % (60*60*1000)/(60*1000);
                long seconds = (duration % (60*1000)/1000);


                if (duration > 0) {
                    timeDisplay = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                }

                timeText.setText(String.format("%s", timeDisplay), TextView.BufferType.NORMAL);
            } else {
                View layout = activity.findViewById(R.id.disconn_time_layout);
                layout.setVisibility(View.GONE);

                View hangupBtn = activity.findViewById(R.id.toolbar_disconn_hangup);
                // The hang-up button may be absent from the layout, hence the null check.
                if (hangupBtn != null) {
                    hangupBtn.setBackgroundResource(R.drawable.toolbar_btn_640_bg_roundangle);
                }
            }
        }
    }
}
