/*
 * Wraps a call-log cursor so each row can become a CallRecord, and adds a virtual column,
 * local_contact_display_name, whose value is looked up in local contacts through
 * CallLogStore.instance.findDisplayName rather than read from the row. Both getColumnIndex
 * variants map that name to Integer.MAX_VALUE, and getString treats that index as the request for
 * the lookup.
 */
package app.calllog;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class CallLogCursor extends CursorWrapper {
	public Cursor cursor;

	public CallLogCursor(final Cursor cursor) {
		super(cursor);

		this.cursor = cursor;
	}

	public static String getStringColumn(final Cursor cursor, final String key) {
		final int columnIndex = cursor.getColumnIndex(key);
		return cursor.getString(columnIndex);
	}

	/**
	 * Reads the current row, so the cursor must be positioned on one; note that the CallRecord
	 * constructor takes sipUrl after the two H.323 fields.
	 */
	public final CallRecord toCallRecord() {
		final Cursor cursor = this.cursor;
		final String displayName = getStringColumn(cursor, "display_name");
		final String callType = getStringColumn(cursor, "call_type");
		final String sipUrl = getStringColumn(cursor, "sip_url");
		final String h323Name = getStringColumn(cursor, "h_323_name");
		final String h323Extension = getStringColumn(cursor, "h_323_extension");
		final String ip = getStringColumn(cursor, "ip");

		final CallRecord call = new CallRecord(displayName, h323Name, h323Extension, sipUrl, callType, ip);
		return call;
	}

	@Override
	public final int getColumnIndex(final String columnName) {
		if ("local_contact_display_name".equals(columnName)) {
			// see getString(index)
			return Integer.MAX_VALUE;
		} else {
			return super.getColumnIndex(columnName);
		}
	}

	@Override
	public final int getColumnIndexOrThrow(final String columnName) {
		if ("local_contact_display_name".equals(columnName)) {
			// see getString(index)
			return Integer.MAX_VALUE;
		} else {
			return super.getColumnIndexOrThrow(columnName);
		}
	}

	@Override
	public final String getString(final int index) {
		// Each read of the virtual column runs a separate contact query.
		if (index == Integer.MAX_VALUE) {
			final CallRecord call = toCallRecord();
			return CallLogStore.instance.findDisplayName(call);
		} else {
			if (getColumnName(index).equals("display_name")) {
				final CallRecord call = toCallRecord();
				return call.getDisplayName();
			} else {
				return super.getString(index);
			}
		}
	}
}
