/*
 * Shows a pairing-in-progress screen for one room device: a status line naming the device above a
 * wave animation. Later calls replace that line with a failure message or another status.
 */
package com.rallavex.cmad.mobile.android.room;

import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.lib.R;

public class ConnectRoomDeviceFragment extends Fragment{

	private RoomDevice device;
	private TextView textView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.room_device_progressing, container, false);
		textView = (TextView) v.findViewById(R.id.connect_room_device_status);
		// setDevice must be called before the view is created for the device name to appear;
		// otherwise the layout's own text stays.
		if(device!= null){
			String txt = getResources().getString(R.string.PAIR_WITH, device.getNameOrIp());
			textView.setText(txt);
		}
		
		ImageView mpv = (ImageView) v.findViewById(R.id.rc_micro_wave);
		// The cast assumes the layout gives this image an animation drawable.
		AnimationDrawable d = (AnimationDrawable) mpv.getDrawable();
		d.start();
		
		return v;
	}

	public void setDevice(RoomDevice device){
		this.device = device;
	}

	/**
	 * Posting to the text view lets other threads call this. It still needs onCreateView to have
	 * run, since textView is set there.
	 */
	public void setPairingFailed() {
		textView.post(new Runnable() {
			
			@Override
			public void run() {
				textView.setText(R.string.PAIR_FAILED);
				
			}
		});
		
	}

	/**
	 * Unlike setPairingFailed this writes directly, so callers must be on the UI thread.
	 */
	void setStatus(String status) {
		
		textView.setText(status);
	}
}
