/*
 * Runnable that VideoMuteTask posts to the UI thread; it copies the activity's current video mute
 * mode onto the video group view.
 */
package app.ui2;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.widget.svc.VideoGroupView;

public final class VideoMuteUpdater implements Runnable
{
	public void run()
	{
		((VideoGroupView) task.activity.findViewById(R.id.video_group)).setVideoMuteMode(
				task.activity.getVideoMuteMode());
	}

	public final VideoMuteTask task;
	public VideoMuteUpdater(VideoMuteTask task)
	{
		this.task = task;
	}
}
