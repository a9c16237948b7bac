/*
 * Serves the local_contacts table through content URIs: a directory URI for the whole table and an
 * item URI ending in a numeric row id. Each call matches the URI through the shared UriMatcher
 * and, for item URIs, narrows the SQL to that row. The SQL runs on the database opened by the
 * LocalContactsDbHelper that onCreate makes. Writes notify observers of the URI, and query cursors
 * register for those notifications. Unknown URIs raise IllegalArgumentException.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import util.ProviderKeys;

import java.util.HashMap;
import java.util.logging.Logger;

public class RealPresenseMobileProvider extends ContentProvider {
	public static final Logger logger = Logger.getLogger(RealPresenseMobileProvider.class.getName());

	/**
	 * Maps each allowed column to itself. SQLiteQueryBuilder rejects projection columns absent
	 * from this map, and a null projection selects all of them.
	 */
	public static final HashMap<String, String> projectionMap = new HashMap<String, String>();
	static {
		projectionMap.put("_id", "_id");
		projectionMap.put("display_name", "display_name");
		projectionMap.put("title", "title");
		projectionMap.put("phone", "phone");
		projectionMap.put("email", "email");
		projectionMap.put("location", "location");
		projectionMap.put("device_name", "device_name");
		projectionMap.put("common_unique_id", "common_unique_id");
		projectionMap.put("ip", "ip");
		projectionMap.put("h_323_extension", "h_323_extension");
		projectionMap.put("h_323_name", "h_323_name");
		projectionMap.put("h_323_url", "h_323_url");
		projectionMap.put("sip_url", "sip_url");
	}

	public LocalContactsDbHelper dbHelper;
	public static UriMatcher uriMatcher;

	/**
	 * Built once, on the first call, under the class lock, and reused after that. Code 1 is the
	 * table, code 2 is a single row, and any other URI gives NO_MATCH.
	 */
	public static synchronized UriMatcher getUriMatcher() {
		if (uriMatcher == null) {
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			// the authority carries the product name to tell products apart
			uriMatcher.addURI(LocalContactsContract.getAuthority(), "local_contacts", 1);
			uriMatcher.addURI(LocalContactsContract.getAuthority(), "local_contacts/#", 2);
		}

		return uriMatcher;
	}

	@Override
	public final String getType(Uri uri) {

		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			return "vnd.android.cursor.dir/vnd.com.rallavex.cmad.mobile.android.localcontacts";
		case 2:
			return "vnd.android.cursor.item/vnd.com.rallavex.cmad.mobile.android.localcontacts";
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}
	}

	@Override
	public final boolean onCreate() {

		logger.info(RealPresenseMobileProvider.class.getName() + ".onCreate is called");
		this.dbHelper = new LocalContactsDbHelper(this.getContext());

		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setProjectionMap(projectionMap);
		qb.setTables("local_contacts");

		int match = getUriMatcher().match(uri);
		switch (match) {
		case 1:
			break;
		case 2:
			// The # pattern matched a numeric segment, so path segment 1 is the row id; e.g.
			// local_contacts/7 gives _id=7.
			qb.appendWhere("_id=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// Without a caller sort order, rows are sorted by display name, ignoring case.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "lower(display_name) ASC" : sortOrder;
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
			// An item URI restricts the caller's where clause to that row. For example,
			// local_contacts/7 with where "title=?" becomes "_id=7 AND (title=?)", and an empty
			// where leaves just "_id=7".
			String segment = uri.getPathSegments().get(1);
			where = "_id=" + segment + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// A null where on the table URI updates every row. The notification goes to the URI as
		// given.
		int rows = database.update("local_contacts", values, where, whereArgs);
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
			// Same row restriction as in update.
			String segment = uri.getPathSegments().get(1);
			where = "_id=" + segment + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			break;
		default:
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		int rows = database.delete("local_contacts", where, whereArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return rows;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues initialValues) {
		// Only the table URI accepts inserts; the database assigns the new row's id.
		if (getUriMatcher().match(uri) != 1) {
			throw new IllegalArgumentException(ProviderKeys.buildMessage("Unknown URI ", uri));
		}

		// Copies the caller's values, or starts empty when they are null, so a missing
		// display_name fails before the database is touched.
		ContentValues values = (initialValues != null ? new ContentValues(initialValues) : new ContentValues());
		if (!values.containsKey("display_name")) {
			throw new SQLException(ProviderKeys.buildMessage("Failed to insert row because display name is needed ", uri));
		}

		SQLiteDatabase database = dbHelper.getWritableDatabase();
		long rowId = database.insert("local_contacts", null, values);
		// insert returns -1 when no row was written, so only a positive id yields an item URI. For
		// example, id 12 gives .../local_contacts/12, and that URI is notified.
		if (rowId > 0) {
			Uri contactUri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(contactUri, null);
			return contactUri;
		}

		throw new SQLException(ProviderKeys.buildMessage("Failed to insert row into ", uri));
	}
}
