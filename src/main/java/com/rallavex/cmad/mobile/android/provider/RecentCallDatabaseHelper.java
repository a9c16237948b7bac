/*
 * Opens and creates the SQLite database that stores recent calls, using the name and version from
 * RecentCallProviderMetaData. SQLiteOpenHelper calls onCreate for a new database and onUpgrade
 * when the stored version is lower than DATABASE_VERSION. onCreate builds the table with every
 * column, including duration, so a fresh install needs no upgrade step.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallavex.cmad.mobile.android.provider.RecentCallProviderMetaData.RecentCallTableMetadata;

import java.util.logging.Logger;

class RecentCallDatabaseHelper extends SQLiteOpenHelper {
	
	
    private static final Logger LOGGER = Logger.getLogger(RecentCallDatabaseHelper.class.getName());
	
    public RecentCallDatabaseHelper(Context context) {
        super(context, RecentCallProviderMetaData.DATABASE_NAME, null, RecentCallProviderMetaData.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createLocalContactsTable(db);
    }
    
    /**
     * Column names come from RecentCallTableMetadata, so the provider's queries and this schema
     * use the same names. Declaring _id as INTEGER PRIMARY KEY gives each row an automatic row id.
     */
    private void createLocalContactsTable(SQLiteDatabase db){
    	String sql = "CREATE TABLE " + RecentCallTableMetadata.TABLE_NAME + " (" +
                RecentCallTableMetadata._ID + " INTEGER PRIMARY KEY," +
                RecentCallTableMetadata.DISPLAY_NAME + " TEXT,"+
                RecentCallTableMetadata.CALL_RATE + " TEXT,"+
                RecentCallTableMetadata.CALL_TYPE + " TEXT,"+
                RecentCallTableMetadata.CALL_DIRECTION + " TEXT,"+
                RecentCallTableMetadata.CALL_STATUS + " TEXT,"+
                RecentCallTableMetadata.DATE + " TEXT,"+
                RecentCallTableMetadata.IP_ADDRESS + " TEXT,"+
                RecentCallTableMetadata.H_323_EXTENSION + " TEXT,"+
                RecentCallTableMetadata.H_323_NAME + " TEXT,"+
                RecentCallTableMetadata.H_323_URL + " TEXT,"+
                RecentCallTableMetadata.SIP_URL + " TEXT,"+
                RecentCallTableMetadata.DURATION + " LONG"+
                ");";   
        LOGGER.severe("Create recent call table");
        LOGGER.severe("sql=" + sql);
        db.execSQL(sql);  
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOGGER.severe("Update recent call table from version " + oldVersion + " to version " + newVersion);

        // With DATABASE_VERSION at 2, a database at version 1 takes this path and gains the
        // column. Any other old version leaves the schema unchanged.
        if (oldVersion == 1) {
            // Version 1 tables have no duration column
        	String sql = "ALTER TABLE " + RecentCallTableMetadata.TABLE_NAME + " ADD COLUMN " + RecentCallTableMetadata.DURATION + " LONG";
        	LOGGER.severe("Execute update sql:" + sql);
        	db.execSQL(sql);
        }
        
    }
}
