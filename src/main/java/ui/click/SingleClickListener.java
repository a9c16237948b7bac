package ui.click;

import android.view.View;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 防重复点击（快速点击）View.OnClickListener
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * Starts true so the first click gets through; it is set back to true only when a click lands while a dialog is showing.
     */
    public final AtomicBoolean clicked = new AtomicBoolean(true);

    @Override
    public final void onClick(View v) {
        // only the first click is handled, later clicks are ignored
        if (clicked.getAndSet(false)) {
            // The flag is already consumed here, so a click during a showing dialog hands it back
            // and a later click still gets through.
            SVCConversationActivity activity = ((SVCConversationActivity.ConversationClickListener) this).this$0;
            if (!activity.isDialogShowing)
                activity.handleClick();
            else
                clicked.set(true);
        }
    }
}
