/*
 * Creates and upgrades rallavex.db at schema version 1, which holds the local_contacts table and
 * lookup indexes on sip_url, ip, h_323_name and h_323_extension. SQLiteOpenHelper calls onCreate
 * when the file is new and onUpgrade when the stored version is lower. onUpgrade drops the table
 * and reruns onCreate.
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
public final class LocalContactsDbHelper extends SQLiteOpenHelper {
	public static final Logger LOGGER = Logger.getLogger(LocalContactsDbHelper.class.getName());

	public LocalContactsDbHelper(Context context) {
		super(context, "rallavex.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LOGGER.info("Create local contacts table");

		// All five statements are built into one string, each ended by a semicolon, and are split
		// apart below. No column definition contains a semicolon, so the split yields exactly
		// these five statements.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE local_contacts");
		sql.append(" (");
		sql.append("_id INTEGER PRIMARY KEY,");
		sql.append("display_name TEXT,");
		sql.append("title TEXT,");
		sql.append("phone TEXT,");
		sql.append("email TEXT,");
		sql.append("location TEXT,");
		sql.append("device_name TEXT,");
		sql.append("common_unique_id TEXT,");
		sql.append("ip TEXT,");
		sql.append("h_323_extension TEXT,");
		sql.append("h_323_name TEXT,");
		sql.append("h_323_url TEXT,");
		sql.append("sip_url TEXT");
		sql.append(");");
		
		// Create the indexes
		sql.append("CREATE INDEX sip_url_index on local_contacts(sip_url);");
		sql.append("CREATE INDEX ip_address_index on local_contacts(ip);");
		sql.append("CREATE INDEX h323_name_index on local_contacts(h_323_name);");
		sql.append("CREATE INDEX h323_extension_index on local_contacts(h_323_extension);");
		
		LOGGER.info("sql=" + sql);
		// execSQL runs a single statement, so run each one on its own
		for (String statement : sql.toString().split(";")) {
			// Skips any piece that is only whitespace.
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOGGER.severe("Update local contacts table from version " + 
							oldVersion + " to version " + newVersion);
		// Upgrade drops the table, existing contacts are lost.
		final String sql = "DROP TABLE IF EXISTS local_contacts";
		db.execSQL(sql);
		onCreate(db);
	}
}
