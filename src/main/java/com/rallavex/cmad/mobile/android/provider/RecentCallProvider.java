/*
 * Serves the recent_call table through content URIs: a directory URI for the whole table and an
 * item URI ending in a numeric row id. Each call matches the URI through the shared UriMatcher
 * and, for item URIs, limits the SQL to that row. The SQL runs on the database from the
 * RecentCallDbHelper that onCreate creates. Writes notify observers and query cursors watch their
 * URI. Insert also deletes older rows by id. Unknown URIs raise IllegalArgumentException.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import util.ProviderKeys;

import java.util.HashMap;
import java.util.logging.Logger;

public class RecentCallProvider extends ContentProvider {
	public static final Logger logger = Logger.getLogger(RecentCallProvider.class.getName());

	/**
	 * Identity map of the allowed columns, including duration. SQLiteQueryBuilder rejects any
	 * projection column not listed here.
	 */
	public static final HashMap<String, String> projectionMap = new HashMap<String, String>();
	static {
		projectionMap.put("_id", "_id");
		projectionMap.put("display_name", "display_name");
		projectionMap.put("date", "date");
		projectionMap.put("call_rate", "call_rate");
		projectionMap.put("call_direction", "call_direction");
		projectionMap.put("call_type", "call_type");
		projectionMap.put("call_status", "call_status");
		projectionMap.put("duration", "duration");

		projectionMap.put("ip", "ip");
		projectionMap.put("h_323_extension", "h_323_extension");
		projectionMap.put("h_323_name", "h_323_name");
		projectionMap.put("h_323_url", "h_323_url");
		projectionMap.put("sip_url", "sip_url");
	}

	public RecentCallDbHelper dbHelper;
	public static UriMatcher uriMatcher;

	/**
	 * Created once, on first use, under the class lock. Code 1 matches recent_call and code 2
	 * matches recent_call/<number>.
	 */
	public static synchronized UriMatcher getUriMatcher() {
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

			uriMatcher.addURI(RecentCallContract.getAuthority(), "recent_call", 1);
			uriMatcher.addURI(RecentCallContract.getAuthority(), "recent_call/#", 2);
		}

		return uriMatcher;
	}

	@Override
	public final String getType(Uri uri) {

		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			return "vnd.android.cursor.dir/vnd.com.rallavex.cmad.mobile.android.recentcall";
		case 2:
			return "vnd.android.cursor.item/vnd.com.rallavex.cmad.mobile.android.recentcall";
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}
	}
	
	@Override
	public final boolean onCreate() {

		logger.info(RecentCallProvider.class.getName() + ".onCreate is called");
		this.dbHelper = new RecentCallDbHelper(this.getContext());

		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setProjectionMap(projectionMap);
		qb.setTables("recent_call");

		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			break;
		case 2:
			// Path segment 1 is the numeric id matched by #; e.g. recent_call/5 gives _id=5.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// The default order is newest date first. date is a TEXT column, so values compare as
		// strings.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "date DESC" : sortOrder;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor c = qb.query(database, projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			break;
		case 2:
			// The row id is combined with the caller's where clause; e.g. recent_call/5 with
			// "call_status=?" gives "_id=5 AND (call_status=?)".
			String segment = uri.getPathSegments().get(1);
			where = "_id=" + segment + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// With the table URI and a null where, every row is updated.
		int rows = database.update("recent_call", values, where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return rows;
	}

	@Override
	public final int delete(Uri uri, String where, String[] whereArgs) {

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			break;
		case 2:
			// Same row restriction as in update. A null where on the table URI deletes every
			// record.
			String segment = uri.getPathSegments().get(1);
			where = "_id=" + segment + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		int rows = database.delete("recent_call", where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return rows;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues initialValues) {
		if (getUriMatcher().match(uri) != 1) {
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// Works on a copy, so the defaults below leave the caller's values unchanged. call_rate
		// and duration become "0" when absent.
		ContentValues values = (initialValues != null ? new ContentValues(initialValues) : new ContentValues());
		if (!values.containsKey("call_rate")) {
			values.put("call_rate", "0");
		}
		if(!values.containsKey("duration")) {
			values.put("duration", "0");
		}
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		long rowId = database.insert("recent_call", null, values);

		// Trims by id rather than by row count. After inserting id 150, rows with _id <= 50 are
		// deleted, which leaves ids 51 to 150: at most 100 rows.
		final int rowLimit = 100;		// keep at most the latest 100 records
		
		if (rowId > rowLimit) {
			// clean the old call records
			String whereId = "_id <= ?";
			String[] whereIdParam = new String[] { rowId - rowLimit + "" };
			database.delete("recent_call", whereId, whereIdParam);
		}
		
		// The returned and notified URI is the table URI with the new id appended.
		Uri recentCallUri = ContentUris.withAppendedId(RecentCallContract.RecentCall.CONTENT_URI, rowId);

		getContext().getContentResolver().notifyChange(recentCallUri, null);

		return recentCallUri;
	}
}
