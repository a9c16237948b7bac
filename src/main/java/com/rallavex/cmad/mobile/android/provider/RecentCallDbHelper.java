/*
 * Creates and upgrades recentcall.db at schema version 2, which holds the recent_call table. A new
 * install runs onCreate, whose table already includes the duration column. A database stored at
 * version 1 runs onUpgrade, which adds duration with ALTER TABLE so existing rows are kept; those
 * older rows read duration as NULL.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.logging.Logger;

/**
 * This class helps to create and upgrade database.
 * 
 */
public final class RecentCallDbHelper extends SQLiteOpenHelper {
	public static final Logger LOGGER = Logger.getLogger(RecentCallDbHelper.class.getName());

	public RecentCallDbHelper(Context context) {
		super(context, "recentcall.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LOGGER.severe("Create recent call table");

		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE recent_call");
		sql.append(" (");
		sql.append("_id INTEGER PRIMARY KEY,");
		sql.append("display_name TEXT,");
		sql.append("call_rate TEXT,");
		sql.append("call_type TEXT,");
		sql.append("call_direction TEXT,");
		sql.append("call_status TEXT,");
		sql.append("date TEXT,");
		sql.append("ip TEXT,");
		sql.append("h_323_extension TEXT,");
		sql.append("h_323_name TEXT,");
		sql.append("h_323_url TEXT,");
		sql.append("sip_url TEXT");
		sql.append(",duration LONG");
		sql.append(");");

		LOGGER.severe("sql=" + sql);
		// The string holds a single statement, so one execSQL call is enough.
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOGGER.severe("Update recent call table from version " + oldVersion + " to version " + newVersion);
		// Version 1 lacks the duration column; add it while keeping existing records.

		StringBuilder sql = null;

		// Only old version 1 has work to do; any other old version leaves the table unchanged.
		switch (oldVersion) {
		case 1:
			sql = new StringBuilder();
			sql.append("ALTER TABLE recent_call");
			sql.append(" ADD COLUMN ");
			sql.append("duration LONG");
			LOGGER.severe("Execute update sql:" + sql);
			db.execSQL(sql.toString());
		}
	}
}
