/*
 * SQLiteOpenHelper calls onCreate when the database file is new and onUpgrade when its stored
 * version differs from the one passed to the constructor. Both paths end in
 * createLocalContactsTable, which builds the table and four lookup indexes from one script.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.logging.Logger;

/**
 * Opens rallavex.db at version 1 and owns the local_contacts schema that RealPresenseMobileProvider
 * reads and writes.
 */
class DatabaseHelper extends SQLiteOpenHelper {

	private static final Logger LOGGER = Logger.getLogger(DatabaseHelper.class.getName());

	public DatabaseHelper(Context context) {
		super(context, "rallavex.db", null, 1);
	}

	private void createLocalContactsTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE "
				+ "local_contacts"
				+ " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY,"
				+ "display_name"
				+ " TEXT,"
				+ "title"
				+ " TEXT,"
				+ "phone"
				+ " TEXT,"
				+ "email"
				+ " TEXT,"
				+ "location"
				+ " TEXT,"
				+ "device_name"
				+ " TEXT,"
				+ "common_unique_id"
				+ " TEXT,"
				+ "ip"
				+ " TEXT,"
				+ "h_323_extension"
				+ " TEXT,"
				+ "h_323_name"
				+ " TEXT,"
				+ "h_323_url"
				+ " TEXT,"
				+ "sip_url"
				+ " TEXT" + ");"
				+ "CREATE INDEX sip_url_index on local_contacts(sip_url);"
				+ "CREATE INDEX ip_address_index on local_contacts(ip);"
				+ "CREATE INDEX h323_name_index on local_contacts(h_323_name);"
				+ "CREATE INDEX h323_extension_index on local_contacts(h_323_extension);";
		LOGGER.info("Create local contacts table");
		LOGGER.info("sql=" + sql);
		// execSQL runs a single statement, so the script is split on semicolons into the table and
		// four indexes; split drops the empty text after the last semicolon.
		for (String statement : sql.split(";")) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createLocalContactsTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOGGER.severe("Update local contacts table from version " + oldVersion + " to version "
				+ newVersion);
		// Dropping the table also drops its indexes, so onCreate can recreate them without name
		// clashes.
		db.execSQL("DROP TABLE IF EXISTS local_contacts");
		onCreate(db);
	}
}
