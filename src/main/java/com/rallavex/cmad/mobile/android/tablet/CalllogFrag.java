/*
 * Shows the recent-call log as a list backed by a cursor from CallRecordManager. Each row gets a
 * formatted time, an icon chosen from the call's direction and status, and an add-to-contact
 * button that is hidden when the entry already matches a local contact. Tapping a row opens a
 * fresh cursor and copies that row's columns into the fragment's fields, then either dials through
 * RallavexVideoCallReceiver or passes a CallInfo to the call listener. After confirmation, the
 * delete button in the layout and the one in the optional menu bar both clear the recent-call
 * provider. Lifecycle order matters: onAttach gets the binder, onCreateView inflates once and
 * reuses rootView, and onActivityCreated builds the adapter before wiring the list to it.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallDirection;
import com.rallavex.cmad.call.data.CallRecord;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.activity.LocalContact;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData;
import com.rallavex.cmad.mobile.android.provider.RecentCallProviderMetaData;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderFactory;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCenterItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarCombindFatory;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarItem;
import com.rallavex.cmad.mobile.android.tablet.view.MenuBarNew;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.mobile.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CalllogFrag extends FragBase {
	
	private static final String TAG = CalllogFrag.class.getSimpleName();
	
    /**
     * These two values are the "calltype" extra that makeCall puts on the intent; isSIP picks
     * between them.
     */
    String H323 = "rallavex.videocall.calltype.h323";
    String sip = "rallavex.videocall.calltype.sip";
    
    /**
     * Written by getSelectedItemData from the tapped row and read afterwards by makeCall and
     * fillCallInfo, so they keep the last selection until the next tap.
     */
    String callType;
    String displayName;
    String direction;
    String sipURL;
    String h323Exten;
    String h323Name;
    String ipAddr;
    
    CallRecordManager crm = null;
    
    private ListAdapter adapter;
    
    private IRPServiceBinder binder;
    
    /**
     * Set in onCreate from the fragment arguments and false when there are none; it decides
     * whether onCreateView wraps the root in a menu bar.
     */
    private boolean mIsMenuBarEnabled;
    
    /**
     * Inflated only once and returned again on later onCreateView calls, so list and button wiring
     * survive view re-creation.
     */
    private View rootView;
    
    private static final String PATTERN = "HH:mm\nyyyy/MM/dd";
    
    /**
     * Shared by every row; the pattern puts hour and minute on the first line and year/month/day
     * on the second, and Locale.US keeps the digits ASCII.
     */
    static SimpleDateFormat FORMATTER = new SimpleDateFormat(PATTERN, Locale.US);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to another one (Android throws
        // IllegalStateException), so the cached view is detached first.
        if (rootView != null) {
            if (rootView.getParent() instanceof ViewGroup)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            // The menu bar wrapper is built anew on each call, even when rootView is reused.
            return mIsMenuBarEnabled ? configMenuBar(rootView) : rootView;
        }
        rootView = inflater.inflate(R.layout.calllog_layout, container, false);
        ImageButton clearCallBtn = (ImageButton) rootView.findViewById(R.id.calllog_delete);
        clearCallBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Only the positive button acts: it deletes every row of the recent-call table,
                // because both the selection and its arguments are null.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.RPM_OPTIONS_DELETE_CALLLOG).setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	getActivity().getContentResolver().delete(RecentCallProviderMetaData.RecentCallTableMetadata.CONTENT_URI, null, null);                        
                    }
                }).setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // Ignore         
                    }
                }).create().show();
			}
		});
        return mIsMenuBarEnabled ? configMenuBar(rootView) : rootView;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept until onDetach clears it.
        binder = RPServiceBinderFactory.getBinder(activity, null);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // init must run before configListener, because configListener installs the adapter that
        // init creates; in the other order the list would get a null adapter.
        init();
        configListener(getActivity());
    }
    
    @Override
    public void onDetach() {
        binder = null;
        super.onDetach();
    }
    
    private void init(){
        // Only display_name is bound automatically, into call_log_number; time, icon and button
        // are filled in getView.
        String[] from = {
        		"display_name"
        };
        int[] to = {
                R.id.call_log_number
        };
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter call onContentChanged when its cursor
		// reports a change, and the override below reloads the data there.
		adapter = new SimpleCursorAdapter(BeanFactory.getContext(),
				R.layout.call_log_item, CallRecordManager.getInstance().getRecentCalls(), from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER) {

			@Override
			protected void onContentChanged() {
				super.onContentChanged();
				// A new cursor replaces the old one instead of requerying it; swapCursor hands
				// back the previous cursor without closing it, so it is closed here.
				Cursor old = swapCursor(CallRecordManager.getInstance().getRecentCalls());
				if (old != null) {
					old.close();
				}
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
                Cursor c  = (Cursor) getItem(position);

                // getItem returns the adapter's cursor already moved to this row, so the
                // CallRecord reads this row's values.
                CallRecord cr = new CallRecord(c);
                String direction_string = cr.getCallDirection().toString();
                String callStatus_string = cr.getCallStatus().toString();
                // The date column holds epoch milliseconds as text; a null or non-numeric value
                // makes Long.valueOf throw NumberFormatException.
                String displayTime = getValue(c, "date");
				displayTime = FORMATTER.format(Long.valueOf(displayTime));
				TextView timeText = (TextView) view.findViewById(R.id.call_log_time);
				timeText.setText(displayTime);

				// Icon mapping: IN with CONNECTED gives income and with FAILED gives
				// income_missed; OUT with CONNECTED gives dialed_call_normal and with FAILED gives
				// call_to_no_response; ROOM_OUT gives rc_callout_success whatever its status. Any
				// other pair, for example IN with a status other than CONNECTED or FAILED, leaves
				// -1.
				int direction = -1;
				if (direction_string.equals(CallDirection.IN.toString())) {
					if (callStatus_string.equals(CallStatus.CONNECTED.toString())) {
						direction = R.drawable.income;
					} else if (callStatus_string.equals(CallStatus.FAILED.toString())) {
						direction = R.drawable.income_missed;
					}
				} else if (direction_string.equals(CallDirection.OUT.toString())) {
					if (callStatus_string.equals(CallStatus.CONNECTED.toString())) {
						direction = R.drawable.dialed_call_normal;
					} else if (callStatus_string.equals(CallStatus.FAILED.toString())) {
						direction = R.drawable.call_to_no_response;
					}
				} else if (direction_string.equals(CallDirection.ROOM_OUT.toString())) {
					direction = R.drawable.rc_callout_success;
				}

                if (direction != -1) {
                    /*
                     * direction equal to -1 indicates that no icon matches
                     * the record's direction and status.
                     */
                    ((ImageView) view.findViewById(R.id.call_log_callicon)).setImageResource(direction);
                }
                
				final String number = c.getString(Integer.MAX_VALUE);
				TextView numberText = (TextView) view.findViewById(R.id.call_log_number);
				// When number is empty the text keeps what the superclass bound, which is the
				// display name.
				if (!TextUtils.isEmpty(number)) {
				    numberText.setText(number);
				}

				ImageButton addToContact = (ImageButton) view.findViewById(R.id.add_to_contact);
				addToContact.setVisibility(View.VISIBLE);
				// The row counts as saved when its number, or else its display name, equals a
				// local contact's display name; failing that, it also counts as saved when
				// LocalContact.regcompIPAddr accepts the text shown in the number field.
				boolean isSaved = false;
				if (!TextUtils.isEmpty(number)) {
					// recentCallSaved queries the whole local contact table, so each row rendered
					// costs one provider query.
					isSaved = recentCallSaved(number); 
				} else {
					isSaved = recentCallSaved(cr.getDisplayName());
				}
				if (!isSaved) {
				    if(LocalContact.regcompIPAddr(numberText.getText().toString())){
				        isSaved = true;
				    }
				}
				// Both states are set explicitly because convertView is recycled: a row that was
				// hidden for one record must be shown and enabled again for the next.
				if (isSaved) {
					addToContact.setVisibility(View.INVISIBLE);
					addToContact.setEnabled(false);
				} else {
					addToContact.setVisibility(View.VISIBLE);
					addToContact.setEnabled(true);
				}
				// The row position is captured; saveCallLog2Contact opens a new cursor and moves
				// to that position.
				addToContact.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						saveCallLog2Contact(position);
					}
				});
				return view;
			}
		};
	}
    
    public void configListener(Activity act) {
    	// The list is found through the activity, so this must run only after the fragment's view
    	// is in the activity's hierarchy, which onActivityCreated ensures.
    	ListView view = (ListView) act.findViewById(R.id.recentCall);
    	view.setAdapter(adapter);
    	view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick(AdapterView<?> parent, View arg1, int position,
    				long id) {
    			// A separate cursor is opened for each click and positioned by the click position,
    			// assuming the same order as the adapter's cursor; the fields are copied before
    			// the finally block closes it.
    			Cursor c = CallRecordManager.getInstance().getRecentCalls();
    			try {
    				getSelectedItemData(c, position);
    				
            	} finally {
            		if (c != null) {
            			c.close();
            		}
            	}	
        		// With no listener set the fragment dials itself; otherwise the host gets the
        		// resolved type and address and decides what to do.
        		if (callLisenter == null) {
        			makeCall();
        		} else {
        			OnClickCallLisenter.CallInfo callInfo = fillCallInfo();
        			callLisenter.onClickCall(callInfo);
        		}
    		}
    	});
    }
    
    /**
     * Resolves the address to dial from the fields set by the last tap, so callType and direction
     * must be non-null. For OUT or ROOM_OUT it takes the first non-empty of sipURL (SIP only),
     * h323Exten and h323Name, and otherwise keeps displayName. For example, an outgoing H323
     * record with an empty extension and an h323Name of "room1" gives "room1". For IN, SIP returns
     * sipURL even if it is empty, and H323 tries extension, name, then ip.
     */
    protected OnClickCallLisenter.CallInfo fillCallInfo() {
        OnClickCallLisenter.CallInfo callInfo = new OnClickCallLisenter.CallInfo();
        
        boolean isSIP = callType.equals(CallType.SIP.toString());
        callInfo.setType(callType);

        String remoteNumber = null;
        
        remoteNumber = displayName;
        if (direction.equals(CallDirection.OUT.toString()) || direction.equals(CallDirection.ROOM_OUT.toString())) {
            if (isSIP && !StringUtils.isEmpty(sipURL)) {
                remoteNumber = sipURL;
            } else if (!StringUtils.isEmpty(h323Exten)) {
                remoteNumber = h323Exten;
            } else if (!StringUtils.isEmpty(h323Name)) {
                remoteNumber = h323Name;
            }
        } else if (direction.equals(CallDirection.IN.toString())) {
            if (callType.equals(CallType.SIP.toString())) {    
                remoteNumber = sipURL;
            } else if (callType.equals(CallType.H323.toString())) {
                if (h323Exten != null && !h323Exten.isEmpty()) {
                    remoteNumber = h323Exten;
                } else if (h323Name != null && !h323Name.isEmpty()) {
                    remoteNumber = h323Name;
                } else if (ipAddr != null && !ipAddr.isEmpty()) {
                    remoteNumber = ipAddr;
                } else {
                    Log.e(TAG, "No valid dial number");
                }
            } else {
                Log.e(TAG, "Wrong call type");
            }
        } else {
            Log.e(TAG, "Wrong call direction");
        }
        callInfo.setAddres(remoteNumber);
        return callInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle intent = getArguments();
        if (intent != null) {
            // Missing arguments or a missing key leave the menu bar disabled.
            mIsMenuBarEnabled = intent.getBoolean(ActionBars.CALL_LOG_TAG,
                    false);
        }
    }
    
    /**
     * Checks run in order: active network, IP availability, idle telephony and then
     * callTypeValidation. Only the intent's extras are passed to startVideoCall. Unlike
     * fillCallInfo, an incoming H323 extension or name is used only while the gatekeeper reports
     * REGISTERED.
     */
    private void makeCall(){
    	// networkNotConnected already shows its own alert, so this returns without another
    	// message.
    	if(networkNotConnected()) {
    		return;
    	}
        Intent i = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
        i.setPackage(getActivity().getApplicationContext().getPackageName());
        boolean dialPossible = false;
        boolean isSIP = false;

        if (NotificationCenter.getInstance().isIPAvailable()) {
        	TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // 0 is TelephonyManager.CALL_STATE_IDLE; during a phone call the busy alert is shown
            // instead.
            if (manager.getCallState() == 0) {
                CallType callType_ = CallType.valueFromString(callType);
                // When validation fails, dialPossible stays false and the method ends without an
                // alert.
                if (callTypeValidation(callType_)){
                    i.putExtra("rallavex.videocall.callrate", SettingUtil.getCallingRate());
                    
                    String remoteNumber = null;
                    
            		remoteNumber = displayName;   
                    isSIP = callType.equals(CallType.SIP.toString());
                    i.putExtra("rallavex.videocall.displayname", displayName);
                    i.putExtra("rallavex.videocall.calltype", isSIP ? sip : H323);
                    
                    // Outgoing records always set dialPossible, even if no SIP or H323 address is
                    // present and the dial number is just the display name.
                    if (direction.equals(CallDirection.OUT.toString()) || direction.equals(CallDirection.ROOM_OUT.toString())) {
                        if (isSIP && !StringUtils.isEmpty(sipURL)) {
                            remoteNumber = sipURL;
                        } else if (!StringUtils.isEmpty(h323Exten)) {
                            remoteNumber = h323Exten;
                        } else if (!StringUtils.isEmpty(h323Name)) {
                            remoteNumber = h323Name;
                        }
                        i.putExtra("rallavex.videocall.dialnumber", remoteNumber);
                        dialPossible = true;
                    } else if (direction.equals(CallDirection.IN.toString())) {
                        if (callType.equals(CallType.SIP.toString())) {
                            i.putExtra("rallavex.videocall.dialnumber", sipURL);
                            dialPossible = true;
                        } else if (callType.equals(CallType.H323.toString())) {

                            // For example, an incoming H323 record with an extension but no
                            // gatekeeper registration skips both the extension and the name and
                            // dials ipAddr if one is present.
                            if (h323Exten != null
                                    && h323Exten.length() != 0
                                    && GateKeeperStatus.getInstance().getH323RegState()
                                            .toString()
                                            .equals(RegState.REGISTERED.toString())) {
                                i.putExtra("rallavex.videocall.dialnumber", h323Exten);
                                dialPossible = true;
                            } else if (h323Name != null
                                    && h323Name.length() != 0
                                    && GateKeeperStatus.getInstance().getH323RegState()
                                            .toString()
                                            .equals(RegState.REGISTERED.toString())) {
                                i.putExtra("rallavex.videocall.dialnumber", h323Name);
                                dialPossible = true;
                            } else if (ipAddr == null || ipAddr.length() == 0) {
                                Log.e(TAG, "No valid dial number");
                            } else {
                                dialPossible = true;
                                i.putExtra("rallavex.videocall.dialnumber", ipAddr);
                            }
                        } else {
                            Log.e(TAG, "Wrong call type");
                        }
                    } else {
                        Log.e(TAG, "Wrong call direction");
                    }
                }

                if (dialPossible){
                	RallavexVideoCallReceiver.startVideoCall(getActivity().getApplicationContext(), i.getExtras());
                }
            } else {
                alert(getResources().getString(R.string.BUSY_CAN_NOT_DIAL_OUT));
            }
        } else {
            alert(getResources().getString(R.string.CMAD_NO_NETWORK));
        }        
    }
    
	private String getValue(Cursor c, String key) {
		// Reads a column by name as a string from the cursor's current row.
		return c.getString(c.getColumnIndex(key));
	}
	private void getSelectedItemData(Cursor c, int position) {
		// The result of moveToPosition is not checked; the seven fields are overwritten from
		// whatever row the cursor is then on.
		c.moveToPosition(position);
		callType = getValue(c, "call_type");
		displayName = getValue(c, "display_name");
		direction = getValue(c, "call_direction");
		sipURL = getValue(c, "sip_url");
		h323Exten = getValue(c, "h_323_extension");
		h323Name = getValue(c, "h_323_name");
		ipAddr = getValue(c, "ip");
		
	}

    private boolean networkNotConnected() {
		// Only checks that there is an active NetworkInfo; its connection state is not looked at.
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            Utils.alert(getActivity(), getResources().getString(R.string.CMAD_NO_NETWORK));
        	return true;
        }
    	return false;
	}
    
    /**
     * handle the menu bar
     *
     * @param root
     *            the root view
     */
    private View configMenuBar(View root) {
        // Builds a title item and a delete item and combines them with root through
        // MenuBarCombindFatory; the caller uses the combined view in place of root.
        final MenuBarCenterItem centerItem = new MenuBarCenterItem(getActivity());
        centerItem.setContent(getString(R.string.RECENT_CALLS));
        centerItem.requestRelayout();

        MenuBarItem delItem = new MenuBarItem(getActivity());
        delItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setMessage(R.string.RPM_OPTIONS_DELETE_CALLLOG).setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	getActivity().getContentResolver().delete(RecentCallProviderMetaData.RecentCallTableMetadata.CONTENT_URI, null, null);                        
                    }
                }).setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // Ignore         
                    }
                }).create().show();
            }
        });
        delItem.setImageTypeItem(android.R.drawable.ic_menu_delete);

        MenuBarNew menuBarforHome = new MenuBarNew(this.getActivity());
        menuBarforHome.setMenuBar(false, centerItem, delItem);
        final View tabActBar = MenuBarCombindFatory.build(getActivity(),
                root, menuBarforHome);

        return tabActBar;
    }
    
	/**
	 * Values below 1024 print as kilobits, so 512 gives "512Kbps"; exactly 1024 gives "1Mbps"; any
	 * larger value, such as 2048, gives "1.9Mbps".
	 */
	static public String callRateInt2String(int data) {
		if (data < 1024) {
			return data + "Kbps";
		} 
		else if (data == 1024) {
			return "1Mbps";
		}
		else {
			return "1.9Mbps";
		}
	}
	
	private boolean recentCallSaved (String displayName) {
		// A linear scan with exact, case-sensitive equals that stops at the first match.
		// displayName must be non-null whenever the contact table has rows, because equals is
		// called on it.
		boolean isSaved = false;
		ContentResolver cr = (getActivity()).getContentResolver();
        final String[] PROJECTION = { "display_name" };
        Cursor c = cr.query(RealPresenseMobileProviderMetaData.LocalContactsTableMetadata.CONTENT_URI, PROJECTION, null, null, null);
        try {
        	while (c.moveToNext()) {
        		String display_name = (String)getValue(c, "display_name");
            	if (displayName.equals(display_name)) {
            		isSaved = true;
            		break;
            	}
        	}
        } finally {
        	if (c != null) {
        		c.close();	
        	}
        }
        return isSaved;
	}
    
    private ApplicationMode getAppMode() {
    	try {
    		return ApplicationMode.valueOf(binder.getService().getAppMode());
    	} catch (RemoteException e) {
    		return ApplicationMode.SignedOut;
    	}
    }
    
    /**
     * The converted contact goes into the static LocalContactListFrag.LOCAL_CONTACT_FROM_CALL_LOG
     * for the contact list to read. The tab switch happens only in MainActivity or
     * RoomDeviceActivity, but the field is set in every case.
     */
    private void saveCallLog2Contact(int position) {
    	LocalContact temp = covert(position);
		Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			PlaceCallFragment.getInstance().changeTabByTag(ActionBars.LOCAL_CONTACT_TAG);
		} else if (activity instanceof RoomDeviceActivity) {
			((RoomDeviceActivity) activity).changeTabByTag(ActionBars.LOCAL_CONTACT_TAG);
		}
		LocalContactListFrag.LOCAL_CONTACT_FROM_CALL_LOG = temp;
    }
    
    private LocalContact covert(int position) {
    	// Opens its own cursor positioned at the tapped row and closes it in finally once the
    	// LocalContact is built.
    	Cursor c = CallRecordManager.getInstance().getRecentCalls();
    	try {
    		c.moveToPosition(position);
        	CallRecord cr = new CallRecord(c);
        	LocalContact temp;
        	temp = new LocalContact(cr);
			// The display name is copied only when present, and the SIP URL only for outgoing SIP
			// calls with a non-null sipURL; any other values come from the
			// LocalContact(CallRecord) constructor.
			if (cr.displayName != null ){
				temp.displayName = cr.displayName;
			}
			if ( (cr.callDirection.equals(CallDirection.OUT.toString())) && (cr.callType == CallType.SIP) ) {
				if (cr.sipURL != null) {
					temp.sipUrl = cr.sipURL;
				}
			}
			return temp;
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
	} 
}
