/*
 * Drives the screen where the user picks a room device to control: from devices found by sonic
 * discovery, from up to five recent devices read from the room device provider, or by typing an
 * address into a dialog. On attach it loads the recent list once, registers a content observer
 * whose messages reload it, binds the service and may start discovery. Discovered devices arrive
 * through SonicDiscoverHolder callbacks between onStart and onStop. A recent or typed device opens
 * ManualRoomDeviceActivity, a discovered one opens RoomDeviceActivity, and both then mark the
 * service as in room control.
 */
package com.rallavex.cmad.mobile.android.room;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.Loader.OnLoadCompleteListener;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.provider.RoomDevices;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.tablet.FragBase;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class InputRoomDeviceFrag extends FragBase implements OnItemClickListener,
				OnLoadCompleteListener<Cursor>, OnKeyListener,
				SonicDiscoverHolder.DataChangeCallback, OnItemLongClickListener {
	private static final Logger LOGGER = Logger.getLogger(InputRoomDeviceFrag.class.getName());
	private View bodyView;
	private DeviceListAdapter detectedListAdapter;
	private InputDialogFrag inputDialog;
	private DeviceListAdapter recentListAdapter;
	/**
	 * Shared with recentListAdapter, so it must be changed in place and followed by
	 * notifyDataSetChanged. loadDeviceData fills it with at most five devices.
	 */
	private List<RoomDevice> recentyDevices = new ArrayList<RoomDevice>(10);
	private View discoveredList;
	private View discoveredLabel;
	private View noRoomDetectedView;
	private Handler mHandler;
	private ContentObserver mContentObserver;
	
	private IRPServiceBinder binder;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The loader runs once: onLoadComplete unregisters and abandons it after the first result,
		// and later refreshes go through the content observer.
		CursorLoader loader = new CursorLoader(activity);
		loader.setUri(RoomDevices.RoomDeviceTable.CONTENT_URI);
		loader.registerListener(0, this);
		loader.startLoading();
		
		// Created in onAttach on the main thread, so reloads triggered by the observer run there,
		// with the query made synchronously in handleMessage.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DEVICE_PAIRED) {
				    Cursor cursor = getActivity().getContentResolver().query(RoomDevices.RoomDeviceTable.CONTENT_URI, 
                            null, null, null, null);
				    loadDeviceData(cursor);
				}
			}
		};
		mContentObserver = new DeviceContentObserver(activity,mHandler);
		// Passing true also reports changes to URIs below CONTENT_URI, such as single rows.
		activity.getContentResolver().registerContentObserver(RoomDevices.RoomDeviceTable.CONTENT_URI, true, mContentObserver);

		// Start sonic discovery as soon as the page is attached
		binder= RPServiceBinderFactory.getBinder(activity, null);
		IRPService service=binder.getService();
		// Discovery starts only when the service is bound and MainService has finished
		// initializing; a RemoteException from the call is dropped.
		if(service!=null && MainService.getInstance().isServiceInitialized()){
			LOGGER.info("startSonicDiscover on InputRoomDeviceFrag attach");
			try {
				service.startSonicDiscover();
			} catch (RemoteException e) {
				//ignore
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so onDataChange, which touches views, does not run for a
		// stopped fragment.
		SonicDiscoverHolder.getInstance().registerCallback(this);
	}
	
	@Override
	public void onStop() {
		SonicDiscoverHolder.getInstance().unregisterCallback(this);
		super.onStop();
	}

	@Override
	public void onDetach() {
		// Releases the binding and observer taken in onAttach. getActivity is still set here
		// because super.onDetach has not yet run.
		binder.unbind(getActivity());
		getActivity().getContentResolver().unregisterContentObserver(mContentObserver);
		super.onDetach();
	}

    @Override
    public void onResume() {
    	super.onResume();
    	// Applies the saved setting each time the fragment resumes. This relies on onCreateView
    	// having set the views it touches.
    	setAutoDiscover(SettingUtil.getSonicAutoDiscover());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and returned again when the view is recreated, so adapters and
		// listeners are set up only once.
		if(bodyView!=null) {
		    return bodyView;
		}
		bodyView = inflater.inflate(R.layout.input_room_device, null);
		
		discoveredLabel=bodyView.findViewById(R.id.detected_label);
		noRoomDetectedView=bodyView.findViewById(R.id.no_room_detected);
				
		// The adapter wraps the holder's own list, so onDataChange only needs to notify it. The
		// empty-state view is hidden at once when devices were already found.
		List<RoomDevice> discoveredDeviceList=SonicDiscoverHolder.getInstance().getDiscoveredDevices();
		if(discoveredDeviceList.size()>0){
			noRoomDetectedView.setVisibility(View.GONE);
		}
		ListView detectedList=(ListView) bodyView.findViewById(R.id.detectedList);		
		discoveredList=detectedList;
		detectedListAdapter = new DeviceListAdapter(getActivity(), discoveredDeviceList,true);
		detectedList.setAdapter(detectedListAdapter);
		detectedList.setOnItemClickListener(this);
		
		ListView tmpView = (ListView) bodyView.findViewById(R.id.recent_list);
		recentListAdapter = new DeviceListAdapter(getActivity(),recentyDevices,false);
		tmpView.setAdapter(recentListAdapter);   	
		tmpView.setOnItemClickListener(this);
		tmpView.setOnItemLongClickListener(this);

		Button manualBtn = (Button) bodyView.findViewById(R.id.manual_btn);
		manualBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog gets this fragment as its key listener, so Enter in its field reaches
				// onKey.
				inputDialog = new InputDialogFrag();
				inputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				inputDialog.setOnKeyListener(InputRoomDeviceFrag.this);
				inputDialog.show(getFragmentManager(), "Room System IP");
			}
		});;
		
		return bodyView;
	}
	
	protected LayoutInflater getInflater() {
		return getActivity().getLayoutInflater();
	}

	/**
	 * Turning this on shows the list and starts discovery; turning it off hides the list and stops
	 * discovery. The choice is saved either way, even when the service call throws.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		IRPService service=binder.getService();		
		try {
			if(isChecked){
				if(discoveredList!=null){
					discoveredList.setVisibility(View.VISIBLE);
				}
				service.startSonicDiscover();
			}
			else{
				if(discoveredList!=null){
					discoveredList.setVisibility(View.GONE);
				}
				service.stopSonicDiscover();
			}
		} catch (RemoteException e) {
			System.out.println(e);
		}
		SettingUtil.setSonicAutoDiscover(isChecked);
	}
	private static final int MSG_DEVICE_PAIRED = 1;

	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
		loadDeviceData(data);
		loader.unregisterListener(this);
		loader.abandon();
	}

	private void loadDeviceData(Cursor data) {
		// Rows are read from the first until the cursor ends or five devices are held; with eight
		// rows only the first five are kept. The list is cleared only when there is at least one
		// row, so an empty result leaves the old entries.
		if(data!=null&& data.moveToFirst()){
			recentyDevices.clear();
			do{
				RoomDevice dev = new RoomDevice();
				// Columns are looked up by name, so the provider's table must have _id, ip, name
				// and password.
				dev.setId(data.getString(data.getColumnIndex("_id")));
				dev.setIp(data.getString(data.getColumnIndex("ip")));
				dev.setName(data.getString(data.getColumnIndex("name")));
				dev.setPassword(data.getString(data.getColumnIndex("password")));
				recentyDevices.add(dev);
			}while(data.moveToNext()&&recentyDevices.size()<5);
		
			// The cursor is closed here when it had rows, and below when it was empty.
			data.close();
			recentListAdapter.notifyDataSetChanged();
		}else if(data!=null){
			data.close();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up of Enter in an EditText is handled, so one press acts once. The key-down
		// and other keys return false and reach the field.
		if (keyCode==KeyEvent.KEYCODE_ENTER 
				&& v instanceof EditText 
				&& KeyEvent.ACTION_UP == event.getAction()) {

			if (NotificationCenter.getInstance().isIPAvailable()) {
			    String input = ((EditText) v).getText().toString();
			    // The typed text serves as both IP and name. Empty input leaves the dialog open.
			    if (!TextUtils.isEmpty(input)) {
			     RoomDevice device = new RoomDevice();
			     device.setIp(input);
			     device.setName(input);
			     onRoomDeviceInput(device);
			     inputDialog.dismiss();
			    }
			   } else {
			    showNoNetwrok();
			   }		  
			
			return true;
		}
		return false;
	}

    @Override
    public void onDataChange(List<RoomDevice> dict) {
        // dict is the holder's discovered list, the same one the detected adapter wraps.
        if(dict.size()>0){
			noRoomDetectedView.setVisibility(View.GONE);
		}
		else{
			noRoomDetectedView.setVisibility(View.VISIBLE);
		}
        detectedListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if (NotificationCenter.getInstance().isIPAvailable()) {
    		Object o = parent.getAdapter().getItem(position);
    		if (o instanceof RoomDevice) {
    			RoomDevice dev = (RoomDevice) o;
    			if (dev != null) {
    				String ip = dev.getIp();
    				// Devices without an IP are ignored.
    				if (null == ip || ip.isEmpty()) {
    					return;
    				}
    				
    				// The list's id decides the target: recent rows open the manual screen, and
    				// discovered rows the auto-detected one.
    				int listId = parent.getId();
    				
    				if (listId == R.id.recent_list) {
    					onRoomDeviceInput(dev);
    				} else if (listId == R.id.detectedList){
    					onRoomDeviceAuto(dev);
    				}
    			}
    		}
    	} else {
    		showNoNetwrok();
    	}
    }

    private void showNoNetwrok() {
    	Toast.makeText(getActivity(), R.string.SWAP_ERROR_NO_NETWORK,
    			Toast.LENGTH_LONG).show();
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The long-click listener is set only on the recent list, so position indexes
        // recentyDevices. The row leaves the screen at once, while the provider delete runs on a
        // background thread.
        final RoomDevice device = recentyDevices.remove(position);
        if(device!=null){
            final ContentResolver resolver = getActivity().getContentResolver();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    resolver.delete(RoomDevices.RoomDeviceTable.CONTENT_ID_URI_BASE, 
                            "_id = ?",
                            new String[] { device.getId()});
                }
            });
            recentListAdapter.notifyDataSetChanged();
        }
        return true;
    }
	
	/**
	 * Starts the activity first, then tells the service it is in room control. A missing service
	 * or a RemoteException skips only that second step.
	 */
	private void onRoomDeviceInput(RoomDevice dev) {
		Intent intent = createRoomDeviceIntent(dev, ManualRoomDeviceActivity.class);
		startActivity(intent);
		
		try {
			IRPService service = binder.getService();
			if (service != null) {
				service.setInRoomControl(true);
			}
		} catch (RemoteException e) {
			
		}
	}

	/**
	 * Works like onRoomDeviceInput but opens RoomDeviceActivity, for devices from sonic discovery.
	 */
	private void onRoomDeviceAuto(RoomDevice dev) {
		
		Intent intent = createRoomDeviceIntent(dev, RoomDeviceActivity.class);
		startActivity(intent);
		
		try {
			IRPService service = binder.getService();
			if (service != null) {
				service.setInRoomControl(true);
			}
		} catch (RemoteException e) {
			
		}
	}

	/**
	 * Subclasses can override this to change the intent; the device travels under the extra key
	 * DEVICE.
	 */
	protected Intent createRoomDeviceIntent(RoomDevice dev,
			Class<? extends RoomDeviceActivity> clazz) {
		return new Intent(getActivity(), clazz).putExtra("DEVICE", dev);
	}
	
	/**
	 * setOnKeyListener must be called before the dialog's view is created, since the listener is
	 * attached to the input field only in onCreateView.
	 */
	public static class InputDialogFrag extends DialogFragment {
		private OnKeyListener mKeyListener;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View v = inflater.inflate(R.layout.input_room_device_dialog, container, false);
			if(mKeyListener!= null){
				v.findViewById(R.id.manual_input).setOnKeyListener(mKeyListener);
			}
			return v;
		}

		public void setOnKeyListener(OnKeyListener keyListener) {
			this.mKeyListener = keyListener;
		}
	}

	/**
	 * Needs the views from onCreateView. When on, the empty-state view is shown only if no device
	 * is detected yet; when off, all three views are hidden.
	 */
	public void setAutoDiscover(boolean b) {
		
		if(b){
			discoveredLabel.setVisibility(View.VISIBLE);
			discoveredList.setVisibility(View.VISIBLE);
			if(detectedListAdapter.getCount()==0){
				noRoomDetectedView.setVisibility(View.VISIBLE);
			}
		}
		else{
			discoveredLabel.setVisibility(View.GONE);
			discoveredList.setVisibility(View.GONE);
			noRoomDetectedView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Turns any change under the device URI into a MSG_DEVICE_PAIRED message, so the reload runs
	 * on the handler's thread whatever selfChange is.
	 */
	private class DeviceContentObserver extends ContentObserver {
		private Context mContext;
		private Handler mHandler;

		public DeviceContentObserver(Context context,Handler handler) {
			super(handler);
			mContext = context;
			mHandler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			mHandler.obtainMessage(MSG_DEVICE_PAIRED).sendToTarget();
		}
	}
}
