/*
 * Persists and reads call records through the recent-call content provider and resolves caller
 * names against the local contacts provider. The single instance is built when the class loads,
 * which needs MainService.getInstance() to already return a service. Its constructor wires two
 * change sources, mode events and any change under the local contacts URI, to notifyChanged, which
 * tells observers of the recent-call URI to re-query. queryCallLog hands out CallLogCursor rows
 * whose virtual name column calls back into findDisplayName.
 */
package app.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import app.call.CallLogEntry;
import app.call.CallType2;
import app.handler.CallHandler;
import app.notification.EventDispatcher;
import app.text.StringUtil;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;
import com.rallavex.cmad.mobile.android.provider.RecentCallContract;

import java.util.Date;
import java.util.logging.Logger;

/**
 * A service dedicated to managing the persistence of the call log
 */
public final class CallLogStore implements RecentCallContract.RecentCall {
	public static final Logger log = Logger.getLogger(CallLogStore.class.getName());
	public static final CallLogStore instance = new CallLogStore();
	public MainService service;

	// ============================================================ //

	public CallLogEntry pendingEntry = null;

	// ============================================================ //

	public CallLogStore() {
		super();

		this.service = MainService.getInstance();
		final EventDispatcher dispatcher = EventDispatcher.instance;
		{
			// post changes of the mode events
			dispatcher.addModeListener(new CallLogRefreshListener(this));

			// post changes in contacts
			final ContentResolver resolver = this.service.getContentResolver();
			// A Handler built with no arguments binds to the current thread's Looper, so the
			// constructor must run on a thread that has one, and observer callbacks arrive on that
			// thread.
			final Handler handler = new Handler();
			resolver.registerContentObserver(LocalContactsContract.LocalContacts.CONTENT_URI, true, new CallLogChangeObserver(this, handler));
		}
	}

	/**
	 * Looks up the display name of the local contact matching the call's addresses.
	 */
	public final String findDisplayName(final CallRecord call) {
		// The normalized display name is included in every in(...) list alongside the addresses.
		final String displayName = CallHandler.normalize(call.displayName);

		final String where;
		final String[] check;

		// Any call type other than the SIP string, including null, takes the H.323 branch.
		if (CallType2.SIP.toString().equals(call.callType)) {
			final String sipUrl = CallHandler.normalize(call.sipUrl);
			final String compareSipUrl;

			// Matches both spellings of a SIP address: "sip:alice@host" is also compared as
			// "alice@host", and "alice@host" as "sip:alice@host".
			if (sipUrl.startsWith("sip:")) {
				compareSipUrl = sipUrl.substring(4);
			} else {
				compareSipUrl = StringUtil.concat("sip:", sipUrl);
			}

			final String ip = CallHandler.normalize(call.ip);

			where = "sip_url in(" + "?" +
					"," + "?" +
					"," + "?" +
					"," + "?" +
					") " +
					" or " +
					"ip in(" + "?" +
					"," + "?" +
					"," + "?" +
					"," + "?" +
					")";
			// Each in(...) list has four placeholders, so the same four values repeat once per
			// list: 8 arguments here and 12 in the H.323 branch, and the counts must stay in step
			// with the where string.
			check = new String[]{displayName, sipUrl, compareSipUrl, ip,
					displayName, sipUrl, compareSipUrl, ip,
			};
		} else {
			final String h323Name = CallHandler.normalize(call.h323Name);
			final String h323Extension = CallHandler.normalize(call.h323Extension);
			final String ip = CallHandler.normalize(call.ip);

			where = "h_323_name in(" + "?" +
					"," + "?" +
					"," + "?" +
					"," + "?" +
					") " +
					" or " +
					"h_323_extension in(" + "?" +
					"," + "?" +
					"," + "?" +
					"," + "?" +
					")" +
					" or " +
					"ip in(" + "?" +
					"," + "?" +
					"," + "?" +
					"," + "?" +
					")";
			check = new String[]{displayName, h323Name, h323Extension, ip,
					displayName, h323Name, h323Extension, ip,
					displayName, h323Name, h323Extension, ip,
			};
		}

		final ContentResolver resolver = this.service.getContentResolver();

		final Cursor query = resolver.query(LocalContactsContract.LocalContacts.CONTENT_URI, null,
				where,
				check,
				null
		);

		try {
			// Only the first matching contact is used; with no match the result is null.
			if (query.moveToNext()) {
				final int index = query.getColumnIndex("display_name");
				final String result = query.getString(index);
				return result;
			} else {
				return null;
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
	}

	// ============================================================ //

	public final CallLogCursor queryCallLog() {
		final ContentResolver resolver = this.service.getContentResolver();

		// All columns, no filter and the provider's default order; the caller owns the returned
		// cursor and must close it.
		final Cursor rawCursor = resolver.query(RecentCallContract.RecentCall.CONTENT_URI, null, null, null, null);
		final CallLogCursor cursor = new CallLogCursor(rawCursor);

		return cursor;
	}

	public final void notifyChanged() {
		final ContentResolver resolver = this.service.getContentResolver();
		// A null observer argument means every observer registered on the recent-call URI is
		// notified.
		resolver.notifyChange(RecentCallContract.RecentCall.CONTENT_URI, null);
	}

	public final void insertCall(CallLogEntry call) {
		final ContentResolver resolver = this.service.getContentResolver();
		final Uri uri = RecentCallContract.RecentCall.CONTENT_URI;
		final ContentValues values = new ContentValues();

		// display name
		values.put("display_name", call.displayName);

		// h323 name
		values.put("h_323_name", call.h323Name);

		// h323 url
		values.put("h_323_url", call.h323Url);

		// h323 extension
		values.put("h_323_extension", call.h323Extension);

		// ip
		values.put("ip", call.ip);

		// date
		final Date date = ("".equals(call.date)) ? null : new Date(call.date);
		// An empty date is stored as now: the list reads the column as a number.
		values.put("date", (date != null) ? date.getTime() : System.currentTimeMillis());

		// call rate
		values.put("call_rate", "" + call.callRate);

		// sip url
		values.put("sip_url", call.sipUrl);

		// duration
		final long duration = call.endTime - call.startTime;
		// Negative durations are clamped: endTime 100 with startTime 250 gives -150, which is
		// stored as 0.
		values.put("duration", duration > 0 ? duration : 0);

		// type
		values.put("call_type", (CallType2.SIP == call.callType) ? CallType2.SIP.toString() : CallType2.H323.toString());

		// status
		values.put("call_status", call.callStatus);

		// direction
		values.put("call_direction", call.direction);

		// This method does not call notifyChanged itself.
		resolver.insert(uri, values);
	}
	// ============================================================ //
}
