/*
 * Loads cloud call settings from the content URI in the launching intent on a background thread.
 * Back on the UI thread it either shows a configuration error and exits, or records the call info,
 * switches the application mode and launches the video call. doInBackground hands its result to
 * onPostExecute as a plain Object, and null means the read or parse failed.
 */
package app.videocall;

import android.os.AsyncTask;
import android.os.Bundle;

import app.settings.SettingsManager;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisInfo;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisResolver;
import com.rallavex.cmad.mobile.android.common.LaunchSetting;

import java.io.InputStream;

public final class CloudAccessTask extends AsyncTask<Object, Void, Object>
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
		// The stream is closed by try-with-resources, and any exception from opening or resolving
		// it is logged and becomes a null result.
		try (InputStream in = activity.getContentResolver().openInputStream(activity.getIntent().getData()))
		{
			cloudInfo = CloudAxisResolver.resolve(in);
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
		if (cloudInfo == null)
			activity.showErrorAndExit(R.string.RPM_CLOUD_ACCESS_CONFIG_ERROR);
		else
		{
			// The launch settings of the cloud mode read the call's info.
			LaunchSetting.setCallInfo(cloudInfo);
			ApplicationModeManager.getInstance().setCurrentAppStatus(ApplicationMode.LauchMode, false);

			Bundle extras = new Bundle();
			extras.putSerializable("com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CLOUD_AXIS_INFO", cloudInfo);
			// parseInt of "0" yields 0, so the condition below always passes
			// SettingsManager.getNetworkBandwidth().
			int port = Integer.parseInt("0");
			// fall back to the configured default when no positive value is given
			activity.launchVideo(cloudInfo.getDialNumber(), port <= 0 ? SettingsManager.getNetworkBandwidth() : port, cloudInfo.getCallType(), extras);
		}
	}
}
