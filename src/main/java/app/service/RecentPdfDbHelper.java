/*
 * Opens the database file recent_pdf.db at version 1. Its create and upgrade hooks are empty,
 * leaving the schema to RecentFileStore.
 */
package app.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecentPdfDbHelper extends SQLiteOpenHelper {
   public RecentPdfDbHelper(Context context) {
      super(context, "recent_pdf.db", null, 1);
   }

   public final void onCreate(SQLiteDatabase database) {
   }

   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }
}
