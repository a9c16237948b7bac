/*
 * Binds each recent-call row to a list item. SimpleCursorAdapter fills the mapped columns, and
 * getView reads the rest of the row to set the time text, a direction and status icon, and whether
 * the add-to-contact button shows. Tapping that button rebuilds the row's CallRecord from a fresh
 * recent-calls cursor and turns it into a LocalContact. It then switches the hosting activity's
 * tab host to the contacts tab and leaves the contact in LocalContactsFragment.pendingContact.
 * onContentChanged replaces the adapter's cursor with a new CallRecordManager query and closes the
 * old one.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import app.roomdevice.RoomControlFragment;

import com.rallavex.cmad.call.data.CallDirection;
import com.rallavex.cmad.call.data.CallRecord;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.LocalContact;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

    public final class CallLogAdapter extends SimpleCursorAdapter {

        /**
         * Owning fragment: its activity supplies the content resolver for contactExists and
         * decides which tab host the add button switches.
         */
        public final CallLogFragment callLogFragment;

        /**
         * Standard constructor.
         *
         * @param context
         *            The context where the ListView associated with this
         *            adapter is running
         * @param cursor
         *            The database cursor
         * @param from
         *            A list of column names representing the data to bind to
         *            the UI.
         * @param to
         *            The views that should display column in the "from"
         *            parameter. These should all be TextViews. The first N
         *            views in this list are given the values of the first N
         *            columns in the from parameter.
         */
        public CallLogAdapter(final CallLogFragment callLogFragment, final Context context,
                final Cursor cursor, final String[] from, final int[] to) {
            // The row layout is always call_log_item. FLAG_REGISTER_CONTENT_OBSERVER makes the
            // adapter watch its cursor, so a change to the data reaches onContentChanged below.
            super(context, R.layout.call_log_item, cursor, from, to,
                    FLAG_REGISTER_CONTENT_OBSERVER);
            this.callLogFragment = callLogFragment;
        }

        @Override
        public View getView(final int position, final View convertView,
                final ViewGroup parent) {
            // The superclass recycles convertView when one is given and binds the from/to columns;
            // the fragment maps display_name into call_log_number.
            final View view = super.getView(position, convertView, parent);

            // getItem returns the adapter's own cursor, already moved to this position, so every
            // read below comes from the same row.
            final Cursor c = (Cursor) getItem(position);
            final String displayName = c.getString(c.getColumnIndex("display_name"));
            final String ip = c.getString(c.getColumnIndex("ip"));
            final String h323Extension = c.getString(c
                    .getColumnIndex("h_323_extension"));
            final String h323Name = c.getString(c
                    .getColumnIndex("h_323_name"));
            final String h323Url = c.getString(c.getColumnIndex("h_323_url"));
            final String sipUrl = c.getString(c.getColumnIndex("sip_url"));
            final String date = c.getString(c.getColumnIndex("date"));
            final int callRate = Integer.parseInt(c.getString(c
                    .getColumnIndex("call_rate")));
            final String callDirectionS = c.getString(c
                    .getColumnIndex("call_direction"));
            final CallType callTypeS = CallType
                    .valueFromString(c.getString(c.getColumnIndex("call_type")));
            final String callStatusS = c.getString(c
                    .getColumnIndex("call_status"));

            // this value only for comparison
            final String callDirection = new CallDirection(callDirectionS).toString();
            final String callStatus = new CallStatus(callStatusS).toString();

            // show time
            final String timeString = CallLogFragment.TIME_FORMAT.format(Long.valueOf(c
                    .getString(c.getColumnIndex("date"))));
            final TextView callLogTimeView = (TextView) view
                    .findViewById(R.id.call_log_time);
            // The date column holds epoch milliseconds as text. TIME_FORMAT turns it into the hour
            // and minute on one line and the date on the next.
            callLogTimeView.setText(timeString);

            // set icon
            int imageRes = -1;
            // Incoming Call with Connected shows income, and with Failed to Connect shows
            // income_missed. Call Out maps the same two statuses to dialed_call_normal and
            // call_to_no_response. Room Out shows rc_callout_success whatever the status. Any
            // other pair leaves imageRes at -1.
            if (callDirection.equals("Incoming Call")) {
                if (callStatus.equals("Connected")) {
                    imageRes = R.drawable.income;
                } else if (callStatus.equals("Failed to Connect")) {
                    imageRes = R.drawable.income_missed;
                }
            } else if (callDirection.equals("Call Out")) {
                if (callStatus.equals("Connected")) {
                    imageRes = R.drawable.dialed_call_normal;
                } else if (callStatus.equals("Failed to Connect")) {
                    imageRes = R.drawable.call_to_no_response;
                }
            } else if (callDirection.equals("Room Out")) {
                imageRes = R.drawable.rc_callout_success;
            }

            // -1 marks "no icon chosen", and in that case the image view is not touched.
            if (imageRes != -1) {
                final ImageView callIcon = (ImageView) view
                        .findViewById(R.id.call_log_callicon);
                callIcon.setImageResource(imageRes);
            }

            // show number
            final String number = c.getString(Integer.MAX_VALUE);
            final TextView callLogNumberView = (TextView) view
                    .findViewById(R.id.call_log_number);

            // When the number is empty, the view keeps whatever the superclass bound into it.
            if (!TextUtils.isEmpty(number)) {
                callLogNumberView.setText(number);
            }

            // add to contact button
            final ImageButton addContactButton = (ImageButton) view
                    .findViewById(R.id.add_to_contact);
            addContactButton.setVisibility(View.VISIBLE);
            boolean existMatches = false;
            // The lookup uses the number when there is one and the display name otherwise.
            // contactExists compares this against local contact display names only.
            if(!TextUtils.isEmpty(number)) {
            	existMatches = CallLogFragment.contactExists(callLogFragment, number);
            }else {
            	existMatches = CallLogFragment.contactExists(callLogFragment,displayName);
            }
	        // The text tested here is what the number view shows, which is either the number or
	        // the bound display name. An entry that matches regcompIPAddr counts as existing, so
	        // no add button is offered for it.
	        if(!existMatches) {
	        	String callLogNum = callLogNumberView.getText().toString();
					// a plain IPv4 address, or one followed by "##" and digits
					if (LocalContact.regcompIPAddr(callLogNum)) {
						existMatches = true;
					}
	        }
			// INVISIBLE keeps the button's layout space, so rows stay aligned whether or not the
			// button is offered.
			if ( existMatches) {
					addContactButton.setVisibility(View.INVISIBLE);
	                addContactButton.setEnabled(false);
			}else {
                addContactButton.setVisibility(View.VISIBLE);
                addContactButton.setEnabled(true);
            }

            // Each getView call attaches a new listener that captures this row's position.
            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    LocalContact contact = null;
                    // The listener queries a fresh cursor instead of reusing the adapter's and
                    // moves it to the captured position. This relies on both queries returning
                    // rows in the same order. The finally block closes the cursor even when
                    // building the record throws.
                    final Cursor c = CallRecordManager.getInstance().getRecentCalls();
                    try {
                    	c.moveToPosition(position);
                    	final CallRecord item = new CallRecord(c);
                        contact = new LocalContact(item);
                        // The record's display name replaces the one LocalContact derived, but
                        // only when it is non-null.
                        final String name = item.displayName;
                        if(name != null) {
							contact.displayName = name;
						}
                        // Only outgoing SIP calls copy the record's SIP URL.
                        if (item.callDirection.equals("Call Out")) {
                            if (item.callType== CallType.SIP) {
                                final String contactNumber = item.sipURL;
                                if(contactNumber != null) {
									contact.sipUrl = contactNumber;
								}
                            }
                        }
                    }finally{
                    	c.close();
                    }
                    // MainActivity switches the tab host of the PlaceCallFragment instance.
                    // RoomDeviceActivity switches its controller's tab host. Any other activity
                    // switches no tab, but pendingContact is still set below.
                    final Activity activity =  callLogFragment.getActivity();
                    if(activity instanceof MainActivity){
                    	final PlaceCallFragment fragment = PlaceCallFragment.getInstance();
                    	final TabHost tabHost = fragment.tabHost;
                    	if (tabHost != null) {
                    		tabHost.setCurrentTabByTag(DialerTabs.TAB_CONTACTS);
                    	}
                    }else if(activity instanceof RoomDeviceActivity){
                    	final RoomDeviceActivity roomactivity = (RoomDeviceActivity) activity;
                    	final RoomControlFragment controller = roomactivity.controller;
                    	if (controller != null) {
                    		final TabHost tabHost = controller.tabHost;
                    		if (tabHost != null) {
                    			tabHost.setCurrentTabByTag(DialerTabs.TAB_CONTACTS);
                    		}
                    	}
                    }
                    // The contact goes to LocalContactsFragment through a static field, which is
                    // assigned after the tab switch call.
                    LocalContactsFragment.pendingContact = contact;

                }

            });

            return view;
        }

        @Override
        public void onContentChanged() {
            super.onContentChanged();
            final Cursor cursor = CallRecordManager.getInstance().getRecentCalls();
            // swapCursor returns the previous cursor without closing it, so the old cursor is
            // closed here.
            final Cursor old = swapCursor(cursor);
            if (old != null) {
                old.close();
            }
        }

    }
