/*
 * Shows a twelve-key DTMF keypad in a grid. Each tap replays the key as a down and up key event on
 * the info view. When a listener is set, the tap also posts the key's label as message 1005 to
 * that listener's controlHandler. CallMessageHandler maps code 1005 to a DTMF command.
 */
package app.roomdevice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.rallavex.cmad.mobile.android.R;

public final class DtmfDialerFragment extends Fragment implements AdapterView.OnItemClickListener {

  public DtmfListener listener;

  public GridView keyGrid;

  public View infoView;

  public final static String TAG = DtmfDialerFragment.class.getSimpleName();

  /**
   * These are the grid labels; each index matches the key code at the same index in keyCodes, so
   * both arrays must keep the same order and length.
   */
  public final static String[] keys = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#" };

  public static final int[] keyCodes = new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
      KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_0,
      KeyEvent.KEYCODE_POUND };

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dtmfView = inflater.inflate(R.layout.dtmf_dialer2, container, false);
    infoView = dtmfView.findViewById(R.id.dtmf_info);
    keyGrid = (GridView) dtmfView.findViewById(R.id.dtmf_keys);
    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.dtmf_key, keys);
    keyGrid.setAdapter(adapter);
    keyGrid.setOnItemClickListener(this);
    return dtmfView;
  }

  @Override
  public final void onDestroyView() {
    listener = null;
    keyGrid.setOnItemClickListener(this);
    super.onDestroyView();
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    View infoView = this.infoView;
    // Action 0 followed by action 1 is a key down then a key up, which makes one full press.
    infoView.dispatchKeyEvent(new KeyEvent(0, keyCodes[position]));
    infoView.dispatchKeyEvent(new KeyEvent(1, keyCodes[position]));
    DtmfListener local = listener;
    if (local != null) {
      String key = keys[position];
      // The listener must be a RoomControlFragment, because it is cast to one to reach its
      // controlHandler.
      RoomControlFragment target = (RoomControlFragment) local;
      target.controlHandler.obtainMessage(1005, key).sendToTarget();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  public interface DtmfListener {
  }
}
