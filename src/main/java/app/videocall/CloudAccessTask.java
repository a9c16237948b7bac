package app.videocall;

import android.os.Bundle;

import app.cloud.CloudAxisResolver;
import app.mode.AppModeManager;
import app.model.CloudAxisInfo;
import app.settings.SettingsManager;
import app.task.BackgroundTask;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity;

public final class CloudAccessTask extends BackgroundTask
{
	public final RallavexVideoCallActivity activity;

	public CloudAccessTask(RallavexVideoCallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final Object doInBackground(Object[] objectsArray)
	{
		Void params[] = (Void[]) objectsArray;

		CloudAxisInfo cloudInfo;
		// Any failure to resolve is logged and turned into null, which onPostExecute reports as a
		// configuration error.
		try
		{
			cloudInfo = new CloudAxisResolver(activity).resolve(activity.getIntent());
		} catch (Exception e)
		{
			RallavexVideoCallActivity.LOGGER.severe(e.getMessage());
			cloudInfo = null;
		}

		return cloudInfo;
	}

	@Override
	public final void onPostExecute(Object objectResult)
	{
		CloudAxisInfo cloudInfo = (CloudAxisInfo) objectResult;
		// A null result ends the activity with an error instead of launching a call.
		if (cloudInfo == null)
			activity.showErrorAndExit(R.string.RPM_CLOUD_ACCESS_CONFIG_ERROR);
		else
		{
			AppModeManager.INSTANCE.setAppMode(4, false);

			Bundle extras = new Bundle();
			// The resolved info travels to the launched call under this key.
			extras.putSerializable("com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CLOUD_AXIS_INFO", cloudInfo);
			int port = Integer.parseInt("0");
			// fall back to the configured default when no positive value is given
			activity.launchVideo(cloudInfo.address, port <= 0 ? SettingsManager.getDefaultPort() : port, cloudInfo.callOptions, extras);
		}
	}
}
