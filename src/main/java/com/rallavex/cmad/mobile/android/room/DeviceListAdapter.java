/*
 * Adapts a list of room devices for a ListView, one row per device showing its name or IP. When
 * built for auto-detected devices, each row also shows an ultrasonic strength icon picked from the
 * device's SNR.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.lib.R;

import java.util.List;
import java.util.Objects;

public class DeviceListAdapter extends BaseAdapter{

	/**
	 * The caller's list is held by reference, so changes to it show after notifyDataSetChanged.
	 */
	private List<RoomDevice> devices;
	private LayoutInflater inflater;
	private boolean autoDetected;
	
	public DeviceListAdapter(Context context, List<RoomDevice> devices,boolean autoDetected){
		Objects.requireNonNull(devices, "DeviceListAdapter cannot accept null deivce list.");
		 this.devices = devices;
		 this.autoDetected=autoDetected;
		 this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public RoomDevice getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows are reused as given, and only the name and indicator are rewritten.
		if(view == null){
			view = inflater.inflate(R.layout.room_device_list_device_item, parent, false);
		}
		RoomDevice roomDevice = getItem(position);
		if(view.findViewById(R.id.name)!=null){
			((TextView)view.findViewById(R.id.name)).setText(roomDevice.getNameOrIp());
		}
		
		// When this is false the indicator's visibility is left as the layout or a recycled row
		// set it.
		if(autoDetected){
			ImageView viewUltrasonicIndicator=(ImageView)view.findViewById(R.id.ultrasonic_indicator);
			viewUltrasonicIndicator.setVisibility(View.VISIBLE);
			int snr=roomDevice.getSnr();
			// Below 30 is weak, above 70 strong, and 30 to 70 inclusive is medium; an SNR of 30
			// gives medium and 71 gives strong.
			if(snr<30){
				viewUltrasonicIndicator.setImageResource(R.drawable.ultrasonic_icon_weak);
			}
			else if(snr>70){
				viewUltrasonicIndicator.setImageResource(R.drawable.ultrasonic_icon_strong);
			}
			else{
				viewUltrasonicIndicator.setImageResource(R.drawable.ultrasonic_icon_medium);
			}
		}
		return view;
	}

}
