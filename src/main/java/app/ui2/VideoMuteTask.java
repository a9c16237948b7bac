/*
 * Background task that toggles the local camera mute for the current call in
 * SVCConversationActivity. Under the activity's videoMuteLock it sets the camera state, mutes or
 * unmutes the local video view and the service stream, then posts VideoMuteUpdater to the UI
 * thread. onPostExecute refreshes the call controls and shows the mute button again.
 */
package app.ui2;

import android.os.RemoteException;
import android.view.View;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import app.call.CallData;
import app.task.BackgroundTask;
import app.ui.callcontrol.CmadService;

public final class VideoMuteTask extends BackgroundTask<Void, Void>
{
	@Override public final Void doInBackground(Void... ignored)
	{
		CallData sData = activity.getCallInfo();
		CmadService service = activity.getService();

		if (service == null || sData == null)
		{
			SVCConversationActivity.LOG.severe("onVideoMuteButtonClick when rpservice or sData is null");
			return null;
		}

		// The flag holds the state before the toggle, and true leads to unmuting; e.g. cameraIndex
		// 1 while muted sets "Front_camera", and camera indexes other than 0 and 1 skip
		// setCameraState.
		boolean isMute = sData.videoMuted;
		int cameraIndex = sData.cameraIndex;

		synchronized (activity.videoMuteLock)
		{
			if (!activity.isFinishing())
			{
				try
				{
					if (isMute)
					{
						if (1 == cameraIndex)
							service.setCameraState("Front_camera");
						else if (0 == cameraIndex)
							service.setCameraState("Primary_camera");
						activity.videoPanel.localVideo.unmute();
					}
					else
					{
						if (1 == cameraIndex)
							service.setCameraState("Front_camera_Mute");
						else if (0 == cameraIndex)
							service.setCameraState("Primary_camera_Mute");
						activity.videoPanel.localVideo.mute();
					}
					service.setStreamMuted(0, isMute ? false : true);
				}
				catch (RemoteException e)
				{
				}

				activity.runOnUiThread(new VideoMuteUpdater(this));
			}
		}
		return null;
	}

	@Override public final void onPostExecute(Void ignored)
	{
		activity.updateCallControls();

		if (!activity.isFinishing())
			activity.videoMuteButton.setVisibility(View.VISIBLE);

		SVCConversationActivity.refreshButtons(activity);
	}

	public final SVCConversationActivity activity;
	public VideoMuteTask(SVCConversationActivity activity) { this.activity = activity; }
}
