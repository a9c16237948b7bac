/*
 * Lets the user pick a room system to control: from detected devices shown with an ultrasonic
 * indicator, from up to five saved room devices, or by typing an address in a dialog. Saved
 * devices are read once through a one-shot CursorLoader, and again whenever a ContentObserver on
 * the room device URI fires; both paths end in loadRecentDevices. The detected list shares the
 * CallListRegistry participants list, and this fragment sits in the registry's pending set between
 * onStart and onStop. Choosing a device starts a room activity with the CallInfo as the DEVICE
 * extra and asks the room service to enter room control.
 */
package app.roomdevice;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.room.ManualRoomDeviceActivity;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;
import com.rallavex.cmad.mobile.android.room.provider.RoomDeviceContract;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;

import app.call.CallInfo;
import app.settings.SettingsManager;
import app.ui2.BaseFragment;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class InputRoomDeviceFragment extends BaseFragment implements AdapterView.OnItemClickListener, Loader.OnLoadCompleteListener, View.OnKeyListener, CallListRegistry.ChangeListener, AdapterView.OnItemLongClickListener {

  public static final Logger LOG = Logger.getLogger(InputRoomDeviceFragment.class.getName());

  public DeviceListAdapter detectedAdapter;

  public ListView detectedList;

  public DeviceListAdapter recentAdapter;

  public View detectedLabel;

  /**
   * Registered in onAttach and unregistered in onDetach, so it must stay the same instance between
   * the two.
   */
  public ContentChangeObserver observer;

  public View noRoomView;

  /**
   * Created in onAttach on the attaching thread's looper; message 1 re-reads the saved devices.
   */
  public Handler handler;

  public ManualInputDialogFragment manualDialog;

  public View rootView;

  /**
   * Backs the recent list by reference and holds at most five entries after a load.
   */
  public ArrayList recentDevices = new ArrayList(10);

  public IRPServiceBinder roomService;

  public final class ContentChangeObserver extends ContentObserver {
    public Context context;
    public Handler handler;

    public ContentChangeObserver(Context context, Handler handler) {
      super(handler);
      this.context = context;
      this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
      // Any change under the URI, including descendants, becomes message 1, so the reload runs on
      // the handler's thread.
      handler.obtainMessage(1).sendToTarget();
    }
  }

  public final void loadRecentDevices(Cursor recentCursor) {
    // A null or empty cursor leaves the previous list in place; otherwise the list is replaced.
    if ((null != recentCursor) && (recentCursor.moveToFirst())) {
      recentDevices.clear();
      do {
        CallInfo callInfo = new CallInfo();
        callInfo.callId = recentCursor.getString(recentCursor.getColumnIndex("_id"));
        // The ip column fills displayName and the name column fills remoteUri, so rows show the
        // name when it is set and the ip otherwise.
        callInfo.displayName = recentCursor.getString(recentCursor.getColumnIndex("ip"));
        callInfo.remoteUri = recentCursor.getString(recentCursor.getColumnIndex("name"));
        callInfo.account = recentCursor.getString(recentCursor.getColumnIndex("password"));
        recentDevices.add(callInfo);
      } while (recentCursor.moveToNext() && recentDevices.size() < 5);
      // The cursor is closed here, which is why the handler checks isClosed before closing it.
      recentCursor.close();
      recentAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onListChanged(ArrayList callInfos) {
    // The no-room hint shows only when the given list is empty; the detected adapter already reads
    // the registry list, so it only needs a refresh.
    noRoomView.setVisibility(callInfos.size() > 0 ? View.GONE : View.VISIBLE);
    detectedAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    CursorLoader cursorLoader = new CursorLoader(activity);
    cursorLoader.setUri(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI);
    // The loader delivers one result to onLoadComplete, which detaches and abandons it; later
    // updates come through the observer.
    cursorLoader.registerListener(0, this);
    cursorLoader.startLoading();
    handler = new Handler() {
      @Override
      public final void handleMessage(Message msg) {
        if (msg.what == 1) {
          Cursor cursor = getActivity().getContentResolver().query(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, null, null, null, null);
          loadRecentDevices(cursor);
          if (cursor != null && !cursor.isClosed()) {
            cursor.close();
          }
        }
      }
    };
    observer = new ContentChangeObserver(activity, handler);
    activity.getContentResolver().registerContentObserver(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, true, observer);
    // Bound here and unbound in onDetach.
    roomService = RPServiceBinderFactory.getBinder(activity, null);
    IRPService localService = roomService.getService();
    // Discovery starts here only if the service is already bound and MainService reports it is
    // initialized. A RemoteException is dropped.
    if (localService != null && MainService.getInstance().isServiceInitialized()) {
      LOG.info("startSonicDiscover on InputRoomDeviceFrag attach");
      try {
        localService.startSonicDiscover();
      } catch (RemoteException e) {
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The view is inflated once and reused when the fragment's view is recreated, so widget fields
    // and adapters keep their state.
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.input_room_device, null);
    detectedLabel = rootView.findViewById(R.id.detected_label);
    noRoomView = rootView.findViewById(R.id.no_room_detected);
    // The registry's own list object is passed, so the adapter sees registry changes after
    // notifyDataSetChanged.
    ArrayList callInfos = CallListRegistry.getInstance().participants;
    if (callInfos.size() > 0) {
      noRoomView.setVisibility(View.GONE);
    }
    detectedList = (ListView) rootView.findViewById(R.id.detectedList);
    detectedAdapter = new DeviceListAdapter(getActivity(), callInfos, true);
    detectedList.setAdapter(detectedAdapter);
    detectedList.setOnItemClickListener(this);

    ListView recentList = (ListView) rootView.findViewById(R.id.recent_list);
    recentAdapter = new DeviceListAdapter(getActivity(), recentDevices, false);
    recentList.setAdapter(recentAdapter);
    recentList.setOnItemClickListener(this);
    recentList.setOnItemLongClickListener(this);

    ((Button) rootView.findViewById(R.id.manual_btn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        manualDialog = new ManualInputDialogFragment();
        manualDialog.setStyle(1, 0);
        ManualInputDialogFragment local = manualDialog;
        // Enter in the dialog's input field is handled by this fragment's onKey.
        local.keyListener = InputRoomDeviceFragment.this;
        local.show(getFragmentManager(), "Room System IP");
      }
    });
    return rootView;
  }

  public static final class ManualInputDialogFragment extends DialogFragment {

    /**
     * Must be set before the dialog creates its view; otherwise the input field gets no key
     * listener.
     */
    public View.OnKeyListener keyListener;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View dialogView = inflater.inflate(R.layout.input_room_device_dialog, container, false);
      if (keyListener != null) {
        dialogView.findViewById(R.id.manual_input).setOnKeyListener(keyListener);
      }
      return dialogView;
    }
  }

  @Override
  public final void onDetach() {
    roomService.unbind(getActivity());
    getActivity().getContentResolver().unregisterContentObserver(observer);
    super.onDetach();
  }

  @Override
  public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    Object obj;
    CallInfo callInfo;

    // Without IP connectivity no device is opened, and a long toast is shown instead.
    if (NotificationCenter.getInstance().isIPAvailable()) {
      obj = adapter.getAdapter().getItem(position);
      if (obj instanceof CallInfo) {
        callInfo = (CallInfo)obj;
        if ((null == callInfo) || (null == callInfo.displayName) || (callInfo.displayName.isEmpty())) {
          return;
        }
        // Recent entries open the manual room activity and detected entries open the room device
        // activity; remote errors when entering room control are dropped.
        if (adapter.getId() == R.id.recent_list) {
          startActivity(new Intent(getActivity(), ManualRoomDeviceActivity.class).putExtra("DEVICE", callInfo));
          try {
            IRPService service = roomService.getService();
            if (service != null) {
              service.setInRoomControl(true);
            }
          } catch (RemoteException ignore) {
          }
        } else {
          if (adapter.getId() == R.id.detectedList) {
            startActivity(new Intent(getActivity(), RoomDeviceActivity.class).putExtra("DEVICE", callInfo));
            try {
              IRPService service = roomService.getService();
              if (service != null) {
                service.setInRoomControl(true);
              }
            } catch (RemoteException ignore) {
            }
          }
        }
      }
    } else {
      Toast.makeText(getActivity(), R.string.SWAP_ERROR_NO_NETWORK, 1).show();
    }
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
    // Only the recent list has this listener, so position indexes recentDevices; the entry is
    // removed at once, and its database row is deleted by _id on a background thread.
    final CallInfo callInfo = (CallInfo) recentDevices.remove(position);
    if (callInfo != null) {
      final ContentResolver resolver = getActivity().getContentResolver();
      AsyncTask.execute(new Runnable() {
        @Override
        public void run() {
          resolver.delete(RoomDeviceContract.RoomDeviceColumns.CONTENT_ID_URI_BASE, "_id = ?", new String[] { callInfo.callId });
        }
      });
      recentAdapter.notifyDataSetChanged();
    }
    return true;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    // Acts only when Enter is released (action 1) in an EditText, so the key-down event passes
    // through.
    if (keyCode == KeyEvent.KEYCODE_ENTER && v instanceof EditText && 1 == event.getAction()) {
      if (NotificationCenter.getInstance().isIPAvailable()) {
        String input = ((EditText) v).getText().toString();
        if (!TextUtils.isEmpty(input)) {
          CallInfo callInfo = new CallInfo();
          callInfo.displayName = input;
          callInfo.remoteUri = input;
          startActivity(new Intent(getActivity(), ManualRoomDeviceActivity.class).putExtra("DEVICE", callInfo));
          try {
            IRPService service = roomService.getService();
            if (service != null) {
              service.setInRoomControl(true);
            }
          } catch (RemoteException ignore) {
          }
          // The dialog is closed only after a non-empty entry; manualDialog is the one shown from
          // the manual button.
          manualDialog.dismiss();
        }
      } else {
        Toast.makeText(getActivity(), R.string.SWAP_ERROR_NO_NETWORK, 1).show();
      }
      // Enter-up is consumed even when the input is empty or there is no network.
      return true;
    }
    return false;
  }

  @Override
  public final void onLoadComplete(Loader loader, Object data) {
    loadRecentDevices((Cursor) data);
    loader.unregisterListener(this);
    loader.abandon();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Logger logger = SettingsManager.logger;
    // Each resume hides the detected section and the no-room hint; in this class only
    // onListChanged shows anything again, and it toggles only the hint.
    detectedLabel.setVisibility(View.GONE);
    detectedList.setVisibility(View.GONE);
    noRoomView.setVisibility(View.GONE);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The fragment is in the registry's pending set only while started and is removed in onStop.
    CallListRegistry.getInstance().pending.add(this);
  }

  @Override
  public final void onStop() {
    CallListRegistry.getInstance().pending.remove(this);
    super.onStop();
  }
}
