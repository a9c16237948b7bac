/*
 * Creates and upgrades the SQLite schema for the recent paired list: SQLiteOpenHelper calls
 * onCreate when the byod database file does not yet exist and onUpgrade when DATABASE_VERSION
 * differs from the stored version.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.logging.Logger;

class ByodDatabaseHelper extends SQLiteOpenHelper {
	private static final Logger LOGGER = Logger.getLogger(DatabaseHelper.class.getName());

	public ByodDatabaseHelper(Context context) {
		super(context, ByodProviderMetaData.DATABASE_NAME, null, ByodProviderMetaData.DATABASE_VERSION);
	}
	
	/**
	 * _id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid that an insert returns;
	 * paired_time is declared LONG, which SQLite gives numeric affinity.
	 */
	private void createRecentPairedListTable(SQLiteDatabase db){
		String sql = "CREATE TABLE "
			+ ByodProviderMetaData.ByodRecentPairedMetaData.TABLE_NAME + " ("
			+ ByodProviderMetaData.ByodRecentPairedMetaData._ID + " INTEGER PRIMARY KEY,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.USER_NAME + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.LOCATION_ID + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.LOCATION_NAME + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.EP_ID + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.EP_IP + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.EP_NAME + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.EP_TYPE + " TEXT,"
			+ ByodProviderMetaData.ByodRecentPairedMetaData.PARIED_TIME +" LONG"
			+ ");";
		LOGGER.info("Create recent paired list table");
		LOGGER.info("sql=" + sql);
		db.execSQL(sql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createRecentPairedListTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOGGER.severe("Update recent paired list table from version " + oldVersion + " to version "
				+ newVersion);
		// The dropped name is the same text as TABLE_NAME, so every stored pairing is lost on an
		// upgrade before the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS recent_paired_byod");
		onCreate(db);
	}

}
