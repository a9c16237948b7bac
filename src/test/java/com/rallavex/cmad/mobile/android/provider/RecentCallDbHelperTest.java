/*
 * Builds a version-1 recent_call database by hand, with no duration column, and then opens it
 * through RecentCallDbHelper so that the helper's upgrade runs. The old row must survive, a row
 * with a duration must be insertable, and the schema version must become 2.
 */
package com.rallavex.cmad.mobile.android.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the helper needs no app start-up
public class RecentCallDbHelperTest {

	@Test
	public void upgradeFromVersionOneKeepsCallsAndAddsDuration() {
		Context context = RuntimeEnvironment.getApplication();
		// The file is created at getDatabasePath for recentcall.db, where the helper must find it
		// and upgrade it instead of creating a new one.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("recentcall.db"), null);
		old.execSQL("CREATE TABLE recent_call (_id INTEGER PRIMARY KEY, display_name TEXT, sip_url TEXT)");
		old.execSQL("INSERT INTO recent_call (display_name, sip_url) VALUES ('Ann', 'ann@example.org')");
		// Version 1 is what makes the helper's getWritableDatabase take the upgrade path; closing
		// first releases the file.
		old.setVersion(1);
		old.close();

		// The upgrade runs inside this first getWritableDatabase call.
		SQLiteDatabase db = new RecentCallDbHelper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("display_name", "Bob");
		// Inserting into duration fails unless the upgrade added that column, and insertOrThrow
		// turns such a failure into an exception.
		values.put("duration", 42L);
		db.insertOrThrow("recent_call", null, values);

		// Ordering by _id puts the version-1 row first and the row just inserted second.
		Cursor cursor = db.query("recent_call", new String[] { "display_name", "duration" }, null, null, null, null, "_id");
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Ann", cursor.getString(0));
		cursor.moveToNext();
		assertEquals(42L, cursor.getLong(1));
		cursor.close();
		assertEquals(2, db.getVersion());
	}
}
