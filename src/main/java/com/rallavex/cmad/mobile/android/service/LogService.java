/*
 * Foreground service that keeps a rotating logcat capture of selected tags in the app's files
 * directory. onCreate posts the required foreground notification and lists processes named logcat
 * with ps. It kills those processes with a single kill command, then starts run on a new thread.
 * run launches logcat writing to rpm.log. onDestroy and run synchronize on the service, so a
 * logcat that starts after destruction is destroyed at once instead of being kept.
 */
package com.rallavex.cmad.mobile.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.state.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class LogService
  extends Service
  implements Runnable
{
  public static final Logger logger = Logger.getLogger(LogService.class.getName());
  public static final String[] NO_PIDS = new String[0];
  public static Class<?> selfClass = LogService.class;
  public String logFilePath;
  public Process logcatProcess = null;
  public final Runtime runtime = Runtime.getRuntime();
  /**
   * Guarded by the service's monitor together with logcatProcess.
   */
  private boolean destroyed = false;
  
  /** Starts the log service; it runs in the foreground while the app runs. */
  public static void startService(Context context)
  {
    // Requires API 26 or later; the started service must then call startForeground, which onCreate
    // does.
    context.startForegroundService(new Intent(context, selfClass));
  }

  @Override
  public final IBinder onBind(Intent paramIntent)
  {
    return null;
  }
  
  @Override
  public final void onCreate()
  {
    super.onCreate();
    logger.info("Setting notification channel for Log Service");
    // Importance 1 is IMPORTANCE_MIN, and lockscreen visibility -1 below is VISIBILITY_SECRET.
    NotificationChannel channel = new NotificationChannel("LogService", "Log Service", 1);
    channel.enableLights(false);
    channel.setShowBadge(false);
    channel.enableVibration(false);
    channel.setLockscreenVisibility(-1);
    getSystemService(android.app.NotificationManager.class).createNotificationChannel(channel);
    startForeground(2147483645, new Notification.Builder(AppState.getContext(), "LogService").build());
    this.logFilePath = new File(AppState.getContext().getFilesDir(), "rpm.log").getAbsolutePath();
    Process process;
    try
    {
      // Lists processes named logcat; the output is read below, skipping the header line.
      process = this.runtime.exec("ps logcat");
    }
    catch (IOException e)
    {
      Log.e("LogService", "Query logcat error: ", e);
      process = null;
    }
    String[] pids;
    if (process != null)
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      ArrayList<String> lines = new ArrayList<>();
      try
      {
        // Skip the header line of the ps output
        reader.readLine();
        for (;;)
        {
          String line = reader.readLine();
          if (line == null) {
            break;
          }
          lines.add(line);
        }
      }
      catch (IOException e)
      {
        Log.w("LogService", "parse command line error: ", e);
      }
      finally
      {
        // The ps process is destroyed only after its output has been read or reading has failed.
        process.destroy();
        try
        {
          reader.close();
        }
        catch (IOException e) {}
      }
      if (lines.size() != 0)
      {
        if (lines.size() == 0)
        {
          pids = NO_PIDS;
        }
        else
        {
          // The second column of each ps line is the pid
          Pattern pattern = Pattern.compile("\\s+");
          ArrayList<String> pidList = new ArrayList<>(lines.size());
          for (String line : lines) {
            // Splits on runs of whitespace and keeps the second field; "shell 1234 1 ..." gives
            // 1234.
            pidList.add(pattern.split(line)[1]);
          }
          pids = pidList.toArray(new String[0]);
        }
      }
      else
      {
        pids = NO_PIDS;
      }
    }
    else
    {
      pids = NO_PIDS;
    }
    if (pids.length > 0)
    {
      // Stop logcat processes that are already running
      StringBuilder command = new StringBuilder("kill");
      int count = pids.length;
      int i = 0;
      while (i < count)
      {
        String pid = pids[i];
        command.append(' ');
        command.append(pid);
        i += 1;
      }
      // For example, pids 101 and 202 give "kill 101 202".
      String killCommand = command.toString();
      try
      {
        Process killProcess = this.runtime.exec(killCommand);
        try
        {
          // Waits so the old logcat processes are gone before the new one starts; an interrupt
          // skips the wait.
          killProcess.waitFor();
        }
        catch (InterruptedException e) {}
        killProcess.destroy();
      }
      catch (IOException e)
      {
        Log.e("LogService", e.getMessage());
      }
    }
    // Starts run on a separate thread, so the logcat exec is kept off onCreate's thread.
    new Thread(this).start();
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    synchronized (this)
    {
      this.destroyed = true;
      if (this.logcatProcess != null)
      {
        this.logcatProcess.destroy();
        // Cleared once the process has been destroyed.
        this.logcatProcess = null;
      }
    }
  }
  
  @Override
  public final void run()
  {
    if (this.logcatProcess == null)
    {
      int i = 0;
      try
      {
        String[] args = new String[10];
        args[0] = " -v ";
        args[1] = "threadtime";
        args[2] = " -f ";
        args[3] = this.logFilePath;
        args[4] = " -r";
        args[5] = "51200";
        args[6] = " -n ";
        args[7] = "3";
        args[8] = " -s ";
        args[9] = "CmadNative:D MP:D MPC:D CallControl:D CMAD_UI:D PlcmOMXDecoder:D PlcmOMXCodec:D CC:D DEBUG:I AndroidRuntime:E";
        // The concatenated command reads "logcat  -v threadtime -f <path> -r51200 -n 3 -s <tags>".
        // Logcat rotates the file at 51200 KB and keeps 3 old files, and only the listed tags are
        // logged at the given levels.
        StringBuilder command = new StringBuilder();
        command.append("logcat ");
        while (i < 10)
        {
          command.append(args[i]);
          i += 1;
        }
        // Runtime.exec splits the string on whitespace, so each tag filter becomes its own
        // argument.
        Process started = this.runtime.exec(command.toString());
        synchronized (this)
        {
          // If onDestroy ran while the process was starting, the new logcat is destroyed here
          // instead of being stored.
          if (this.destroyed)
          {
            started.destroy();
          }
          else
          {
            this.logcatProcess = started;
          }
        }
      }
      catch (IOException e)
      {
        Log.e("LogService", "start logcat error: ", e);
      }
    }
  }
}
