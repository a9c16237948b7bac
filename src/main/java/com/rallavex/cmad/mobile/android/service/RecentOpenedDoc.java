/*
 * Keeps a small SQLite history of opened document paths through RecentPdfDbHelper. Paths are
 * stored Base64-encoded along with the time they were last opened. Saving a known path refreshes
 * its time, while a new path is inserted and the table is trimmed to the ten newest. Reading
 * decodes paths newest first and returns only those whose file still exists. The constructor makes
 * sure the table exists, so the other methods may assume it.
 */
package com.rallavex.cmad.mobile.android.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import app.service.RecentPdfDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentOpenedDoc {
	private static final String TAG = "RecentOpenedDoc";
	public static final String RECENT_OPEN_PDF_DB_NAME = "recent_pdf.db";
	public static final int RECENT_OPEN_PDF_DB_VERSION = 1;

	private static final String RECENT_OPEN_PDF_TABLE_NAME = "recent_pdf";

	private static final String COLUMN_FULLPATH = "full_path";
	private static final String COLUMN_LASTTIME = "last_time";

	public static final int MAX_SAVE_COUNT = 10;
	public static final int MAX_RETURN_COUNT = 3;

	private RecentPdfDbHelper helper;

	public RecentOpenedDoc(Context context) {
		helper = new RecentPdfDbHelper(context);
		createRecentOpenedTable();
	}

	/**
	 * Checks sqlite_master for the table before creating it, because a plain create table would
	 * throw when the table is already there.
	 */
	private void createRecentOpenedTable() {
		StringBuilder sb = new StringBuilder();
		sb.append("select count(*) as c from sqlite_master where type ='table' and name ='")
				.append(RECENT_OPEN_PDF_TABLE_NAME).append("' ");
		Cursor cursor = helper.getReadableDatabase().rawQuery(sb.toString(),
				null);
		boolean check = false;
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if (count > 0) {
				check = true;
			}
		}
		cursor.close();
		if (check) {
			Log.i(TAG, "createRecentOpenedTable existed, no need to create");
		} else {
			String sql = "create table " + RECENT_OPEN_PDF_TABLE_NAME + " ("
					+ COLUMN_FULLPATH + " text, " + COLUMN_LASTTIME + " long)";
			helper.getWritableDatabase().execSQL(sql);
		}
	}

	public void saveRecentDoc(String fullPath) {
		// Encoding the path keeps quote characters out of the SQL literal. Base64.DEFAULT wraps
		// long output and ends with a newline, so stored values carry those line breaks. Lookups
		// match only because they encode the same way.
		String des = Base64.encodeToString(fullPath.getBytes(), Base64.DEFAULT);
		String query = "select " + COLUMN_FULLPATH + " from "
				+ RECENT_OPEN_PDF_TABLE_NAME + " where " + COLUMN_FULLPATH
				+ "='" + des + "'";
		Cursor cursor = helper.getReadableDatabase().rawQuery(query, null);
		boolean flag = cursor.moveToNext();
		cursor.close();
		if (flag) {
			String sql = "update " + RECENT_OPEN_PDF_TABLE_NAME + " set "
					+ COLUMN_LASTTIME + "=" + System.currentTimeMillis()
					+ " where " + COLUMN_FULLPATH + "='" + des + "'";
			helper.getWritableDatabase().execSQL(sql);
		} else {
			String sql = "insert into " + RECENT_OPEN_PDF_TABLE_NAME + " ( "
					+ COLUMN_LASTTIME + ", " + COLUMN_FULLPATH + " ) values ( "
					+ System.currentTimeMillis() + ", '" + des + "')";
			helper.getWritableDatabase().execSQL(sql);
			clearOldData();
		}
	}

	/**
	 * Deletes every row whose last_time is not among the ten largest. Rows sharing a timestamp
	 * with a kept row survive, so ties can leave more than ten. This runs only after inserts,
	 * because updates don't grow the table.
	 */
	private void clearOldData() {
		StringBuilder clear = new StringBuilder();
		clear.append("delete from ").append(RECENT_OPEN_PDF_TABLE_NAME)
				.append(" where ").append(COLUMN_LASTTIME)
				.append(" not in (select ").append(COLUMN_LASTTIME)
				.append(" from ").append(RECENT_OPEN_PDF_TABLE_NAME)
				.append(" order by ").append(COLUMN_LASTTIME).append(" desc")
				.append(" limit 0, ").append(MAX_SAVE_COUNT).append(")");
		helper.getWritableDatabase().execSQL(clear.toString());
	}

	public List<String> getRecentOpenedDoc() {
		List<String> list = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		sb.append("select ").append(COLUMN_FULLPATH).append(" from ")
				.append(RECENT_OPEN_PDF_TABLE_NAME).append(" order by ")
				.append(COLUMN_LASTTIME).append(" desc");
		Cursor cursor = helper.getReadableDatabase().rawQuery(sb.toString(),
				null);
		// Stops at MAX_SAVE_COUNT / 2, that is five paths. Rows whose file no longer exists, or
		// whose value fails to decode, are skipped and don't count, so fewer can be returned.
		while (cursor.moveToNext() && list.size() < MAX_SAVE_COUNT / 2) {
			String encoded = cursor.getString(0);
			try {
				byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
				String tmp = new String(decoded);
				File file = new File(tmp);
				if (file.exists()) {
					list.add(tmp);
				}
			} catch (Exception e) {
			}
		}
		cursor.close();
		return list;
	}
}
