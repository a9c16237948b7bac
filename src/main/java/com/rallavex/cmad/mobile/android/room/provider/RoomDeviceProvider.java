/*
 * Stores room devices in one SQLite table (ip, name, password, count and modified time) and serves
 * them through ContentProvider calls. A lazily built static UriMatcher maps the collection path to
 * code 1 and a numeric row path to code 2. delete, update and getType branch on that code, insert
 * accepts only code 1, and query ignores it. onCreate must run before any data call because it
 * creates the DatabaseHelper they all use. insert and update stamp modified unless the caller
 * supplies it, and query sorts on it by default.
 */
package com.rallavex.cmad.mobile.android.room.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import util.ProviderKeys;

import java.util.HashMap;

public class RoomDeviceProvider extends ContentProvider {
    /**
     * Columns returned when a query passes no projection; count and modified are left out.
     */
    public static final String[] defaultProjection = new String[]{"_id", "ip", "name", "password"};
    public static HashMap<String, String> projectionMap;

    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "room_device.db", null, 1);
        }

        /**
         * _id INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so the id returned by
         * insert is the _id value.
         */
        public final void onCreate(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE room_device (");
            sb.append("_id INTEGER PRIMARY KEY,");
            sb.append("ip TEXT,");
            sb.append("name TEXT,");
            sb.append("password TEXT,");
            sb.append("count INTEGER,");
            sb.append("modified INTEGER");
            sb.append(");");
            db.execSQL(sb.toString());
        }

        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DatabaseHelper dbHelper;
    public static UriMatcher uriMatcher;

    static {
        HashMap<String, String> hashMap = new HashMap<>();
        projectionMap = hashMap;
        hashMap.put("_id", "_id");
        projectionMap.put("ip", "ip");
        projectionMap.put("name", "name");
        projectionMap.put("password", "password");
        projectionMap.put("count", "count");
        projectionMap.put("modified", "modified");
    }

    /**
     * Built on first call and reused after that; synchronized so two first calls cannot each build
     * a matcher. URIs matching neither path yield -1.
     */
    public static synchronized UriMatcher getUriMatcher() {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(-1);
            uriMatcher.addURI(RoomDeviceContract.getAuthority(), "room_devices", 1);
            uriMatcher.addURI(RoomDeviceContract.getAuthority(), "room_devices/#", 2);
        }
        return uriMatcher;
    }

    /**
     * For a row URI the caller's selection is replaced by the id from the second path segment, so
     * room_devices/7 deletes _id 7. For any other URI the caller's selection is used as given, and
     * a null selection deletes every row. Observers are notified only when at least one row was
     * removed.
     */
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        if (getUriMatcher().match(uri) == 2) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getPathSegments().get(1)};
        }
        int count = this.dbHelper.getWritableDatabase().delete("room_device", selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    public final String getType(Uri uri) {
        int _matchType = getUriMatcher().match(uri);
        if (_matchType == 1) {
            return "vnd.android.cursor.dir/vnd.rallavex.roomdevice";
        }
        if (_matchType == 2) {
            return "vnd.android.cursor.item/vnd.rallavex.roomdevice";
        }
        // Unknown paths throw rather than returning null.
        throw new IllegalArgumentException(ProviderKeys.concat("Unknown URI ", uri));
    }

    /**
     * Only the collection URI is accepted. The values are copied, so the caller's object never
     * gains the modified key. The null-column hack on ip lets an empty ContentValues still insert
     * a row, with ip null.
     */
    public final Uri insert(Uri uri, ContentValues values) {
        if (getUriMatcher().match(uri) == 1) {
            ContentValues contentValues = values != null ? new ContentValues(values) : new ContentValues();
            Long now = Long.valueOf(System.currentTimeMillis());
            if (!contentValues.containsKey("modified")) {
                contentValues.put("modified", now);
            }
            long rowID = this.dbHelper.getWritableDatabase().insert("room_device", "ip", contentValues);
            // SQLiteDatabase.insert returns -1 on failure; in that case null is returned and
            // nothing is notified.
            if (rowID > 0) {
                Uri withAppendedId = ContentUris.withAppendedId(RoomDeviceContract.RoomDeviceColumns.CONTENT_ID_URI_BASE, rowID);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            }
            return null;
        }
        throw new IllegalArgumentException(ProviderKeys.concat("Unknown URI ", uri));
    }

    public final boolean onCreate() {
        this.dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Every URI reads the whole table filtered only by selection. The query is DISTINCT, limited
     * to 10 rows, and ordered newest modified first unless sortOrder is given.
     */
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("room_device");
        qb.setDistinct(true);
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "modified desc";
        }
        if (projection == null) {
            projection = defaultProjection;
        }
        Cursor cur = qb.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder, "10");
        cur.setNotificationUri(getContext().getContentResolver(), uri);
        return cur;
    }

    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Null or empty values return 0 without opening the database.
        if (values == null || values.size() == 0) {
            return 0;
        }
        Long now = Long.valueOf(System.currentTimeMillis());
        // Unlike insert, this adds modified to the caller's own ContentValues object.
        if (!values.containsKey("modified")) {
            values.put("modified", now);
        }
        int _matchType = getUriMatcher().match(uri);
        int result = 0;
        // A URI matching neither pattern falls through and returns 0. No change notification is
        // sent by update.
        if (_matchType == 1) {
            result = this.dbHelper.getWritableDatabase().update("room_device", values, selection, selectionArgs);
        } else if (_matchType == 2) {
            // The id comes from the second path segment, and any caller selection is ignored.
            result = this.dbHelper.getWritableDatabase().update("room_device", values, "_id = ?", new String[]{(String) uri.getPathSegments().get(1)});
        }
        return result;
    }
}
