/*
 * Runs on an AsyncTask worker thread: the first bitmap given is written to the path from
 * UserProfileUtils.getUserProfileIconName and then passed on, with no result returned.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

import com.rallavex.cmad.mobile.android.util.UserProfileUtils;

// Writes the profile photo as PNG in the background, then hands it to MainActivity
public final class PhotoSaveTask extends AsyncTask<Object, Void, Object>
{
  @Override
  public final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The cast works only because the caller passes a Bitmap[] as the varargs array; any other
    // array type throws.
    Bitmap[] arrayOfBitmap = (Bitmap[])paramArrayOfObject;
    Bitmap localBitmap = arrayOfBitmap[0];
    FileOutputStream localFileOutputStream = null;
    try
    {
      String str = UserProfileUtils.getUserProfileIconName();
      localFileOutputStream = new FileOutputStream(str);
      // PNG is lossless, so the quality 100 is ignored.
      localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
      localFileOutputStream.flush();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    // Still runs on the worker thread when the write failed.
    MainActivity.saveMuteVideoImages(arrayOfBitmap[0]);
    return null;
  }
}
