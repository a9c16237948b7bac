/*
 * Shows pairing progress for a room device as a status line naming the device plus a running
 * animation. device must be assigned before the view is created; otherwise the status keeps the
 * layout's own text.
 */
package app.roomdevice;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;

import app.call.CallInfo;

public final class PairProgressFragment extends Fragment {
  public CallInfo device;

  public TextView statusText;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.room_device_progressing, container, false);
    statusText = (TextView) result.findViewById(R.id.connect_room_device_status);
    if (device != null) {
      Resources resources = getResources();
      Object[] arrayOfObject = new Object[1];
      CallInfo callInfo = device;
      // Names the device by remoteUri when set, otherwise by displayName, and formats that name
      // into the pairing string.
      arrayOfObject[0] = callInfo.remoteUri == null ? callInfo.displayName : callInfo.remoteUri;
      String statusStr = resources.getString(R.string.PAIR_WITH, arrayOfObject);
      statusText.setText(statusStr);
    }
    ((AnimationDrawable) ((ImageView) result.findViewById(R.id.rc_micro_wave)).getDrawable()).start();
    return result;
  }

}
