/*
 * Resets the FECC hint: hides hintView, puts back the pointing-hand icon and the zoom instruction
 * text, and shows fallbackView only when statusView is visible at that moment. It finally removes
 * itself from the handler, which drops any copies of this runnable still queued there.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class FeccHintRunnable implements Runnable {
	
	public final SVCConversationActivity activity;
	public final View hintView;
	public final ImageView iconView;
	public final TextView textView;
	public final View statusView;
	public final View fallbackView;
	public final Handler handler;
	
	public FeccHintRunnable(SVCConversationActivity activity, View hintView, ImageView image, TextView text, View statusView, View fallback, Handler handler) {
		this.activity = activity;
		this.hintView = hintView;
		this.iconView = image;
		this.textView = text;
		this.statusView = statusView;
		this.fallbackView = fallback;
		this.handler = handler;
	}
	
	@Override
	public void run(){
		this.hintView.setVisibility(View.INVISIBLE);
		this.iconView.setImageResource(R.drawable.fecc_hand_point);
		this.textView.setText(activity.getResources().getString(R.string.FECC_INSTRUCTION_ZOOM));
		
		// When statusView is not visible, fallbackView is left as it was, not hidden.
		if(this.statusView.getVisibility() == View.VISIBLE) {
			this.fallbackView.setVisibility(View.VISIBLE);
		}
		
		this.handler.removeCallbacks(this);
	}
}
