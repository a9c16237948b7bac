package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.rallavex.cmad.mobile.android.tablet.CheckActivity;

import permission.PermissionHelper;

public final class SettingsListener implements DialogInterface.OnClickListener
{
	/**
	 * Opens the app's page in the system settings, where the permissions can be granted; the
	 * result comes back to CheckActivity under REQUEST_CODE_SETTINGS.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(intent, PermissionHelper.REQUEST_CODE_SETTINGS);
	}

	public final CheckActivity activity;
	public SettingsListener(CheckActivity activity)
	{
		this.activity = activity;
	}
}
