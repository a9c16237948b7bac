/*
 * Shows one local contact's details with H.323 and SIP call buttons. A button either dials on this
 * device or hands the call to a room device when a presenter is set. onCreate reads the editable
 * flag from the arguments, and onCreateView uses it to decide whether to wrap the item in a menu
 * bar with delete, edit and back actions. The listeners it creates read back contact and
 * callPresenter. The static helpers take the fragment explicitly and work from its contact and
 * activity.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.LocalContact;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.R;

import app.settings.SettingsManager;
import app.ui.fecc.MenuBar;
import app.ui.fecc.MenuLayouts;
import app.ui.fecc.RightBarItem;
import app.ui.fecc.TitleItem;

@SuppressWarnings("deprecation")
public final class ContactItemFragment extends BaseFragment {
    /**
     * Contacts fragment that owns this item. The back and edit listeners call through it to pop
     * this fragment or show the contact detail.
     */
    public final LocalContactsFragment callPresenter;
    public final LocalContact contact;
    public View itemView;
    /**
     * Set in onCreate from the arguments. It stays false with no arguments or no flag, which
     * returns the bare item view without a menu bar.
     */
    public boolean editable;
    public static final int NONE;

    static {
        NONE = 0;
    }

    public ContactItemFragment(LocalContactsFragment localcontactsfragment, LocalContact contact1) {
        callPresenter = localcontactsfragment;
        contact = contact1;
    }

    /**
     * Starts a local video call with the given type string and dial number, using the configured
     * bandwidth as the rate. When checkCallTypeAvailable rejects the type, only its message
     * appears and no call starts. Only the extras go to startVideoCall, so the action and package
     * set on the intent are not passed.
     */
    public static void dialCall(ContactItemFragment contactitemfragment, String s, String s1) {
        CallType calltype2 = CallType.valueFromString(s);
        if (contactitemfragment.checkCallTypeAvailable(calltype2)) {
            Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
            intent.putExtra("rallavex.videocall.dialnumber", s1);
            intent.putExtra("rallavex.videocall.calltype", s);
            intent.putExtra("rallavex.videocall.callrate", SettingsManager.getNetworkBandwidth());
            intent.setPackage(contactitemfragment.getActivity().getApplicationContext().getPackageName());
            RallavexVideoCallReceiver.startVideoCall(contactitemfragment.getActivity().getApplicationContext(), intent.getExtras());
        }
    }

    /**
     * Picks the H.323 number to show: the extension if non-empty, else the name if non-empty, else
     * the IP address, which may itself be empty. Example: extension empty, name "room1" gives
     * "room1".
     */
    public static String getDisplayNumber(ContactItemFragment contactItemFragment) {
        String number;
        if (!TextUtils.isEmpty(contactItemFragment.contact.h323Extension)) {
            number = contactItemFragment.contact.h323Extension;
        } else if (TextUtils.isEmpty(contactItemFragment.contact.h323Name)) {
            number = contactItemFragment.contact.ipAddress;
        } else {
            number = contactItemFragment.contact.h323Name;
        }
        return number;
    }

    public static TextView findTextView(View view, int i) {
        TextView textview = (TextView) view.findViewById(i);
        return textview;
    }

    /**
     * True when the contact has a non-empty SIP URL. onCreateView uses it to decide whether the
     * SIP button appears.
     */
    public final boolean hasSipAddress() {
        boolean flag;
        if (!TextUtils.isEmpty(contact.sipUrl)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            editable = args.getBoolean(DialerTabs.ARG_EDITABLE, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        itemView = layoutinflater.inflate(R.layout.contact_item_frag, viewgroup, false);
        itemView.setOnClickListener(BaseFragment.EMPTY_CLICK_LISTENER);

        findTextView(itemView, R.id.add_contact_display_name).setText(contact.displayName);
        findTextView(itemView, R.id.add_contact_title).setText(contact.title);
        findTextView(itemView, R.id.add_contact_phone).setText(contact.phone);
        findTextView(itemView, R.id.add_contact_email).setText(contact.email);
        findTextView(itemView, R.id.add_contact_location).setText(contact.location);
        findTextView(itemView, R.id.add_contact_device_name).setText(contact.deviceName);

        Button h323Button = (Button) itemView.findViewById(R.id.h323_call_contact_button);
        // With a presenter and an H.323 extension or name, the button always shows and targets the
        // room device, whatever the local H.323 support. Otherwise it shows for a local call only
        // when an extension or name exists and H.323 is supported. Example: no presenter, name
        // set, H.323 unsupported gives a hidden button.
        if (presenter == null || (TextUtils.isEmpty(contact.h323Extension) && TextUtils.isEmpty(contact.h323Name))) {
            if ((TextUtils.isEmpty(contact.h323Extension) && TextUtils.isEmpty(contact.h323Name))
                    || !SettingsManager.isH323Supported()) {
                h323Button.setVisibility(View.GONE);
            } else {
                h323Button.setVisibility(View.VISIBLE);
                h323Button.setOnClickListener(new H323CallClickListener(this));
            }
        } else {
            h323Button.setVisibility(View.VISIBLE);
            h323Button.setOnClickListener(new DeviceCallClickListener(this));
        }
        Button sipButton = (Button) itemView.findViewById(R.id.sip_call_contact_button);
        // Same rule for SIP. With a presenter and a SIP URL the button sends to the room device;
        // otherwise it needs a SIP URL and local SIP support to show.
        if (presenter == null || !hasSipAddress()) {
            if (!hasSipAddress() || !SettingsManager.isSipSupported()) {
                sipButton.setVisibility(View.GONE);
            } else {
                sipButton.setVisibility(View.VISIBLE);
                sipButton.setOnClickListener(new SipCallClickListener(this));
            }
        } else {
            sipButton.setVisibility(View.VISIBLE);
            sipButton.setOnClickListener(new RoomCallClickListener(this));
        }

        View view;
        // In edit mode the item gets a title, delete and edit icons, and a back button labelled
        // for contacts. MenuLayouts combines them into the returned view.
        if (editable) {
            TitleItem title = new TitleItem(getActivity());
            title.setContent(getString(R.string.RPM_OPTIONS_EDIT_CONTACT));
            title.refresh();

            RightBarItem remove = new RightBarItem(getActivity());
            remove.setOnClickListener(new ContactDeleteClickListener(this));
            remove.setImageTypeItem(android.R.drawable.ic_menu_delete);

            RightBarItem edit = new RightBarItem(getActivity());
            edit.setOnClickListener(new ContactEditClickListener(this));
            edit.setImageTypeItem(android.R.drawable.ic_menu_edit);

            MenuBar menu = new MenuBar(getActivity());
            menu.configure(true, title, remove, edit);

            menu.setBackButtonTextRes(R.string.CONTACTS_STR);
            menu.setBackButtonClickListener(new BackButtonListener(this));

            view = MenuLayouts.buildLayout(getActivity(), itemView, menu);
        } else {
            view = itemView;
        }
        return view;
    }
}
