/*
 * Handles a BooleanMessage by sending its value to the remote service as option 0 and then
 * reporting the flag to the activity. Any other event type fails the cast. A RemoteException is
 * only printed, so onFlagChanged still runs and true is returned.
 */
package app.ui2;

import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationMessageHandler implements EventHandler {
    public final SVCConversationActivity activity;

    public ConversationMessageHandler(SVCConversationActivity svcconversationactivity) {
        activity = svcconversationactivity;
    }

    @Override
    public final boolean handleEvent(BaseEvent baseevent) {
        BooleanMessage booleanmessage = (BooleanMessage) baseevent;
        try {
            activity.getRemoteService().setOption(0, booleanmessage.value);
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
        activity.onFlagChanged(booleanmessage.value);
        return true;
    }
}
