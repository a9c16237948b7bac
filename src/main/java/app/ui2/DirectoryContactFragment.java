/*
 * Shows a directory contact held in contactData, which must be set before onCreateView because
 * bindViews reads it. bindViews fills the text fields and lists the contact's devices, each row
 * showing the number a call would use, and DeviceItemClickListener handles taps on them. Static
 * helpers choose the H.323 or SIP dial number from a merged map and start a video call, and
 * findContactIdByUniqueId looks for a saved local contact with the same unique id.
 */
package app.ui2;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.roomdevice.DeviceEventListener;
import app.settings.SettingsManager;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class DirectoryContactFragment extends Fragment {

  public static final Logger LOG = Logger.getLogger(DirectoryContactFragment.class.getName());

  /**
   * Keys read here: userName, title, phoneNum, email, location, and devices, a list of maps with
   * deviceName.
   */
  public Map<String, Object> contactData;
  public View rootView;
  public DeviceEventListener presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.directory_contact_item_frag, container, false);
    // A click listener on the root makes it clickable, so taps on empty parts of the page are
    // handled here.
    rootView.setOnClickListener(BaseFragment.EMPTY_CLICK_LISTENER);

    bindViews();
    return rootView;
  }

  public void bindViews() {
    String userName = (String) contactData.get("userName");
    ((TextView) rootView.findViewById(R.id.add_contact_display_name)).setText(userName);
    String title = (String) contactData.get("title");
    ((TextView) rootView.findViewById(R.id.add_contact_title)).setText(title);
    String phone = (String) contactData.get("phoneNum");
    ((TextView) rootView.findViewById(R.id.add_contact_phone)).setText(phone);
    String email = (String) contactData.get("email");
    ((TextView) rootView.findViewById(R.id.add_contact_email)).setText(email);
    String location = (String) contactData.get("location");
    ((TextView) rootView.findViewById(R.id.add_contact_location)).setText(location);
    final List devices = (List) contactData
            .get("devices");

    SimpleAdapter devicesAdapter = new SimpleAdapter(getActivity(), devices,
            R.layout.directory_contact_item_devices,
            new String[] { "deviceName" },
            new int[] { R.id.directory_result_device_name }) {

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);
        // The device map is copied and contactData is laid over it, so a key present in both takes
        // the contact's value; for example, a contact-level extension replaces the device's
        // extension.
        HashMap map = new HashMap((Map) devices.get(position));
        map.putAll(contactData);
        TextView tip = (TextView) result.findViewById(R.id.tip);
        // The H.323 number wins; the SIP URL is shown only when no H.323 value exists, and the tip
        // is empty when neither exists.
        tip.setText((TextUtils.isEmpty(getH323Number(map))) ? getSipNumber(map)
                : getH323Number(map));
        return result;
      }
    };

    ((ListView) rootView.findViewById(R.id.search_directory_result_devices)).setAdapter(devicesAdapter);
    ((ListView) rootView.findViewById(R.id.search_directory_result_devices))
            .setOnItemClickListener(new DeviceItemClickListener(this));
  }

  /**
   * Returns the _id of the first local contact whose common_unique_id matches, or -1 for a null id
   * or no match.
   */
  public long findContactIdByUniqueId(String uniqueId) {
    if (uniqueId == null)
      return -1;
    Cursor c = null;
    try {
      c = getActivity().getContentResolver().query(
              LocalContactsContract.LocalContacts.CONTENT_URI, null, "common_unique_id=?",
              new String[] { uniqueId }, null);
      while (c.moveToNext()) {
        long id = c.getLong(c.getColumnIndex("_id"));
        return id;
      }
    }
    finally {
      // Runs even when the loop returns, so the cursor is closed on both paths.
      if (c != null)
        c.close();
    }

    return -1;
  }

  /**
   * Builds an intent with the dial number, call type and network bandwidth from SettingsManager,
   * but only its extras bundle reaches startVideoCall.
   */
  public static void placeCall(final DirectoryContactFragment dis, final String callType,
          final String dialNumber) {
    Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
    intent.putExtra("rallavex.videocall.dialnumber", dialNumber);
    intent.putExtra("rallavex.videocall.calltype", callType);
    intent.putExtra("rallavex.videocall.callrate", SettingsManager.getNetworkBandwidth());
    String pkgName = dis.getActivity().getApplicationContext().getPackageName();
    intent.setPackage(pkgName);
    RallavexVideoCallReceiver.startVideoCall(dis.getActivity().getApplicationContext(),
            intent.getExtras());
  }

  /**
   * Takes the first non-empty of extension, h323URL and h323Alias, in that order; for example an
   * empty extension and an h323URL of "x" give "x". Returns "" when all are empty.
   */
  public static String getH323Number(HashMap map) {
    String dialNumber = (String) map.get("extension");
    if (!TextUtils.isEmpty(dialNumber)) {
      return dialNumber;
    }
    dialNumber = (String) map.get("h323URL");
    if (!TextUtils.isEmpty(dialNumber)) {
      return dialNumber;
    }
    dialNumber = (String) map.get("h323Alias");
    if (!TextUtils.isEmpty(dialNumber)) {
      return dialNumber;
    }
    return "";
  }

  /**
   * Returns sipURL, or "" when it is missing or empty.
   */
  public static String getSipNumber(HashMap map) {
    String dialNumber = (String) map.get("sipURL");
    if (!TextUtils.isEmpty(dialNumber)) {
      return dialNumber;
    }
    return "";
  }

}
