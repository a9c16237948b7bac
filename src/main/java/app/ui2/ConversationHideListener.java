/*
 * Calls toggleControls only while the controls view is visible (0 is View.VISIBLE). A click while
 * the controls are hidden does nothing.
 */
package app.ui2;

import android.view.View;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationHideListener implements View.OnClickListener {
    public final SVCConversationActivity activity;

    public ConversationHideListener(SVCConversationActivity svcconversationactivity) {
        activity = svcconversationactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.controlsView.getVisibility() == 0) {
            SVCConversationActivity.toggleControls(activity, true);
        }
    }
}
