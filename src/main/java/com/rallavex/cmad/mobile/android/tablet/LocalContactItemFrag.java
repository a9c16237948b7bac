/*
 * Shows a stored local contact read-only and offers H.323 and SIP call buttons, plus a menu bar
 * for editing or deleting it when that bar is enabled. onCreate reads the menu bar flag from the
 * arguments. onCreateView then fills six text fields from the contact, sets up the two call
 * buttons and optionally wraps the view. Each call button works in one of two modes: with a
 * callLisenter set, it only builds a CallInfo and hands it over; without one, it starts the video
 * call itself, subject to the relevant setting and network availability. Delete, edit and back all
 * act through the owning LocalContactListFrag.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.activity.LocalContact;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCenterItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCombindFatory;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarNew;

public class LocalContactItemFrag extends FragBase {

    private final LocalContactListFrag localContactListFrag;
    /**
     * Final and set in the constructor, so the fragment shows the object it was given and never
     * reloads it from the provider.
     */
    private final LocalContact contact;

    private boolean mIsMenuBarEnabled;

    public LocalContactItemFrag(LocalContactListFrag localContactListFrag, LocalContact contact) {
        this.localContactListFrag = localContactListFrag;
        this.contact = contact;
    }

    /**
     * Assigned in onCreateView; populate and the button setup read it, so they only work after
     * inflation.
     */
    private View myView;

    private TextView getTextView(View myview, int id) {
        return (TextView) myview.findViewById(id);
    }

    /**
     * Only these six fields are shown; the H.323 and SIP details feed the call buttons instead of
     * being displayed.
     */
    private void populate() {
        getTextView(myView, R.id.add_contact_display_name).setText(contact.getDisplayName());
        getTextView(myView, R.id.add_contact_title).setText(contact.getTitle());
        getTextView(myView, R.id.add_contact_phone).setText(contact.getPhone());
        getTextView(myView, R.id.add_contact_email).setText(contact.getEmail());
        getTextView(myView, R.id.add_contact_location).setText(contact.getLocation());
        getTextView(myView, R.id.add_contact_device_name).setText(contact.getDeviceName());
    }

    /**
     * With a callLisenter, the button appears whenever the contact has an H.323 extension or name,
     * regardless of the gatekeeper setting; without one, SettingUtil.isEnableGK must also be true.
     * In every other case the button is hidden.
     */
    private void initH323CallButton() {
        Button callButton = (Button) myView.findViewById(R.id.h323_call_contact_button);
        if (callLisenter != null) {
            if (has323Info()) {
                callButton.setVisibility(View.VISIBLE);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClickCallLisenter.CallInfo info = new OnClickCallLisenter.CallInfo();
                        info.setType(CallType.H323.toString());
                        info.setAddres(getH323CallInfo());
                        callLisenter.onClickCall(info);
                    }
                });
            } else {
                callButton.setVisibility(View.GONE);
            }
        } else if (canCallH323()) {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checked at click time rather than at setup, so a button shown while offline
                    // alerts instead of dialling.
                    if (!NotificationCenter.getInstance().isIPAvailable()) {
                        alert(getResources()
                                .getString(R.string.CMAD_NO_NETWORK));
                        return;
                    }
                    call("rallavex.videocall.calltype.h323", getH323CallInfo());
                }
            });
        } else {
            callButton.setVisibility(View.GONE);
        }
    }

    private boolean canCallH323() {
        return has323Info() && SettingUtil.isEnableGK();
    }

    /**
     * A contact with only an ipAddress counts as having no H.323 info, so the button stays hidden
     * for it.
     */
    private boolean has323Info() {
        return (!TextUtils.isEmpty(contact.h323Extension) || !TextUtils
                .isEmpty(contact.h323Name));
    }

    /**
     * Picks the first non-empty value of extension, name and ipAddress; for example, an empty
     * extension and a name of room1 yields room1.
     */
    private String getH323CallInfo() {
        String info = null;
        if (!TextUtils.isEmpty(contact.h323Extension)) {
            info = contact.h323Extension;
        } else if (!TextUtils.isEmpty(contact.h323Name)) {
            info = contact.h323Name;
        } else {
            info = contact.ipAddress;
        }
        return info;
    }

    private boolean canCallSip() {
        return hasSipInfo() && SettingUtil.isEnalbeSIP();
    }

    private boolean hasSipInfo() {
        return !TextUtils.isEmpty(contact.sipUrl);
    }

    /**
     * Works in the same two modes as the H.323 button: the callLisenter path ignores the SIP
     * setting, while the direct path needs canCallSip and an available network.
     */
    private void initSipCallButton() {
        Button callButton = (Button) myView.findViewById(R.id.sip_call_contact_button);
        if (callLisenter != null) {
            if (hasSipInfo()) {
                callButton.setVisibility(View.VISIBLE);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String address = hasSipInfo() ? contact.sipUrl
                                : contact.ipAddress;
                        OnClickCallLisenter.CallInfo info = new OnClickCallLisenter.CallInfo();
                        info.setType(CallType.SIP.toString());
                        info.setAddres(address);
                        callLisenter.onClickCall(info);
                    }
                });
            } else {
                callButton.setVisibility(View.GONE);
            }
        } else if (canCallSip()) {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!NotificationCenter.getInstance().isIPAvailable()) {
                        alert(getResources()
                                .getString(R.string.CMAD_NO_NETWORK));
                        return;
                    }

                    if (hasSipInfo()) {
                        call("rallavex.videocall.calltype.sip",
                                contact.sipUrl);

                    } else {
                        call("rallavex.videocall.calltype.sip",
                                contact.ipAddress);
                    }
                }
            });
        } else {
            callButton.setVisibility(View.GONE);
        }
    }

    /**
     * When callTypeValidation returns false for the parsed type, nothing happens; otherwise the
     * number, the type string and the current calling rate are packed as extras, and only that
     * extras bundle is passed to startVideoCall.
     */
    private void call(String calltype, String dialnumber) {
        if (!callTypeValidation(CallType.valueFromString(calltype))) return;
        Intent dialIntent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
        dialIntent.putExtra("rallavex.videocall.dialnumber", dialnumber);
        dialIntent.putExtra("rallavex.videocall.calltype", calltype);
        dialIntent.putExtra("rallavex.videocall.callrate",
                SettingUtil.getCallingRate());
        dialIntent.setPackage(getActivity().getApplicationContext()
                .getPackageName());
        RallavexVideoCallReceiver.startVideoCall(
                getActivity().getApplicationContext(), dialIntent.getExtras());
    }

    /**
     * H.323 is set up first, then SIP; the two are independent, so a contact may show both, either
     * or neither button.
     */
    private void initOperationButtons() {
        initH323CallButton();
        initSipCallButton();
    }

    private void delContact() {
        Uri uri = ContentUris.withAppendedId(RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI,
                contact.getId());
        getActivity().getContentResolver().delete(uri, null, null);
    }

    private void suicide() {
        localContactListFrag.removeChild();
    }

    /**
     * Wraps the detail view in a menu bar titled with the edit-contact string, with delete and
     * edit items and a back button that just removes this fragment.
     */
    private View configMenuBar(View myview) {
        MenuBarCenterItem centerItem = new MenuBarCenterItem(getActivity());
        centerItem.setContent(getString(R.string.RPM_OPTIONS_EDIT_CONTACT));
        centerItem.requestRelayout();

        MenuBarItem deleteItem = new MenuBarItem(getActivity());
        deleteItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only on Yes is the row deleted, this fragment removed and the list selection set
                // to Long.MIN_VALUE instead of the deleted id; No dismisses the dialog with no
                // action.
                new AlertDialog.Builder(getActivity())
                        .setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delContact();
                                suicide();
                                localContactListFrag.setListViewSelectedItem(Long.MIN_VALUE);

                            }
                        }).setNegativeButton(R.string.NO, null)
                        .setMessage(R.string.RPM_OPTIONS_DELETE_CONTACT2).show();
            }
        });
        deleteItem.setImageTypeItem(android.R.drawable.ic_menu_delete);

        MenuBarItem editItem = new MenuBarItem(getActivity());
        editItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Editing is delegated to the list fragment along with this same contact object;
                // this fragment never changes the contact itself.
                localContactListFrag.addLocalContactItemEditFrag(contact, true);
            }
        });
        editItem.setImageTypeItem(android.R.drawable.ic_menu_edit);

        MenuBarNew menuBar = new MenuBarNew(getActivity());
        menuBar.setMenuBar(true, centerItem, deleteItem, editItem);

        menuBar.setBackButtonTextRes(R.string.CONTACTS_STR);
        menuBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                localContactListFrag.removeChild();
            }
        });

        return MenuBarCombindFatory.build(getActivity(), myview, menuBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // populate and initOperationButtons need myView assigned, which is why inflation comes
        // before them.
        myView = inflater.inflate(R.layout.contact_item_frag, container, false);
        myView.setOnClickListener(CLLICK_EVENT_CLOCKER);
        populate();
        initOperationButtons();
        View rtn = null;
        // configMenuBar returns a new wrapper view, so the caller receives either it or the bare
        // detail view, depending on the argument flag.
        if (mIsMenuBarEnabled) {
            rtn = configMenuBar(myView);
        } else {
            rtn = myView;
        }
        return rtn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Uses LOCAL_CONTACT_ITEM_TAG, a different key from the one the edit fragment reads, so
        // the two fragments' menu bars are switched separately; a missing bundle leaves the flag
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsMenuBarEnabled = bundle.getBoolean(ActionBars.LOCAL_CONTACT_ITEM_TAG, false);
        }
    }
}
