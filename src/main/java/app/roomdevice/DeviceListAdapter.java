/*
 * Adapts a caller-owned list of CallInfo entries to device rows, optionally with an ultrasonic
 * strength icon. The list is kept by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package app.roomdevice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;

import app.call.CallInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
  public List<CallInfo> devices;
  public boolean showUltrasonic;
  public LayoutInflater inflater;
  
  @Override
  public int getCount() {
    return devices.size();
  }

  @Override
  public Object getItem(int position) {
    return devices.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are positions, so they shift when items are removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (null == convertView) {
      convertView = inflater.inflate(R.layout.room_device_list_device_item, parent, false);
    }

    CallInfo device = devices.get(position);
    if (convertView.findViewById(R.id.name) != null) {
      TextView nameView = (TextView) convertView.findViewById(R.id.name);
      // Shows remoteUri when present, otherwise displayName.
      nameView.setText(device.remoteUri == null ? device.displayName : device.remoteUri);
    }

    // The indicator is only made visible, never hidden, so recycled rows rely on all rows of this
    // adapter sharing one flag.
    if (showUltrasonic) {
      ImageView ultrasonicView = (ImageView) convertView.findViewById(R.id.ultrasonic_indicator);
      ultrasonicView.setVisibility(View.VISIBLE);
      int level;
      int direction = device.direction;
      // Direction picks the icon: below 30 is weak, above 70 is strong, and 30 to 70 inclusive is
      // medium; for example, 30 gives medium and 71 gives strong.
      if (direction < 30) {
        level = R.drawable.ultrasonic_icon_weak;
      } else if (direction > 70) {
        level = R.drawable.ultrasonic_icon_strong;
      } else {
        level = R.drawable.ultrasonic_icon_medium;
      }
      ultrasonicView.setImageResource(level);
    }
    return convertView;
  }

  public DeviceListAdapter(Activity context, ArrayList devices,
      boolean showUltrasonic) {
    // A null list is rejected at construction rather than on the first getCount.
    if (devices == null) {
      throw new NullPointerException("DeviceListAdapter cannot accept null deivce list.");
    }
    this.devices = devices;
    this.showUltrasonic = showUltrasonic;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
