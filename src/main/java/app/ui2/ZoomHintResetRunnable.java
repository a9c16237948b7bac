/*
 * Restores the zoom hint to its default look, with the zoom-hand icon and the zoom instruction
 * text, and touches no visibility. It then removes itself from the handler, which drops any
 * further posts of this same runnable still waiting in the queue.
 */
package app.ui2;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ZoomHintResetRunnable implements Runnable {
	
	public final SVCConversationActivity activity;
	public final ImageView hintImage;
	public final TextView hintText;
	public final Handler handler;
	
	public ZoomHintResetRunnable(SVCConversationActivity activity, ImageView image, TextView text, Handler handler) {
		this.activity = activity;
		this.hintImage = image;
		this.hintText = text;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		this.hintImage.setImageResource(R.drawable.fecc_hand_zoom);
		this.hintText.setText(activity.getResources().getString(R.string.FECC_INSTRUCTION_ZOOM));
		
		this.handler.removeCallbacks(this);
	}
}
