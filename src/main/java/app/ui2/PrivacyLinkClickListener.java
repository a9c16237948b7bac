/*
 * Opens the privacy page for InputEmailFragment by sending a view intent for the PLCM_PRIVACY_URL
 * string resource.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;

public final class PrivacyLinkClickListener implements View.OnClickListener
{
	public void onClick(View v)
	{
		Uri uri = Uri.parse(host.getString(R.string.PLCM_PRIVACY_URL));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		host.startActivity(intent);
	}

	public final InputEmailFragment host;
	public PrivacyLinkClickListener(InputEmailFragment host)
	{
		this.host = host;
	}
}
