/*
 * Exposes the recent paired table through a content provider. getUriMatcher sorts each URI into
 * either the whole table or one row by id, and query, update and delete build their table and
 * WHERE clause from that result before calling the database opened by ByodDatabaseHelper. insert
 * ignores the URI pattern and always writes to the same table. Insert, update and delete each call
 * notifyChange afterwards (insert only when a row was added), and query registers its cursor on
 * the request URI, so open cursors can learn of later writes.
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

import com.rallavex.cmad.mobile.android.provider.ByodProviderMetaData.ByodRecentPairedMetaData;

import java.util.HashMap;
import java.util.logging.Logger;

public class ByodProvider extends ContentProvider {

	private static final Logger LOGGER = Logger.getLogger(ByodProvider.class.getName());
	
	/*
	 * Use these constants as return values for ByodProvider.getUriMatcher()
	 * to indicate which URI pattern matched.
	 */
	private static final int RECENT_PAIR_LIST_URI_INDICATOR = 1;
	private static final int SINGLE_RECENT_PAIR_URI_INDICATOR = 2;
	
	/**
	 * Built on first use, because AUTHORITY() needs BeanFactory's context and resources at that
	 * time.
	 */
	private static UriMatcher URI_MATCHER;
	private ByodDatabaseHelper helper;
	/**
	 * Maps each allowed column to itself; with a null projection the query builder selects every
	 * mapped column.
	 */
	private static final HashMap<String, String> RECENT_PAIR_PROJECTION_MAP;
	static {
		RECENT_PAIR_PROJECTION_MAP = new HashMap<String, String>();
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData._ID,
				ByodRecentPairedMetaData._ID);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.USER_NAME,
				ByodRecentPairedMetaData.USER_NAME);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.EP_ID,
				ByodRecentPairedMetaData.EP_ID);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.EP_IP,
				ByodRecentPairedMetaData.EP_IP);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.EP_NAME,
				ByodRecentPairedMetaData.EP_NAME);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.EP_TYPE,
				ByodRecentPairedMetaData.EP_TYPE);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.LOCATION_ID,
				ByodRecentPairedMetaData.LOCATION_ID);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.LOCATION_NAME,
				ByodRecentPairedMetaData.LOCATION_NAME);
		RECENT_PAIR_PROJECTION_MAP.put(
				ByodRecentPairedMetaData.PARIED_TIME,
				ByodRecentPairedMetaData.PARIED_TIME);
	}

	public UriMatcher getUriMatcher() {
		// The class lock makes concurrent first calls build and register the two patterns only
		// once.
		synchronized (ByodProvider.class) {
		if (URI_MATCHER == null) {
			URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
			URI_MATCHER.addURI(ByodProviderMetaData.AUTHORITY(),
							ByodProviderMetaData.ByodRecentPairedMetaData.TABLE_NAME,
							RECENT_PAIR_LIST_URI_INDICATOR);
			// "#" matches only a numeric segment, so the id later pasted into SQL is digits, e.g.
			// recent_paired_byod/5.
			URI_MATCHER.addURI(ByodProviderMetaData.AUTHORITY(),
							ByodProviderMetaData.ByodRecentPairedMetaData.TABLE_NAME + "/#",
							SINGLE_RECENT_PAIR_URI_INDICATOR);
		}
		return URI_MATCHER;
		}
	}
	
	@Override
	public boolean onCreate() {
		LOGGER.info(ByodProvider.class.getName() + ".onCreate is called");
		// Only constructs the helper; the database file is opened or created on the first
		// getReadableDatabase or getWritableDatabase call.
		helper = new ByodDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch(getUriMatcher().match(uri)){
			case RECENT_PAIR_LIST_URI_INDICATOR:
				return ByodRecentPairedMetaData.CONTENT_TYPE;
			case SINGLE_RECENT_PAIR_URI_INDICATOR:
				return ByodRecentPairedMetaData.CONTENT_ITEM_TYPE;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (getUriMatcher().match(uri)) {
		case RECENT_PAIR_LIST_URI_INDICATOR:
			qb.setProjectionMap(RECENT_PAIR_PROJECTION_MAP);
			qb.setTables(ByodRecentPairedMetaData.TABLE_NAME);
			break;
		case SINGLE_RECENT_PAIR_URI_INDICATOR:
			qb.setProjectionMap(RECENT_PAIR_PROJECTION_MAP);
			qb.setTables(ByodRecentPairedMetaData.TABLE_NAME);
			// Path segments are [recent_paired_byod, id], so index 1 is the row id; the builder
			// ANDs the caller's selection with this restriction.
			qb.appendWhere(ByodRecentPairedMetaData._ID + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy;
		// With no caller order, rows come back newest pairing first.
		if (sortOrder == null) {
			orderBy = ByodRecentPairedMetaData.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Ties the cursor to this URI, so a later notifyChange on it or a row below it reaches the
		// cursor's observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = helper.getWritableDatabase();

		// Performs the insert and returns the ID of the new entry.
		long rowId = db.insert(ByodRecentPairedMetaData.TABLE_NAME, null, initialValues);
		// db.insert returns -1 on failure; the caller then gets null and no change is notified.
		if (rowId < 0) {
			return null;
		}

		Uri call_log_Uri = ContentUris.withAppendedId(
				ByodRecentPairedMetaData.CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(call_log_Uri, null);
		return call_log_Uri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		/*
		 * Choose the table name based on the incoming URI pattern
		 */
		String table;
		String finalWhere;
		String rowId;

		switch (getUriMatcher().match(uri)) {

		case RECENT_PAIR_LIST_URI_INDICATOR:
			table = ByodRecentPairedMetaData.TABLE_NAME;
			// The caller's clause is used as is; a null where deletes every row, and the returned
			// count is the number removed.
			finalWhere = where;
			break;

		case SINGLE_RECENT_PAIR_URI_INDICATOR:
			table = ByodRecentPairedMetaData.TABLE_NAME;
			// Example: id 5 with where "user_name=?" gives "_id=5 AND (user_name=?)", and
			// whereArgs still fill the caller's placeholders.
			rowId = uri.getPathSegments().get(1);
			/*
			 * Starts creating the final WHERE clause by using the incoming
			 * WHERE clause and selection arguments.
			 */
			finalWhere = ByodRecentPairedMetaData._ID + "=" + rowId
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		int count = db.delete(table, finalWhere, whereArgs);

		// Notifies the request URI even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();

		String finalWhere;
		int count;
		String table;
		String rowId = null;

		switch (getUriMatcher().match(uri)) {
		case RECENT_PAIR_LIST_URI_INDICATOR:
			table = ByodRecentPairedMetaData.TABLE_NAME;
			// As in delete, a null where updates every row of the table.
			finalWhere = where;
			break;

		case SINGLE_RECENT_PAIR_URI_INDICATOR:
			table = ByodRecentPairedMetaData.TABLE_NAME;
			rowId = uri.getPathSegments().get(1);
			finalWhere = ByodRecentPairedMetaData._ID + "=" + rowId
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// count is the number of rows changed; the notification below is sent whatever the count.
		count = db.update(table, values, finalWhere, whereArgs);

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

}
