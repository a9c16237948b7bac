/*
 * Skips the click while the controller is busy. Otherwise it runs toggleControls, then checks the
 * controls view and posts ObjectMessage with the event source only if the view is visible (0).
 */
package app.ui2;

import android.view.View;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationToggleListener implements View.OnClickListener {
    public final SVCConversationActivity activity;

    public ConversationToggleListener(SVCConversationActivity svcconversationactivity) {
        activity = svcconversationactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.controller.isBusy()) {
            return;
        }
        SVCConversationActivity.toggleControls(activity, true);
        if (activity.controlsView.getVisibility() == 0) {
            activity.eventBus.post(ObjectMessage.class, activity.eventSource);
        }
    }
}
