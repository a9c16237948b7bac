/*
 * Keeps recently opened file paths in SQLite, each stamped with the time it was last recorded,
 * trimmed to the ten most recent timestamps. The constructor makes sure the recent_pdf table
 * exists. addRecent then either refreshes an existing entry's time or inserts a new entry and
 * prunes the oldest.
 */
package app.service;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

public final class RecentFileStore {
   public RecentPdfDbHelper dbHelper;

   public RecentFileStore(Context context) {
      this.dbHelper = new RecentPdfDbHelper(context);
      // Counts entries in sqlite_master named recent_pdf. The table is created here because the
      // helper's onCreate does nothing.
      Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select count(*) as c from sqlite_master where type ='table' and name ='recent_pdf' ", (String[])null);
      boolean tableExists;
      if(cursor.moveToNext() && cursor.getInt(0) > 0) {
         tableExists = true;
      } else {
         tableExists = false;
      }

      cursor.close();
      if(tableExists) {
         Log.i("RecentOpenedDoc", "createRecentOpenedTable existed, no need to create");
      } else {
         this.dbHelper.getWritableDatabase().execSQL("create table recent_pdf (full_path text, last_time long)");
      }
   }

   public final void addRecent(String path) {
      // Paths are stored Base64-encoded, so the lookup, update and insert below all use the
      // encoded form. A null path throws NullPointerException.
      String encoded = Base64.encodeToString(path.getBytes(), 0);
      String query = "select full_path from recent_pdf where full_path='" + encoded + "'";
      Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery(query, (String[])null);
      boolean exists = cursor.moveToNext();
      cursor.close();
      StringBuilder builder;
      // An existing path only has its last_time refreshed, so re-adding a path never grows the
      // table and never triggers the pruning below.
      if(exists) {
         builder = new StringBuilder();
         query = builder.append("update recent_pdf set last_time=").append(System.currentTimeMillis()).append(" where ").append("full_path").append("='").toString();
         this.dbHelper.getWritableDatabase().execSQL(query + encoded + "'");
      } else {
         builder = new StringBuilder();
         builder.append("insert into ").append("recent_pdf").append(" ( ").append("last_time").append(", ").append("full_path").append(" ) values ( ").append(System.currentTimeMillis()).append(", ").append("'").append(encoded).append("')");
         this.dbHelper.getWritableDatabase().execSQL(builder.toString());
         // Keeps only rows whose last_time is among the ten most recent values. Rows that share a
         // timestamp survive or go together, so more than ten can remain.
         this.dbHelper.getWritableDatabase().execSQL("delete from recent_pdf where last_time not in (select last_time from recent_pdf order by last_time desc limit 0, 10)");
      }

   }
}
